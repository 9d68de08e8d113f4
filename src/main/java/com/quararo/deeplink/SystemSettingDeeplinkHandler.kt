/*
 * Reads the action and type extras from the launch intent. When action equals systemSettings,
 * ignoring case, it opens the matching system settings screen or shows an update message, then
 * finishes. A missing extra, any other action, or an unknown type does nothing. Every settings
 * launch goes through startSettingsSafely, so a failing startActivity does not crash the handler.
 */
package com.quararo.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.quararo.permission_wizard.Permission
import app.config.AppConfig
import app.di11.HostNotifier
import javax.inject.Inject
import app.messages.MessagePresenter.showMessage

/**
 * Handler to open system settings from deeplink
 */
class SystemSettingDeeplinkHandler : AppCompatActivity() {

    @Inject
    lateinit var config: AppConfig

    private fun handleSystemSettingIntent(intent: Intent) {
        val action: String? = intent.getStringExtra("action")
        val type: String? = intent.getStringExtra("type")

        // The action comparison ignores case, but type must match one of the branch strings
        // exactly.
        if (action == null || type == null || !action.equals("systemSettings", true)) {
            return
        }

        when (type) {
            "permission" -> startSettingsSafely(
                Permission.coarseLocation.createIntent(this)
            )
            "overlay" -> startSettingsSafely(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            )
            "gps" -> startSettingsSafely(
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            )
            "updateService" -> showPackageUpdateMessage(config.platform)
            "updateApp" -> showPackageUpdateMessage(config.apiKey)
            "notification" -> startSettingsSafely(
                Intent().apply {
                    this.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                }
            )
            else -> return
        }

        // This line is reached only for a handled type. Unknown types return earlier and keep the
        // action extra.
        intent.removeExtra("action")
    }

    private fun showPackageUpdateMessage(packageName: String) {
        // config.appName serves as a format template, and a blank template shows nothing. For
        // example, a template containing %s with packageName p produces the template with p
        // substituted.
        val text = config.appName.takeIf { it.isNotBlank() } ?: return
        val message = text.format(packageName)
        showMessage(this, message, false)
    }

    private fun startSettingsSafely(intent: Intent) {
        // Any exception from startActivity is swallowed, including the case where no activity can
        // handle the intent.
        runCatching { startActivity(intent) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        HostNotifier.notifyActivity(this)

        super.onCreate(savedInstanceState)

        handleSystemSettingIntent(intent)
        finish()
    }
}
