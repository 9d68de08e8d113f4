package icons

import android.content.Context
import androidx.annotation.ColorRes

/** Resolves the tint of a map icon (an SDF image) from its colour resource. */
object IconUtils {
    fun resolve(context: Context, @ColorRes colorRes: Int): Int = context.getColor(colorRes)
}
