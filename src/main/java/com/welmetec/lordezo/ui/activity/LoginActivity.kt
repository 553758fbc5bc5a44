/*
 * Hosts the login navigation graph and starts it at the register screen when launched with the
 * DoRegister intent action, or at the login screen otherwise. The same action decides which screen
 * the back handler treats as the root. Away from that root, back navigates up. At the root, the
 * first press shows a toast and a second press within 2000 ms finishes the activity.
 */
package com.welmetec.lordezo.ui.activity

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseActivity
import com.welmetec.lordezo.databinding.ActivityLoginBinding
import com.welmetec.lordezo.viewmodel.state.LoginViewModel
import com.blankj.utilcode.util.ToastUtils
import me.hgj.jetpackmvvm.navigation.NavHostFragment

class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>() {

    /**
     * This holds the time of the last back press that showed the exit toast; 0 makes the first
     * press always show the toast.
     */
    private var exitTime = 0L

    override fun layoutId() = R.layout.activity_login

    override fun initView(savedInstanceState: Bundle?) {

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController = Navigation.findNavController(this@LoginActivity, R.id.container)
                // For the register flow the root is registerFragment, which matches the start
                // destination chosen below.
                if (intent.action == "com.wanlcc.jiasujingl.LoginActivity.DoRegister") {
                    if(navController.currentDestination != null && navController.currentDestination!!.id != R.id.registerFragment){
                        navController.navigateUp()
                    }else{
                        // For example, if a press comes at t=1000 after exitTime was set at t=0,
                        // the gap is at most 2000 ms, so the activity finishes.
                        if ((System.currentTimeMillis() - exitTime) > 2000) {
                            ToastUtils.u("再按一次退出程序")
                            exitTime = System.currentTimeMillis()
                        } else {
                            finish()
                        }
                    }
                } else {
                    // In the login flow, only loginFragment counts as the root. A null current
                    // destination falls through to the exit logic.
                    if(navController.currentDestination != null && navController.currentDestination!!.id != R.id.loginFragment){
                        navController.navigateUp()
                    }else{
                        if ((System.currentTimeMillis() - exitTime) > 2000) {
                            ToastUtils.u("再按一次退出程序")
                            exitTime = System.currentTimeMillis()
                        } else {
                            finish()
                        }
                    }
                }
            }
        })

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment?
        navHostFragment?.let {
            // The graph is inflated here instead of set from the layout, so its start destination
            // can be changed before it is set on the controller.
            val controller = it.navController ?: return@let
            val inflater = controller.navInflater
            val navGraph = inflater.inflate(R.navigation.nav_login_graph)
            navGraph.startDestination = if (intent.action == "com.wanlcc.jiasujingl.LoginActivity.DoRegister") {
                R.id.registerFragment
            } else {
                R.id.loginFragment
            }
            // Setting the graph after changing startDestination makes the controller open at the
            // chosen fragment.
            controller.graph = navGraph
        }
    }
}
