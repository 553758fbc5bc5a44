/*
 * Builds one settings row from the view_config_item layout: a title, an optional hint text, an
 * info icon, a switch, a right arrow and a check mark, chosen through XML attributes when
 * inflated. init reads the attributes once and turns on the parts they ask for, and public setters
 * change the title, hint, switch and badge afterwards. Switch changes go to a registered
 * SwitchChangeListener. Tapping the info icon opens a SingleBtnPopup built on the Activity passed
 * to setContext, showing the stored title and description, so setContext has to be called before
 * that tap.
 */
package com.welmetec.lordezo.app.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.SwitchCompat;

import com.welmetec.lordezo.R;
import com.welmetec.lordezo.app.dialog.SingleBtnPopup;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class ConfigItemView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;

    private ImageView configItemHintImg;
    private TextView configItemHint;
    private ImageView configItemRightIndicator;
    private ImageView configItemCheck;
    private SwitchCompat mSwitchBtn;
    private TextView mTextItemName;
    /**
     * Kept in step with the title view by init and both setItemName methods, and reused as the
     * popup title.
     */
    private String configItemTitle;
    /**
     * Read only from the configDesc attribute; a non-empty value turns on the info icon and
     * becomes the popup message.
     */
    private String configItemDesc;
    private RelativeLayout configItemLayout;

    private Badge badge ;

    /**
     * Set only through setContext; onClick builds the popup on it.
     */
    private android.app.Activity activity;

    /**
     * May stay null; the switch callback checks it before forwarding.
     */
    private SwitchChangeListener onSwitchChangeListener;

    public ConfigItemView(Context context) {
        super(context);
        init(context, null);
    }

    public ConfigItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ConfigItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ConfigItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        // With attachToRoot true the layout becomes this view's children and inflate returns this
        // view, so the lookups below search the inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.view_config_item, ConfigItemView.this, true);
        FrameLayout fl_item = view.findViewById(R.id.fl_item);
        configItemLayout = view.findViewById(R.id.configItemLayout);
        mTextItemName = view.findViewById(R.id.configItemTitle);
        configItemHint = view.findViewById(R.id.configItemHint);

        mSwitchBtn = view.findViewById(R.id.sb_switch);
        configItemHintImg = view.findViewById(R.id.configItemHintImg);
        configItemRightIndicator = view.findViewById(R.id.configItemRightIndicator);
        configItemCheck = view.findViewById(R.id.configItemCheck);

        boolean mShowSwitchBtn = false;
        boolean isChecked = false;
        boolean mShowRightArrow = false;
        boolean mShowRightCheck = false;
        boolean mShowHint = false;
        boolean showTitleBadge = false;

        // Zero means no background color, so a fully transparent color from the attribute is
        // treated the same and leaves the default background.
        int bgColor = 0;
        TypedArray typedArray = null;
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.configItemView);
        }

        // Without attributes the defaults above apply
        if (typedArray != null) {
            mShowSwitchBtn = typedArray.getBoolean(R.styleable.configItemView_configShowSwitch, false);
            mShowRightArrow = typedArray.getBoolean(R.styleable.configItemView_configShowRightArrow, false);
            mShowRightCheck = typedArray.getBoolean(R.styleable.configItemView_configShowRightCheck, false);
            mShowHint = typedArray.getBoolean(R.styleable.configItemView_configShowHint, false);
            isChecked = typedArray.getBoolean(R.styleable.configItemView_configChecked, false);
            showTitleBadge = typedArray.getBoolean(R.styleable.configItemView_configShowTitleBadge, false);
            configItemTitle = typedArray.getString(R.styleable.configItemView_configTitle);
            configItemDesc = typedArray.getString(R.styleable.configItemView_configDesc);
            bgColor = typedArray.getColor(R.styleable.configItemView_configBackground, 0);
            typedArray.recycle();
        }

        // The superclass constructor has already applied android:clickable and android:focusable
        // from attrs, so a row declared clickable gets the theme's selectableItemBackground as
        // press feedback on its inner layout.
        if (isClickable() || isFocusable()) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
            configItemLayout.setBackgroundResource(typedValue.resourceId);
        }

        if (bgColor != 0) {
            fl_item.setBackgroundColor(bgColor);
        }

        // Each flag only makes a view visible; a false flag leaves that view as the inflated
        // layout declares it.
        if (mShowSwitchBtn) {
            mSwitchBtn.setVisibility(View.VISIBLE);
        }

        // Applied before the change listener is attached below, so the initial state is not
        // reported to it.
        if (isChecked)  {
            mSwitchBtn.setChecked(true);
        }

        if (mShowRightArrow) {
            configItemRightIndicator.setVisibility(View.VISIBLE);
        }

        if (mShowHint) {
            configItemHint.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(configItemDesc))  {
            configItemHintImg.setVisibility(View.VISIBLE);
            configItemHintImg.setOnClickListener(this);
        }

        if (mShowRightCheck) {
            configItemCheck.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(configItemTitle)) {
            mTextItemName.setVisibility(View.VISIBLE);
            mTextItemName.setText(configItemTitle);
        }

        if (showTitleBadge) {
            // The badge is bound to the title view; showTitleBadge later sees it non-null and
            // won't create a second one.
            badge = new QBadgeView(context).bindTarget(mTextItemName).setGravityOffset(0, 1, true).setBadgeNumber(-1);
        }

        // Forwards each change of the switch, from a tap or from setSwitchChecked, to the
        // registered listener if there is one.
        mSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onSwitchChangeListener != null)
                    onSwitchChangeListener.onSwitchChanged(buttonView, isChecked);
            }
        });
    }

    public void setSwitchClickable(boolean clickable)  {
            mSwitchBtn.setClickable(clickable);
    }

    public void setSwitchEnabled(boolean enabled) {
        mSwitchBtn.setEnabled(enabled);
    }

    /**
     * When the value differs from the current state, the switch's change callback fires and
     * reaches the registered listener.
     */
    public void setSwitchChecked(boolean switchOpen) {
        mSwitchBtn.setChecked(switchOpen);
    }

    public boolean getSwitchCheckedStatus() {
        return mSwitchBtn.isChecked();
    }

    /**
     * Null or empty names are ignored, so the previous title stays shown and stays the popup
     * title.
     */
    public void setItemName(String name) {
        if (!TextUtils.isEmpty(name)) {
            configItemTitle = name;
            mTextItemName.setVisibility(View.VISIBLE);
            mTextItemName.setText(name);
        }
    }

    /**
     * The stored title is name.toString(), which drops any styling spans, while the text view
     * keeps the CharSequence with its spans.
     */
    public void setItemName(CharSequence name) {
        if (!TextUtils.isEmpty(name)) {
            configItemTitle = name.toString();
            mTextItemName.setVisibility(View.VISIBLE);
            mTextItemName.setText(name);
        }
    }

    /**
     * Upper-cases the shown hint, so the result can differ in case from the screen, e.g. "Auto"
     * returns "AUTO".
     */
    public String getConfigItemHint() {
        return configItemHint.getText().toString().toUpperCase();
    }

    /**
     * Empty or null input leaves both the hint text and its visibility unchanged.
     */
    public void setConfigItemHint(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            configItemHint.setVisibility(View.VISIBLE);
            configItemHint.setText(desc);
        }
    }

    public void setConfigItemHint(CharSequence desc) {
        if (!TextUtils.isEmpty(desc)) {
            configItemHint.setVisibility(View.VISIBLE);
            configItemHint.setText(desc);
        }
    }

    /**
     * Does nothing once a badge exists, whether from the attribute or an earlier call; it won't
     * unhide a badge hidden through hindTitleBadge.
     */
    public void showTitleBadge() {
        if (null  == badge) {
            badge = new QBadgeView(mContext).bindTarget(mTextItemName).setGravityOffset(0, 1, true).setBadgeNumber(-1);
        }
    }

    /**
     * Does nothing until a badge has been created.
     */
    public void hindTitleBadge(boolean hind) {
        if (null != badge)
            badge.hide(hind);
    }

    public void setConfigItemHintTextColor(@ColorInt int color) {
        configItemHint.setTextColor(color);
    }

    public void setContext(Activity context) {
        activity = context;
    }

    public interface SwitchChangeListener {
        void onSwitchChanged(CompoundButton buttonView, boolean isChecked);
    }

    @Override
    public void onClick(View v) {
        // In init only the info icon gets this listener, and only when a description is set.
        switch (v.getId()) {
            case R.id.configItemHintImg:
                // The title shown is the current stored title, which setItemName may have replaced
                // since inflation.
                SingleBtnPopup pop = new SingleBtnPopup(activity);
                pop.setMessage(configItemDesc);
                pop.setTitle(configItemTitle);
                pop.showPopupWindow();
                break;
            default:
                break;
        }
    }

    public void setOnSwitchChangeListener(SwitchChangeListener l) {
        onSwitchChangeListener = l;
    }

}
