/*
 * Shows a centred confirmation popup that compares an old and a new expiration time and an old and
 * a new count. The constructor finds the four text views once, bindData fills them,
 * showPopupWindow calls AutoSize.cancelAdapt on the stored activity before showing, and the
 * positive button dismisses the popup and then notifies an optional BuyTipsConfirmListener.
 */
package com.welmetec.lordezo.app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.welmetec.lordezo.R;
import com.welmetec.lordezo.app.util.DateUtil;

import me.jessyan.autosize.AutoSize;

import razerdp.basepopup.BasePopupWindow;

public class ShowBuyTipsPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView oldExpirationView, newExpirationView, oldNumView, newNumView;
    private ShowBuyTipsPopup.BuyTipsConfirmListener confirmListener;
    /**
     * Kept only for the AutoSize.cancelAdapt call in showPopupWindow().
     */
    private Activity activity;

    public interface BuyTipsConfirmListener {
        void onConfirm();
    }

    public ShowBuyTipsPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }

    /**
     * Runs from the constructor right after super(), so the views exist before bindData can be
     * called; only positiveButton gets a click listener.
     */
    private void initViews() {
        setPopupGravity(Gravity.CENTER);
        findViewById(R.id.positiveButton).setOnClickListener(this);

        oldExpirationView = findViewById(R.id.tv_old_expiration2);
        newExpirationView = findViewById(R.id.tv_new_expiration2);
        oldNumView = findViewById(R.id.tv_old_num2);
        newNumView = findViewById(R.id.tv_new_num2);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // 200 ms scale from 90% to full on both axes, pivoting on the centre. onCreateDismissAnimation() runs the
        // reverse.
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
        return createPopupById(R.layout.dialog_buy_tips_new);
    }

    @Override
    public void showPopupWindow() {
        // AutoSize.cancelAdapt runs on the stored activity before super.showPopupWindow().
        AutoSize.cancelAdapt(activity);
        super.showPopupWindow();
    }

    /**
     * Both expiration values are millisecond timestamps formatted through DateUtil with the
     * pattern yyyy-MM-dd HH:mm, while the two counts are shown exactly as passed. Call it after
     * construction, since the views come from initViews.
     */
    @SuppressLint("SetTextI18n")
    public void bindData (
        long oldExpiration15tier,
        long newExpiration15tier,
        String oldNum,
        String newNum
    ) {
        oldExpirationView.setText(DateUtil.INSTANCE.formatMillis(oldExpiration15tier, "yyyy-MM-dd HH:mm"));
        newExpirationView.setText(DateUtil.INSTANCE.formatMillis(newExpiration15tier, "yyyy-MM-dd HH:mm"));
        oldNumView.setText(oldNum);
        newNumView.setText(newNum);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.positiveButton) {
            // dismiss() runs before the listener. With no listener, a click only calls dismiss().
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
    }

    /**
     * Replaces any earlier listener; null is allowed because onClick checks it.
     */
    public void setOnConfirmClickListener(ShowBuyTipsPopup.BuyTipsConfirmListener listener) {
        confirmListener = listener;
    }
}
