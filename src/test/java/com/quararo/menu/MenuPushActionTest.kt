/*
 * Checks MenuViewModel.isValidAction on push bundles: "menu" needs groupCode, "main-menu" needs
 * option-group-code, and the value must not be blank.
 */
package com.quararo.menu

import android.os.Bundle
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuPushActionTest {

    /**
     * Builds a push payload as a Bundle of string extras.
     */
    private fun push(vararg pairs: Pair<String, String>) = Bundle().apply { pairs.forEach { putString(it.first, it.second) } }

    /** A push opens a menu item only with its group code, under the key its action reads. */
    @Test
    fun onlyAMenuActionWithItsGroupCodeIsHandled() {
        assertTrue(MenuViewModel.isValidAction(push("action" to "menu", "groupCode" to "PROFILE")))
        assertTrue(MenuViewModel.isValidAction(push("action" to "main-menu", "option-group-code" to "WALLET")))

        // The right code under the other action's key is rejected.
        assertFalse(MenuViewModel.isValidAction(push("action" to "menu", "option-group-code" to "PROFILE")))
        // A code of only whitespace counts as missing.
        assertFalse(MenuViewModel.isValidAction(push("action" to "main-menu", "groupCode" to " ")))
        assertFalse(MenuViewModel.isValidAction(push("action" to "profile", "groupCode" to "PROFILE")))
        // A missing bundle is rejected.
        assertFalse(MenuViewModel.isValidAction(null))
    }
}
