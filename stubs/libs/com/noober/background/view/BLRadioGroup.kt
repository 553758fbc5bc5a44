// Stands in for BackgroundLibrary's BLRadioGroup: a plain RadioGroup
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

class BLRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RadioGroup(context, attrs)
