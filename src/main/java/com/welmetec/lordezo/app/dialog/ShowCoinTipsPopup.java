/*
 * Shows a centred tips popup with a confirm button and four tier entries. Tapping any tier view
 * dismisses the popup and opens a customer service chat through CustomerServiceUtil on the stored
 * activity, while the confirm button dismisses and then calls an optional CoinTipsConfirmListener.
 * showPopupWindow calls AutoSize.cancelAdapt on that activity before showing.
 */
package com.welmetec.lordezo.app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.welmetec.lordezo.R;
import com.welmetec.lordezo.app.util.CustomerServiceUtil;

import me.jessyan.autosize.AutoSize;

import razerdp.basepopup.BasePopupWindow;

public class ShowCoinTipsPopup extends BasePopupWindow implements View.OnClickListener {
    private ShowCoinTipsPopup.CoinTipsConfirmListener confirmListener;
    /**
     * Used both for AutoSize.cancelAdapt and as the activity the customer service chat opens from.
     */
    private Activity activity;
    public interface CoinTipsConfirmListener {
        void onConfirm();
    }

    public ShowCoinTipsPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        setPopupGravity(Gravity.CENTER);
        findViewById(R.id.positiveButton).setOnClickListener(this);

        // One shared listener serves all four tier views, so which tier was tapped is not passed
        // on.
        View.OnClickListener toCustomerService = view -> onServiceClick(view);
        findViewById(R.id.tv_tier1).setOnClickListener(toCustomerService);
        findViewById(R.id.tv_tier2).setOnClickListener(toCustomerService);
        findViewById(R.id.tv_tier3).setOnClickListener(toCustomerService);
        findViewById(R.id.tv_tier4).setOnClickListener(toCustomerService);
    }

    /**
     * The view argument is ignored; every tier leads to the same chat.
     */
    private void onServiceClick(View v) {
        contactCustomerService();
    }

    private void contactCustomerService() {
        // dismiss() runs before customer service is opened on the stored activity.
        dismiss();
        CustomerServiceUtil.INSTANCE.openCustomerServiceChat(activity);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // 200 ms scale from 90% to full on both axes, pivoting on the centre. onCreateDismissAnimation() is the reverse.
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
        return createPopupById(R.layout.dialog_coin_tips_new);
    }

    @Override
    public void showPopupWindow() {
        // AutoSize.cancelAdapt on the stored activity precedes super.showPopupWindow().
        AutoSize.cancelAdapt(activity);
        super.showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.positiveButton) {
            // Only positiveButton reaches confirmListener; tier clicks never call it.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
    }

    /**
     * Replaces any earlier listener; null is allowed because onClick checks it.
     */
    public void setOnConfirmClickListener(ShowCoinTipsPopup.CoinTipsConfirmListener listener) {
        confirmListener = listener;
    }
}
