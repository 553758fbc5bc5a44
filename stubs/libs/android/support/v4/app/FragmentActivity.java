// Stand-in for the old Android support library, which no registry here serves: the served SmartRefreshLayout
// (io.github.scwang90 2.0.5) is built against it; this hands on to the AndroidX class of the same job.
package android.support.v4.app;

/** No activity of this app is one of these: AndroidX activities are not support-library ones. */
public abstract class FragmentActivity extends android.app.Activity {
    public abstract FragmentManager getSupportFragmentManager();
}
