// Stand-in for the old Android support library, which no registry here serves: the served SmartRefreshLayout
// (io.github.scwang90 2.0.5) is built against it; this hands on to the AndroidX class of the same job.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** No view of this app is one of these: its layouts use no support-library CoordinatorLayout. */
public abstract class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
