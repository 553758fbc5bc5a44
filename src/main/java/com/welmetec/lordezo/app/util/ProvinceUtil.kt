/*
 * Turns Chinese province-level region names into their one-character abbreviations, and uses that
 * mapping to decide whether a name is a municipality. Both functions are stateless, and
 * isMunicipality relies entirely on getProvinceAbbreviation, so adding a new name form there also
 * makes isMunicipality recognise it.
 */
package com.welmetec.lordezo.app.util

/**
 * 省份工具类，根据省份名称生成对应的简称
 */
object ProvinceUtil {
    
    /**
     * 根据省份名称获取对应的简称
     * @param province 省份名称
     * @return 省份简称，未匹配到时返回原名称
     */
    fun getProvinceAbbreviation(province: String): String {
        // An empty name returns an empty string straight away and never reaches the when.
        if (province.isEmpty()) {
            return ""
        }
        
        // Matching is exact and case-sensitive. Each region accepts its short and full names, and
        // Xinjiang also accepts the full name with a trailing space. Any other input, such as "北京
        // 市", falls through to else and comes back unchanged.
        return when (province) {
            "北京", "北京市" -> "京"
            "天津", "天津市" -> "津"
            "河北", "河北省" -> "冀"
            "山西", "山西省" -> "晋"
            "内蒙古", "内蒙古自治区" -> "蒙"
            "辽宁", "辽宁省" -> "辽"
            "吉林", "吉林省" -> "吉"
            "黑龙江", "黑龙江省" -> "黑"
            "上海", "上海市" -> "沪"
            "江苏", "江苏省" -> "苏"
            "浙江", "浙江省" -> "浙"
            "安徽", "安徽省" -> "皖"
            "福建", "福建省" -> "闽"
            "江西", "江西省" -> "赣"
            "山东", "山东省" -> "鲁"
            "河南", "河南省" -> "豫"
            "湖北", "湖北省" -> "鄂"
            "湖南", "湖南省" -> "湘"
            "广东", "广东省" -> "粤"
            "广西", "广西壮族自治区" -> "桂"
            "海南", "海南省" -> "琼"
            "重庆", "重庆市" -> "渝"
            "四川", "四川省" -> "川"
            "贵州", "贵州省" -> "贵"
            "云南", "云南省" -> "云"
            "西藏", "西藏自治区" -> "藏"
            "陕西", "陕西省" -> "陕"
            "甘肃", "甘肃省" -> "甘"
            "青海", "青海省" -> "青"
            "宁夏", "宁夏回族自治区" -> "宁"
            "新疆", "新疆维吾尔自治区 ", "新疆维吾尔自治区" -> "新"
            "台湾", "台湾省" -> "台"
            "香港", "香港特别行政区" -> "港"
            "澳门", "澳门特别行政区" -> "澳"
            else -> province
        }
    }

    /**
     * 判断省份是否为直辖市
     * @param province 省份/城市名称
     * @return 如果是北京、天津、重庆、上海中的任意一个，返回true；否则返回false
     */
    fun isMunicipality(province: String): Boolean {
        // Names like "重庆市" and "重庆" both become "渝" here, so either form counts as a municipality.
        val simple = getProvinceAbbreviation(province)
        return simple == "京" || simple == "津" || simple == "渝" || simple == "沪"
    }
}
