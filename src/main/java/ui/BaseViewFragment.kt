/*
 * Plain Fragment base implementing ViewSource: it anchors to its own view, reports no target view,
 * and notifies HostNotifier after the superclass attach.
 */
package ui

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.contracts.ViewSource
import app.di11.HostNotifier

abstract class BaseViewFragment : Fragment, ViewSource {
    constructor():super()
    constructor(@LayoutRes contentLayoutId: Int):super(contentLayoutId)
    /**
     * requireView throws when called before the view is created or after it is destroyed.
     */
    override fun getAnchorView(): View = requireView()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        HostNotifier.notifyFragment(this)
    }
    override fun getTargetView(): View? {
        return null
    }
}
