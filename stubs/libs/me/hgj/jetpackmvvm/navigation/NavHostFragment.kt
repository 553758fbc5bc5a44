// Stand-in for the MVVM base library (me.hgj.jetpackmvvm): the nav host fragment that layouts name.
// Its fragment navigator hides the screen it leaves and adds the next one (a pop shows it again), so views are kept.
package me.hgj.jetpackmvvm.navigation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

open class NavHostFragment : androidx.navigation.fragment.NavHostFragment() {
    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun createFragmentNavigator(): Navigator<out FragmentNavigator.Destination> =
        HideShowNavigator(requireContext(), childFragmentManager,
            if (id != 0 && id != View.NO_ID) id else androidx.navigation.fragment.R.id.nav_host_fragment_container)
}

@Navigator.Name("fragment")
class HideShowNavigator(private val context: Context, private val manager: FragmentManager, private val containerId: Int) :
    FragmentNavigator(context, manager, containerId) {

    /** androidx's own back stack of destination ids, which its popBackStack and saved state use. */
    @Suppress("UNCHECKED_CAST")
    private val backStack = FragmentNavigator::class.java.getDeclaredField("mBackStack")
        .apply { isAccessible = true }.get(this) as java.util.ArrayDeque<Int>

    override fun navigate(destination: Destination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?): NavDestination? {
        if (manager.isStateSaved) return null
        val className = destination.className.let { if (it.startsWith('.')) context.packageName + it else it }
        val fragment = manager.fragmentFactory.instantiate(context.classLoader, className).apply { arguments = args }
        val ft = manager.beginTransaction()
        manager.primaryNavigationFragment?.let { ft.hide(it) }
        ft.add(containerId, fragment).setPrimaryNavigationFragment(fragment)
        // the same back stack names as androidx's navigator, so that its popBackStack finds them
        if (backStack.isNotEmpty()) ft.addToBackStack("${backStack.size + 1}-${destination.id}")
        ft.setReorderingAllowed(true).commit()
        backStack.add(destination.id)
        return destination
    }
}
