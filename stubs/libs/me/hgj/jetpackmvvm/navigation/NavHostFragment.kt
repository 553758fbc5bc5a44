// Stand-in for the MVVM base library (me.hgj.jetpackmvvm): the nav host fragment that layouts name.
package me.hgj.jetpackmvvm.navigation

open class NavHostFragment : androidx.navigation.fragment.NavHostFragment()
