/*
 * Saves a comma-separated hosts extra through HostListSaver, then restarts or finishes the app.
 * Without a silent extra, a dialog asks first. Accepting saves the hosts and schedules a delayed
 * restart, while the neutral button or dismissal takes the default path instead. With silent, the
 * hosts are saved, a restart is scheduled only if the app is in the foreground, and the activity
 * finishes. Without a hosts extra, only the default path runs.
 */
package com.quararo.deeplink

import android.os.Bundle
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.PriravikApplication as DriverApplication
import app.di11.HostNotifier
import app.analytics.orders.MessageDialog
import app.hosts.HostListSaver
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.deeplink2.DeeplinkRouter
import app.resources3.StringIds
import app.netinfo.MainThreadExecutor

class HostHandler : AppCompatActivity() {

    @Inject
    lateinit var addHosts: HostListSaver

    private fun processHosts(k: () -> Unit) {
        val hosts = intent.getStringExtra("hosts")
        if (hosts != null) {
            // Entries are trimmed and then checked with URLUtil.isValidUrl. For example, a valid
            // URL with spaces around it plus a plain word yields a one-item list holding the
            // trimmed URL. An all-invalid input still saves an empty list.
            val nextHosts = hosts.split(",").map { it.trim() }.filter {
                URLUtil.isValidUrl(it)
            }

            // The continuation k runs only after save returns, so the restart or finish follows
            // the write. Because lifecycleScope is cancelled on destroy, destroying the activity
            // first drops both the save and k.
            lifecycleScope.launch {
                addHosts.save(nextHosts)
                k()
            }
            // The early return keeps k from also running synchronously, so it runs exactly once,
            // from the coroutine.
            return
        }

        k()
    }

    private fun handleSilentHosts() = processHosts {
        // The restart is posted 200 ms later on MainThreadExecutor, while this activity finishes
        // at once.
        if (DriverApplication.isForeground) {
            MainThreadExecutor.postDelayed({ DeeplinkRouter.restartApp(this) }, 200)
        }
        finish()
    }

    private fun showHostsDialog() = MessageDialog.Builder(this)
        .setMessageRes(StringIds.hostsDialogMessage)
        .setPositiveTextRes(StringIds.hostsDialogPositive)
        .setPositiveCallback {
            processHosts(RestartAction(this))
        }
        .setNeutralCallback {
            showDefaultAndFinish()
        }
        .setDismissCallback {
            showDefaultAndFinish()
        }
        .show()

    private fun showDefaultAndFinish() {
        // This is the reverse of the silent path: the app restarts only when it is not in the
        // foreground.
        if (!DriverApplication.isForeground) {
            DeeplinkRouter.restartApp(this)
        }

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // HostNotifier is notified before super.onCreate, the same order used by the other
        // deeplink activities.
        HostNotifier.notifyActivity(this)

        super.onCreate(savedInstanceState)

        if (intent.hasExtra("hosts")) {
            if (!intent.hasExtra("silent")) {
                showHostsDialog()
            } else {
                handleSilentHosts()
            }
        } else {
            showDefaultAndFinish()
        }
    }
}
