package access

import android.content.Context
import com.priravik.remote.dto.SimpleListItem

/** Whether a profile row opens anything: the server marks rows that can't be used as inactive. */
object ItemAccessChecker {

    @Suppress("UNUSED_PARAMETER")
    fun isClickable(item: SimpleListItem, context: Context): Boolean = item.isActive()
}
