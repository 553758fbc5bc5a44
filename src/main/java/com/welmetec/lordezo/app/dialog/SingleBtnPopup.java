/*
 * Shows a centred one-button popup from the dialog_single_btn layout with an optional title and
 * message. The views are found in the constructor, setTitle and setMessage fill them,
 * showPopupWindow calls AutoSize.cancelAdapt on the stored activity first, and the button
 * dismisses the popup and then notifies an optional SingleBtnConfirmListener.
 */
package com.welmetec.lordezo.app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.welmetec.lordezo.R;

import me.jessyan.autosize.AutoSize;

import razerdp.basepopup.BasePopupWindow;

public class SingleBtnPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView titleView, contentView;
    private SingleBtnPopup.SingleBtnConfirmListener confirmListener;
    /**
     * Kept only for the AutoSize.cancelAdapt call in showPopupWindow().
     */
    private Activity activity;

    public interface SingleBtnConfirmListener {
        void onConfirm();
    }

    public SingleBtnPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }

    /**
     * Runs from the constructor right after super(), so setTitle and setMessage can be used as
     * soon as it returns; only positiveButton gets a click listener.
     */
    private void initViews() {
        setPopupGravity(Gravity.CENTER);
        findViewById(R.id.positiveButton).setOnClickListener(this);
        contentView = findViewById(R.id.tv_content);
        titleView = findViewById(R.id.tv_title);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        return scaleAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        return scaleAnimation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_single_btn);
    }

    @Override
    public void showPopupWindow() {
        // AutoSize.cancelAdapt on the stored activity precedes super.showPopupWindow().
        AutoSize.cancelAdapt(activity);
        super.showPopupWindow();
    }

    /**
     * Null or empty text is ignored and the view keeps its earlier or layout text; for example,
     * setMessage("") after setMessage("Done") still shows Done.
     */
    public void setMessage(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            contentView.setText(txt);
        }
    }

    /**
     * Same rule as setMessage: null or empty text keeps the current title.
     */
    public void setTitle(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            titleView.setText(txt);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.positiveButton) {
            // dismiss() runs before the listener. With no listener, the click only calls dismiss().
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
    }

    /**
     * Replaces any earlier listener; null is allowed because onClick checks it.
     */
    public void setOnConfirmClickListener(SingleBtnPopup.SingleBtnConfirmListener listener) {
        confirmListener = listener;
    }
}
