// Stands in for LoadSir's SuccessCallback: the state that shows the target view itself
package com.kingja.loadsir.callback

class SuccessCallback : Callback() {
    override fun onCreateView(): Int = 0
}
