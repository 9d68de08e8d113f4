package a9

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import kotlin.reflect.KProperty

/**
 * Minified name of the view-binding delegate's fragment property: the companion's a() creates it,
 * the member a() reads the binding.
 */
class h_2<F : Fragment, T : ViewBinding>(
    private val property: ViewBindingProperty<F, T>,
) : ViewBindingProperty<F, T> by property {

    fun a(thisRef: F, kProperty: KProperty<*>): T = property.getValue(thisRef, kProperty)

    companion object {
        fun <F : Fragment, T : ViewBinding> a(fragment: F, viewBinder: (F) -> T): h_2<F, T> =
            h_2(fragment.viewBinding(viewBinder))
    }
}
