/*
 * Lets the menu module check and open menu actions. Bundle validation is left entirely to
 * MenuViewModel, and opening a link starts MenuActivity with a group code and title.
 */
package app.navigation3

import android.content.Context
import android.os.Bundle
import com.quararo.menu.MenuActionHandler
import com.quararo.menu.MenuActivity
import com.quararo.menu.MenuViewModel

class MenuNavigator : MenuActionHandler {
    /**
     * The bundle may be null, and it is passed as-is to isValidAction to decide.
     */
    override fun canHandle(bundle: Bundle?): Boolean {
        return MenuViewModel.isValidAction(bundle)
    }

    override fun openLink(context: Context, groupCode: String, title: String) {
        MenuActivity.start(context, groupCode, title)
    }
}
