/*
 * Shows a two-button popup from the dialog_double_btn layout and reports which button was pressed
 * to one ActionListener. The constructor registers the popup itself as click listener on both
 * buttons, so onClick dismisses and then calls onConfirm or onCancel; show and dismiss animations
 * come from m() and k().
 */
package com.welmetec.lordezo.app.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.welmetec.lordezo.R;

import razerdp.basepopup.BasePopupWindow;

public class CommonDialog extends BasePopupWindow implements View.OnClickListener  {

    /**
     * One callback object receives both outcomes: onConfirm for positiveButton and onCancel for
     * negativeButton, each called after dismiss().
     */
    public interface ActionListener {
        void onConfirm();
        void onCancel();
    }

    private CommonDialog.ActionListener confirmListener;

    @Override
    protected Animation onCreateShowAnimation() {
        return m();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return k();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_double_btn);
    }

    @Override
    public void onClick(View v) {
        // dismiss() runs first on every click, even for ids matching neither case. Without a listener, a
        // positiveButton or negativeButton click does nothing else.
        dismiss();
        switch (v.getId()) {
            case R.id.positiveButton:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            case R.id.negativeButton:
                if (confirmListener != null) {
                    confirmListener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; onClick null-checks it, so passing null is allowed.
     */
    public void setOnConfirmClickListener(CommonDialog.ActionListener listener) {
        confirmListener = listener;
    }

    /**
     * Protected, so only subclasses or code in this package create it; the two lookups expect the
     * layout to hold both button ids.
     */
    protected CommonDialog(Context context) {
        super(context, 0, 0, 0);
        findViewById(R.id.positiveButton).setOnClickListener(this);
        findViewById(R.id.negativeButton).setOnClickListener(this);
    }
}
