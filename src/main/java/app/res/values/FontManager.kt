/*
 * Loads the app's normal and bold font resources and applies them to a single TextView or to a
 * whole view tree. Each public call loads the fonts again and stores them in the two fields, and
 * applyTypeface reads those fields as it walks down through ViewGroups. If a font fails to load,
 * the call returns without changing any view. In applyToHierarchy, a failed bold load still leaves
 * the newly loaded normal stored.
 */
package app.res.values

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import app.TypefaceHelper
import app.fonts.FontIds
import kotlin.properties.Delegates

object FontManager {

    /**
     * notNull throws if a field is read before it is first assigned. applyToHierarchy assigns both
     * fields before it calls applyTypeface.
     */
    private var normal: Typeface by Delegates.notNull()
    private var bold: Typeface by Delegates.notNull()

    // ---------------------------------------------------------------------------------------------
    // Private
    // ---------------------------------------------------------------------------------------------

    private fun applyTypeface(view: View) {
        // Branch order matters. CompoundButton is a Button and both are TextViews, so the more
        // specific types must be tested first. A CompoundButton follows the TextView rules, while
        // any other Button is always set to bold.
        when (view) {
            is CompoundButton -> {
                view.run { if (typeface == null) typeface = normal else if (typeface.isBold) typeface = bold else if (typeface != bold) typeface = normal }
            }

            is Button -> {
                view.typeface = bold
            }

            is TextView -> {
                // A bold-styled face becomes the loaded bold, and a face equal to the loaded bold
                // is left alone. Any other face, such as an italic one, becomes normal.
                if (view.typeface == null) {
                    view.typeface = normal
                } else if (view.typeface.isBold) {
                    view.typeface = bold
                } else if (view.typeface != bold) {
                    view.typeface = normal
                }
            }

            is ViewGroup -> {
                for (i in 0 until view.childCount) {
                    applyTypeface(view.getChildAt(i))
                }
            }
        }
    }

    private fun loadTypeface(context: Context, @FontRes id: Int): Typeface? {
        // Any exception from the font lookup, such as one for a missing resource, turns into null.
        return runCatching { ResourcesCompat.getFont(context, id) }.getOrNull()
    }

    // ---------------------------------------------------------------------------------------------
    // Public
    // ---------------------------------------------------------------------------------------------

    fun applyBold(textView: TextView) {
        // The stored bold is replaced only when loading succeeds. On failure both the stored value
        // and the view stay unchanged.
        bold = loadTypeface(textView.context, FontIds.bold) ?: return
        textView.typeface = bold
    }

    fun applyNormal(textView: TextView) {
        normal = loadTypeface(textView.context, FontIds.normal) ?: return
        textView.typeface = normal
    }

    fun applyToHierarchy(view: View) {
        normal = loadTypeface(view.context, FontIds.normal) ?: return
        bold = loadTypeface(view.context, FontIds.bold) ?: return
        applyTypeface(view)
    }

    // The same walk under the names its callers use.
    fun applyFonts(view: View) = applyToHierarchy(view)

    fun applyFont(view: View) = applyToHierarchy(view)

    fun applyTo(view: View) = applyToHierarchy(view)

    fun applyTypefaces(view: View) = applyToHierarchy(view)

    fun style(view: View) = applyToHierarchy(view)

    /**
     * Hands the work to TypefaceHelper and does not use the typefaces this object has loaded.
     */
    fun applyFontsToView(needCheckFont: Boolean, view: View) = TypefaceHelper.applyFontsToViews(needCheckFont, view)

}
