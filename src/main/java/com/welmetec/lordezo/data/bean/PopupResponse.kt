/*
 * Holds a popup's title, content and two buttons, each given by text, action and target; every
 * field has a default.
 */
package com.welmetec.lordezo.data.bean

data class PopupResponse(
    var id: Long = 0,
    var title: String? = null,
    var content: String? = null,
    var primaryText: String? = null,
    var primaryAction: String? = null,
    var primaryTarget: String? = null,
    var secondaryText: String? = null,
    var secondaryAction: String? = null,
    var secondaryTarget: String? = null
)
