/*
 * Declares a main activity ViewModel that adds no state or methods to BaseViewModel.
 */
package com.welmetec.lordezo.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MainActivityViewModel : BaseViewModel() {
}
