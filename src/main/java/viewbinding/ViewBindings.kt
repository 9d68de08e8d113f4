package viewbinding

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding as delegateViewBinding

/** Binds a fragment's view lazily and drops the binding when the view is destroyed. */
fun <F : Fragment, T : ViewBinding> Fragment.viewBinding(viewBinder: (F) -> T): ViewBindingProperty<F, T> =
    delegateViewBinding(viewBinder)

/** The same delegate under the names that other screens give it. */
fun <F : Fragment, T : ViewBinding> Fragment.fragmentViewBinding(viewBinder: (F) -> T): ViewBindingProperty<F, T> =
    delegateViewBinding(viewBinder)

@Suppress("FunctionName")
fun <F : Fragment, T : ViewBinding> Fragment.FragmentViewBindings(viewBinder: (F) -> T): ViewBindingProperty<F, T> =
    delegateViewBinding(viewBinder)
