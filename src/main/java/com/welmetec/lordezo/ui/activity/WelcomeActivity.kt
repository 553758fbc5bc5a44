/*
 * Shows a swipeable three-page introduction built from the parallel title and image arrays, and
 * reveals a start button once the last page is reached. Tapping that button records that the first
 * run is over and replaces this screen with the login screen. For users who are not registered,
 * the login intent carries a register action. The resume, pause and destroy overrides pass events
 * to mAgentWeb through safe calls, so they do nothing while it is null.
 */
package com.welmetec.lordezo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseActivity
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.data.bean.BannerResponse
import com.welmetec.lordezo.databinding.ActivityGuideBinding
import com.welmetec.lordezo.ui.adapter.WelcomeBannerAdapter
import com.just.agentweb.AgentWeb
import com.zhpan.bannerview.BannerViewPager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat
import me.hgj.jetpackmvvm.ext.view.visible

class WelcomeActivity : BaseActivity<BaseViewModel, ActivityGuideBinding>() {

    private var mAgentWeb: AgentWeb? = null
    private lateinit var mViewPager: BannerViewPager<BannerResponse>

    private var titleList: Array<String> = arrayOf(
        "专属路线  极速体验",
        "多端支持  随时畅玩",
        "智能择优  稳定连接"
    )
    private var imgList: Array<Int> = arrayOf(
        R.drawable.guide1,
        R.drawable.guide2,
        R.drawable.guide3
    )

    override fun layoutId(): Int = R.layout.activity_guide
    override fun initView(savedInstanceState: Bundle?) {
        mViewPager = findViewById(R.id.banner_view)
        val mBannerList = ArrayList<BannerResponse>()
        // The two arrays are read at the same index, so imgList must have at least as many entries
        // as titleList, or this throws ArrayIndexOutOfBoundsException.
        for (i in titleList.indices) {
            val bannerBean = BannerResponse()
            bannerBean.title = titleList[i]
            bannerBean.drawablePath = imgList[i]
            mBannerList.add(bannerBean)
        }

        mViewPager.setIndicatorSliderRadius(8, 12)
        mViewPager.setAdapter(WelcomeBannerAdapter())
        mViewPager.setLifecycleRegistry(lifecycle)
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // With three banners this fires on position 2. Nothing hides the layout again on
                // swiping back, so once shown it stays visible.
                if (position == mBannerList.size - 1) {
                    findViewById<LinearLayout>(R.id.experienceNow).visible()
                }
            }
        })
        mViewPager.create(mBannerList)

        val experienceNowText = findViewById<TextView?>(R.id.tvexperienceNow)
        // The non-null assertion throws if the layout lacks tvexperienceNow. clickNoRepeat keeps
        // rapid taps from starting login more than once.
        experienceNowText!!.clickNoRepeat {
            startToLogin()
        }

    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }


    private fun startToLogin() {
        // The first-run flag is cleared before navigating, so it is already stored when the login
        // screen starts.
        CacheUtil.setFirstIn(false)
        val intent = Intent(this, LoginActivity::class.java)
        // The DoRegister action is set only when CacheUtil reports no registration; otherwise the
        // intent has no action.
        if (!CacheUtil.isRegistered()) {
            intent.action = "com.wanlcc.jiasujingl.LoginActivity.DoRegister"
        }
        startActivity(intent)
        // finish removes this screen, so pressing back from login does not return here. The fade
        // pair is applied right after, for the outgoing transition.
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back ends the activity through finishAfterTransition instead of the default back
        // handling.
        finishAfterTransition()
    }
}
