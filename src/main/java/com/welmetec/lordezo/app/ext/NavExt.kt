/*
 * Routes back navigation through navigateUpSafe, both as an extension and as a plain function
 * taking the NavController.
 */
package com.welmetec.lordezo.app.ext

import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController

/** 返回上一页（防抖），同 navigateUpSafe */
fun NavController.navigateBack(fm: FragmentManager? = null): Boolean = navigateUpSafe(fm)

fun navigateUpSafe(nav: NavController, fm: FragmentManager? = null): Boolean = nav.navigateUpSafe(fm)
