package extensions

import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import app.ui.helpers.setBackNavigationRes

/** A screen's toolbar: its title, the back icon's action and an optional menu. */
fun Toolbar.setup(
    @StringRes titleRes: Int,
    onNavIconClicked: (() -> Unit)? = null,
    @MenuRes menuRes: Int? = null,
) = setBackNavigationRes(titleRes, onNavIconClicked, menuRes)
