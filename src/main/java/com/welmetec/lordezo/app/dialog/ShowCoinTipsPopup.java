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

/**
 * Centred coin tips dialog. The four tier labels open customer service, and the positive button
 * goes to the confirm listener.
 */
public class ShowCoinTipsPopup extends BasePopupWindow implements View.OnClickListener {
    private ShowCoinTipsPopup.CoinTipsConfirmListener confirmListener;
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
        w0(Gravity.CENTER);
        h(R.id.positiveButton).setOnClickListener(this);

        // One shared listener ignores which view was clicked, so every tier opens the same
        // customer service entry.
        View.OnClickListener toCustomerService = view -> onServiceClick(view);
        h(R.id.tv_tier1).setOnClickListener(toCustomerService);
        h(R.id.tv_tier2).setOnClickListener(toCustomerService);
        h(R.id.tv_tier3).setOnClickListener(toCustomerService);
        h(R.id.tv_tier4).setOnClickListener(toCustomerService);
    }

    private void onServiceClick(View v) {
        contactCustomerService();
    }

    private void contactCustomerService() {
        // e() runs before customer service is opened on the stored activity.
        e();
        CustomerServiceUtil.INSTANCE.openCustomerServiceChat(activity);
    }

    @Override
    protected Animation D() {
        // 200 ms scale from 90% to full on both axes, pivoting on the centre. z() is the reverse.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        return scaleAnimation;
    }

    @Override
    protected Animation z() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        return scaleAnimation;
    }

    @Override
    public View y() {
        return d(R.layout.dialog_coin_tips_new);
    }

    @Override
    public void y0() {
        // AutoSize.cancelAdapt on the stored activity precedes super.y0().
        AutoSize.cancelAdapt(activity);
        super.y0();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.positiveButton) {
            e();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
    }

    public void setOnConfirmClickListener(ShowCoinTipsPopup.CoinTipsConfirmListener listener) {
        confirmListener = listener;
    }
}
