// Stands in for razerdp BasePopup 2.x BasePopupWindow (some members under renamed names): a full-screen Dialog over an activity
package razerdp.basepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;

/**
 * The content view (onCreateContentView()) is made in the constructor, laid on a dimmed full-screen layer by gravity
 * (setPopupGravity, centre by default) and shown in a Dialog over an activity: the one given, or for an application
 * context (or null) the activity on top when shown (tracked by utilcode's Utils). Nothing shows while no activity runs.
 */
public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private final FrameLayout root;
    private final View content;
    private Dialog dialog;
    private OnDismissListener onDismissListener;
    private boolean outsideDismiss = true, outsideAllowed = true, backPress = true, backAllowed = true;

    public BasePopupWindow(Context context) {
        this(context, 0, 0, 0);
    }

    public BasePopupWindow(Fragment fragment) {
        this(fragment.requireActivity(), 0, 0, 0);
    }

    /** width, height and flag 0: the content keeps its layout's own size (the only form called). */
    public BasePopupWindow(Context context, int width, int height, int flag) {
        Activity activity = activityOf(context);
        this.context = activity != null ? activity : context != null ? context : Utils.getApp();
        root = new FrameLayout(this.context);
        root.setBackgroundColor(0x8f000000);
        root.setOnClickListener(v -> {
            if (outsideDismiss && outsideAllowed) dismiss();
        });
        content = onCreateContentView();
        FrameLayout.LayoutParams lp = content.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) content.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        content.setClickable(true); // a touch on the content is not a touch outside
        root.addView(content, lp);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return Utils.getTopActivity();
    }

    public abstract View onCreateContentView();

    /** inflates the layout with the popup's context, keeping its layout params */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    /** findViewById in the content view */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) content.findViewById(id);
    }

    public void setPopupGravity(int gravity) {
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        content.requestLayout();
    }

    /** dismissal by a touch outside the content; o0 and p0 must both allow it (both default true) */
    public void o0(boolean enable) {
        outsideDismiss = enable;
    }

    public void p0(boolean enable) {
        outsideAllowed = enable;
    }

    /** dismissal by the back key; X and V must both allow it (both default true) */
    public void X(boolean enable) {
        backPress = enable;
        if (dialog != null) dialog.setCancelable(backPress && backAllowed);
    }

    public void V(boolean enable) {
        backAllowed = enable;
        X(backPress);
    }

    /** none unless a subclass gives one */
    protected Animation onCreateShowAnimation() {
        return null;
    }

    /** none unless a subclass gives one */
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** default show animation (fade in) */
    protected Animation m() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(200);
        return animation;
    }

    /** default dismiss animation (fade out) */
    protected Animation k() {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(200);
        return animation;
    }

    public void showPopupWindow() {
        Activity activity = activityOf(context);
        if (activity == null || activity.isFinishing()) return;
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            if (root.getParent() != null) ((ViewGroup) root.getParent()).removeView(root);
            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setOwnerActivity(activity);
            dialog.setContentView(root);
            dialog.setOnDismissListener(d -> onDismiss());
        }
        dialog.setCancelable(backPress && backAllowed);
        if (dialog.isShowing()) return;
        content.clearAnimation();
        dialog.show();
        Animation animation = onCreateShowAnimation();
        if (animation != null) content.startAnimation(animation);
    }

    public void show() {
        showPopupWindow();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** runs onCreateDismissAnimation() first, then closes the window once its duration has passed on the main looper */
    public void dismiss() {
        if (!isShowing()) return;
        final Dialog showing = dialog;
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            showing.dismiss();
            return;
        }
        animation.setFillAfter(true);
        content.startAnimation(animation);
        MAIN.postDelayed(showing::dismiss, animation.getDuration());
    }

    /** closes at once, without animation, and lets the window go */
    public void destroy() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }

    /** runs after the window has closed */
    @Override
    public void onDismiss() {
        if (onDismissListener != null) onDismissListener.onDismiss();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
    }
}
