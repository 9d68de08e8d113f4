/*
 * Sets up a toolbar whose title, subtitle and back area are custom child views found by id, not
 * its built-in title. The resource-id entry points resolve the string, then pass it to
 * setBackNavigationTitle. That function wires the back handler, sets the title and may inflate a
 * menu. The toolbar-first functions at the end carry JVM names ending in Of. Without them their
 * signatures would clash with the extensions of the same name in this class.
 */
@file:JvmName("ToolbarExtensions")

package app.ui.helpers

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.TypefaceHelper
import app.colors.ColorRes
import app.drawable.tint
import app.icons.DrawableIds
import app.orderdetail.IdIds
import app.ui.helpers.setSubtitle as setSubtitleView
import app.ui.helpers.setTitle as setTitleView

fun Toolbar.setBackNavigation(@StringRes titleRes: Int, onBack: (() -> Unit)?) {
    setBackNavigationRes(titleRes, onBack)
}

fun Toolbar.setBackNavigationRes(
    @StringRes titleRes: Int,
    onBack: (() -> Unit)? = null,
    @MenuRes menuRes: Int? = null,
    @DrawableRes navigationIcon: Int = DrawableIds.ic_back
) {
    setBackNavigationTitle(context.getString(titleRes), onBack, menuRes, navigationIcon)
}

fun Toolbar.setBackNavigationTitle(
    title: String,
    onBack: (() -> Unit)? = null,
    @MenuRes menuRes: Int? = null,
    @DrawableRes navigationIcon: Int = DrawableIds.ic_back
) {
    // With a null handler, the icon and listeners already on the toolbar are left unchanged.
    if (onBack != null) {
        val color = context.getColor(ColorRes.toolbar_icon)
        setNavigationIcon(ContextCompat.getDrawable(context, navigationIcon).tint(ColorStateList.valueOf(color)))
        setNavigationOnClickListener { onBack() }
        // Both the navigation button and the custom back group call onBack, so either tap area
        // works; the layout must contain toolbar_back.
        findViewById<ViewGroup>(IdIds.toolbar_back).setOnClickListener { onBack() }
    }
    setToolbarTitles(title)
    // Inflating adds the menu's items to those already in the toolbar's menu.
    menuRes?.let { inflateMenu(it) }
}

/**
 * A null title is shown as empty text.
 */
fun Toolbar.setToolbarTitle(title: String?) = setToolbarTitles(title.orEmpty())

private fun Toolbar.setToolbarTitles(title: String) {
    val titleView = findViewById<TextView>(IdIds.toolbar_title)
    titleView.text = title
    val sub = findViewById<TextView>(IdIds.toolbar_subtitle)
    // Bolds both the title and the subtitle view, though only the title text is set here.
    TypefaceHelper.applyBoldFontDefault(*arrayOf(titleView, sub))
}

fun Toolbar.setSubtitle(subtitle: String?) {
    val view = findViewById<TextView>(IdIds.toolbar_subtitle)
    view.text = subtitle.orEmpty()
    // A blank subtitle hides the view with GONE so it takes no space; its text is still set.
    view.visibility = if (subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
}

fun Toolbar.setTitle(title: String?) {
    findViewById<TextView>(IdIds.toolbar_title).text = title.orEmpty()
}

fun Toolbar.setMenuItemVisible(@IdRes itemId: Int, visible: Boolean) {
    // An item id not in the menu is ignored.
    menu.findItem(itemId)?.isVisible = visible
}

/** The toolbar helpers in the form that takes the toolbar first, as fragments call them. */
@JvmName("setBackNavigationTitleOf")
fun setBackNavigationTitle(toolbar: Toolbar, title: String, onBack: (() -> Unit)? = null) =
    toolbar.setBackNavigationTitle(title, onBack)

@JvmName("setTitleOf")
fun setTitle(toolbar: Toolbar, title: String?) = toolbar.setTitleView(title)

@JvmName("setSubtitleOf")
fun setSubtitle(toolbar: Toolbar, subtitle: String?) = toolbar.setSubtitleView(subtitle)
