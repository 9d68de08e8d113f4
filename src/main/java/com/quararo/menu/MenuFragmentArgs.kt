/*
 * Carries the menu screen's two navigation arguments and converts them to and from a Bundle under
 * the keys group_code and group_name.
 */
package com.quararo.menu

import android.os.Bundle
import androidx.navigation.NavArgs

data class MenuFragmentArgs(
    val groupCode: String?,
    val groupName: String?
) : NavArgs {

    fun toBundle(): Bundle {
        // Both keys are always written, even when a value is null, so the bundle passes
        // fromBundle's key checks.
        val result = Bundle()
        result.putString("group_code", this.groupCode)
        result.putString("group_name", this.groupName)
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): MenuFragmentArgs = with(bundle) {
            classLoader = MenuFragmentArgs::class.java.classLoader
            val group_code: String?
            if (containsKey("group_code")) {
                group_code = getString("group_code")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"group_code\" is missing and does not " + "have an android:defaultValue")
            }
            val group_name: String?
            if (containsKey("group_name")) {
                group_name = getString("group_name")
            } else {
                throw IllegalArgumentException(
                    "Required argument \"group_name\" is missing and does not " + "have an android:defaultValue")
            }
            MenuFragmentArgs(group_code, group_name)
        }
    }
}
