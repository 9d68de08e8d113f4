/*
 * DialogFragment base that notifies HostNotifier before the superclass attach runs, unlike the
 * other base fragments.
 */
package ui

import android.content.Context
import androidx.fragment.app.DialogFragment
import app.di11.HostNotifier

abstract class BaseFragment: DialogFragment {

    constructor()

    constructor(layoutRes: Int) : super(layoutRes)

    override fun onAttach(context: Context) {
        HostNotifier.notifyFragment(this)
        super.onAttach(context)
    }


}
