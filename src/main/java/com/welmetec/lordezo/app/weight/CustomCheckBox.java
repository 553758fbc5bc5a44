/*
 * Subclass of AppCompatCheckBox whose three constructors forward to the superclass, so it can be
 * created from code, from XML, or with a default style attribute.
 */
package com.welmetec.lordezo.app.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * 协议勾选框 / 多选框：点击时自行切换勾选状态，点击监听里读到的是切换后的状态。
 */
public class CustomCheckBox extends AppCompatCheckBox {
    public CustomCheckBox(Context context) {
        super(context);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
