/*
 * Each call hands the lazy owner to r_2.a and returns the viewModelStore of the result.
 */
package app.settings3

import F0.r_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = r_2.a(owner).viewModelStore
}
