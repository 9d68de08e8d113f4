package app.settings3

import F0.r_2
import androidx.lifecycle.ViewModelStore as n0_2
import androidx.lifecycle.ViewModelStoreOwner as o0_2

class ViewModelStoreProvider(
    private val owner: Lazy<o0_2>,
) : () -> n0_2 {
    /**
     * Each call passes owner to r_2.a again; nothing is cached here.
     */
    override fun invoke(): n0_2 = r_2.a(owner).viewModelStore
}
