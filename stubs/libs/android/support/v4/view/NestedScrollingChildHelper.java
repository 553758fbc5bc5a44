// Stand-in for the old Android support library, which no registry here serves: the served SmartRefreshLayout
// (io.github.scwang90 2.0.5) is built against it; this hands on to the AndroidX class of the same job.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
