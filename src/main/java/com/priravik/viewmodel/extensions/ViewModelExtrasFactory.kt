package com.priravik.viewmodel.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KProperty

/**
 * A view-model factory built from a lambda that gets the creation extras (for a SavedStateHandle).
 * It serves as the factory itself, as a factory producer, and as a property delegate that takes the
 * view model from the owner's store.
 */
class ViewModelExtrasFactory<VM : ViewModel>(
    private val viewModelClass: Class<VM>,
    private val creator: (CreationExtras) -> VM,
) : ViewModelProvider.Factory, () -> ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = creator(extras) as T

    override fun invoke(): ViewModelProvider.Factory = this

    operator fun getValue(thisRef: ViewModelStoreOwner, property: KProperty<*>): VM =
        ViewModelProvider(thisRef, this)[viewModelClass]
}

inline fun <reified VM : ViewModel> viewModelExtrasFactory(
    noinline creator: (CreationExtras) -> VM,
): ViewModelExtrasFactory<VM> = ViewModelExtrasFactory(VM::class.java, creator)
