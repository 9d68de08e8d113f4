/*
 * Exposes the operator code from getOperatorMcc as an Int, or null when it is absent or not
 * numeric.
 */
package app.settings.country

import android.content.Context
import device.getOperatorMcc

class DialingCodeProvider (
        private val context: Context,
    ) {
        val phoneCode: Int?
            get()= context.getOperatorMcc()?.toIntOrNull()
    }
