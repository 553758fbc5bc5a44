/*
 * Builds configurable message popups: Builder collects title, message, button texts, listeners and
 * a cancelable flag, and create(type) picks one of four layouts through an anonymous subclass's
 * getLayoutId(). create copies every builder field onto the new popup and only then runs
 * initViews, which binds text, visibility and click handling to the views, so the views reflect
 * the builder's state at the moment of create. Button clicks go through onClick to the matching
 * View.OnClickListener, and the popup does not dismiss itself there.
 */
package com.welmetec.lordezo.app.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.welmetec.lordezo.R;

import razerdp.basepopup.BasePopupWindow;

public abstract class MessagePopup extends BasePopupWindow implements View.OnClickListener {
    private TextView titleView, contentView;

    private TextView negativeButton, positiveButton;

    /**
     * Set only by Builder.create(); initViews reads them once, so the views do not follow later
     * changes.
     */
    private CharSequence title;
    private CharSequence message;
    private CharSequence negativeText;
    private CharSequence positiveText;

    private boolean cancelable = true;
    private View.OnClickListener negativeListener, positiveListener;

    /**
     * Private, so instances come only from the anonymous subclasses in Builder.create(), which the
     * nesting lets reach this constructor.
     */
    private MessagePopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(getLayoutId());
    }

    /**
     * Only the width animates, 95% to full around the centre over 200 ms; the height stays at full
     * scale throughout.
     */
    @Override
    protected Animation onCreateShowAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.95f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        return scaleAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Unlike onCreateShowAnimation(), this scales both axes, from full size down to 95%, over 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        return scaleAnimation;
    }

    /**
     * Called once from create(), after every field has been copied from the builder.
     */
    private void initViews() {
        // The title view is looked up only when a title was set; otherwise titleView stays null
        // and the layout's own title text is left as it is.
        if (title != null) {
            titleView = findViewById(R.id.tv_title);
            titleView.setText(title);
        }
        contentView = findViewById(R.id.tv_content);
        // A null message hides the content view entirely, so a popup built with only a title shows
        // no body.
        if (message != null) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(message);
        } else {
            contentView.setVisibility(View.GONE);
        }
        negativeButton = findViewById(R.id.negativeButton);
        positiveButton = findViewById(R.id.positiveButton);
        // Each button is null-checked, so a layout lacking the negativeButton or positiveButton id
        // still binds the other one.
        if (negativeButton != null) {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(this);
        }
        if (positiveButton != null) {
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(this);
        }
        // Both calls receive the same cancelable flag, which is true unless setCancelable(false)
        // was called on the builder.
        o0(cancelable);
        X(cancelable);
    }

    @Override
    public void onClick(View v) {
        // Listeners receive the stored button view rather than v; a button with no listener does
        // nothing, and nothing here dismisses the popup, so a listener that wants it closed has to
        // do so itself.
        switch (v.getId()) {
            case R.id.negativeButton:
                if (negativeListener != null) {
                    negativeListener.onClick(negativeButton);
                }
                break;
            case R.id.positiveButton:
                if (positiveListener != null) {
                    positiveListener.onClick(positiveButton);
                }
                break;
            default:
                break;
        }
    }

    protected abstract int getLayoutId();

    public static class Builder {

        private Context context;

        private CharSequence title;
        private CharSequence message;
        private CharSequence negativeText;
        private CharSequence positiveText;

        private boolean cancelable = true;
        private View.OnClickListener negativeListener, positiveListener;

        /**
         * Default button labels come from R.string.ok and R.string.btn_cancel, so both buttons
         * show text even when their setters are never called.
         */
        public Builder(Context context) {

            this.context = context;
            positiveText = context.getString(R.string.ok);
            negativeText = context.getString(R.string.btn_cancel);
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Text and listener are set together; with a null listener the button shows its text but a
         * click does nothing.
         */
        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            this.negativeListener = listener;
            this.negativeText = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder removeButtons() {
            this.negativeListener = null;
            this.negativeText = null;
            return this;
        }

        /**
         * type must be 1 to 4: 1 gives view_dialog, 2 dialog_single_btn, 3
         * dialog_single_btn_message_left, 4 view_apkupdate; any other value, for example 0, leaves
         * dialog null and throws AssertionError.
         */
        public MessagePopup create(int type) {
            MessagePopup dialog = null;
            if (type == 1) {
                dialog = new MessagePopup(context) {
                    @Override
                    protected int getLayoutId() {
                        return R.layout.view_dialog;
                    }
                };
            } else if (type == 2) {
                dialog = new MessagePopup(context) {
                    @Override
                    protected int getLayoutId() {
                        return R.layout.dialog_single_btn;
                    }
                };
            } else if (type == 3) {
                dialog = new MessagePopup(context) {
                    @Override
                    protected int getLayoutId() {
                        return R.layout.dialog_single_btn_message_left;
                    }
                };
            } else if (type == 4) {
                dialog = new MessagePopup(context) {
                    @Override
                    protected int getLayoutId() {
                        return R.layout.view_apkupdate;
                    }
                };
            }
            if (dialog == null) {
                throw new AssertionError();
            }
            // These assignments must finish before initViews(), which reads the fields to fill the
            // views; the builder keeps its own values, so it can create further popups.
            dialog.title = title;
            dialog.message = message;
            dialog.positiveText = positiveText;
            dialog.negativeText = negativeText;
            dialog.negativeListener = negativeListener;
            dialog.positiveListener = positiveListener;
            dialog.cancelable = cancelable;
            dialog.initViews();
            return dialog;
        }
    }

}
