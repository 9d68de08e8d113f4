package app.confirm_order

import android.content.Context
import android.content.Intent

/** The intent of the screen that confirms an offered order. */
interface ConfirmOrderFeature {
    fun createConfirmOrderIntent(context: Context): Intent
}
