// Stands in for immersionbar-components' ImmersionProxy under its renamed name `b_2` (renamed members handed on to the served 3.2.2)
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class b_2 extends ImmersionProxy {
    /** the fragment must implement {@link a} */
    public b_2(Fragment fragment) {
        super(fragment);
    }

    public void a(Bundle savedInstanceState) {
        onActivityCreated(savedInstanceState);
    }

    public void b(Configuration newConfig) {
        onConfigurationChanged(newConfig);
    }

    public void c(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public void d() {
        onDestroy();
    }

    public void e(boolean hidden) {
        onHiddenChanged(hidden);
    }

    public void f() {
        onPause();
    }

    public void g() {
        onResume();
    }

    public void h(boolean isVisibleToUser) {
        setUserVisibleHint(isVisibleToUser);
    }
}
