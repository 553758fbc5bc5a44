package com.welmetec.lordezo.app.dialog;

import android.view.View;
import android.view.animation.Animation;

import com.welmetec.lordezo.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Two-button dialog. Both buttons report to one ActionListener, and the clicked view's id decides
 * whether onConfirm or onCancel runs.
 */
public class CommonDialog extends BasePopupWindow implements View.OnClickListener  {

    public interface ActionListener {
        void onConfirm();
        void onCancel();
    }

    private CommonDialog.ActionListener confirmListener;

    @Override
    protected Animation D() {
        return m();
    }

    @Override
    protected Animation z() {
        return k();
    }

    @Override
    public View y() {
        return d(R.layout.dialog_double_btn);
    }

    @Override
    public void onClick(View v) {
        // e() runs first on every click, even for ids matching neither case. Without a listener, a
        // tv_ok or tv_cancel click does nothing else.
        e();
        switch (v.getId()) {
            case R.id.tv_ok:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            case R.id.tv_cancel:
                if (confirmListener != null) {
                    confirmListener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    public void setOnConfirmClickListener(CommonDialog.ActionListener listener) {
        confirmListener = listener;
    }

    protected CommonDialog() {
        super(null, 0, 0, 0);
    }
}
