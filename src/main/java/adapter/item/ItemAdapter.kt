package adapter.item

import android.view.View
import android.view.ViewGroup

/**
 * One block of a message dialog's body: builds its view inside the dialog's container.
 */
interface ItemAdapter {
    fun createView(parent: ViewGroup): View
}
