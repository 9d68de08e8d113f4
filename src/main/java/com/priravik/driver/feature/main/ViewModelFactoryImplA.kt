/*
 * ViewModel factory that ignores the requested class, passes the creation extras to the stored
 * function and casts its result to that type.
 */
package com.priravik.driver.feature.main

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryImplA(private val function: Function1<CreationExtras, ViewModel>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>, extras: CreationExtras): VM {
        return function.invoke(extras) as VM
    }
}
