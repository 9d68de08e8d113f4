/*
 * Ends the session with a CloseSession exit reason as soon as it is created. It passes no
 * activity, then finishes without showing any content.
 */
package com.quararo.deeplink

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.di11.HostNotifier
import javax.inject.Inject
import app.driver2.SessionController

class LogoutDeeplinkHandler : AppCompatActivity() {

    @Inject
    lateinit var logoutHolder: SessionController

    override fun onCreate(savedInstanceState: Bundle?) {
        HostNotifier.notifyActivity(this)

        super.onCreate(savedInstanceState)
        logoutHolder.exitWithActivity(
            activity = null,
            exitReason = SessionController.ExitReason.CloseSession()
        )
        finish()
    }
}
