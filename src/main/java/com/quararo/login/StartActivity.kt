/*
 * The activity wraps its base context in a localized context and attaches it to the application
 * component's context holder before the framework sees it. After creation it notifies the host. On
 * a fresh launch from a push notification it then sets the timer mode to disabled and reports that
 * the push was opened. The injected fields are only read inside handleIntentExtras, so they must
 * be filled in before onCreate reaches that call. A later intent only replaces the stored intent
 * and is not checked for push extras.
 */
package com.quararo.login

import start.StartAnalytics as Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import appcomponent.AppComponent
import app.timer2.TimerModeHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.di11.ComponentLookup
import app.di11.HostNotifier
import hooks.ContextInstaller
import javax.inject.Inject
import app.driver2.LocaleContextHelper
import logging.Log
import loginui.R

class StartActivity : AppCompatActivity(R.layout.activity_start) {

    /**
     * Construction is logged to both the app logger and the Crashlytics breadcrumb log, before any
     * lifecycle callback runs.
     */
    init {
        Log.tag("TAG").log("StartActivity.init")
        FirebaseCrashlytics.getInstance().log("StartActivity.init")
        B0().N(2)
    }

    @Inject
    lateinit var pushAnalytics: Analytics

    @Inject
    lateinit var authorizationTypeRepository: TimerModeHolder

    private fun handleIntentExtras(savedInstanceState: Bundle?) {
        val isNotificationIntent = intent.getBooleanExtra("extra_notification_from_push", false)
        // A non-null bundle means the activity is being recreated, for example after rotation.
        // Skipping that case stops the mode change and the analytics event from repeating for the
        // same push.
        val isFreshStart = savedInstanceState == null
        // Opened from a push notification, not restored from saved state
        if (isNotificationIntent && isFreshStart) {
            authorizationTypeRepository.type = TimerModeHolder.TimerMode.DisabledMode
            pushAnalytics.trackPushOpened(
                pushMessageId = intent.getStringExtra("extra_push_message_id"),
                pushMessageType = intent.getStringExtra("extra_push_message_type")
            )
        }
    }

    /**
     * The component is looked up through the application context of the incoming base, because
     * this activity has no context of its own until super.attachBaseContext returns.
     * ContextInstaller runs last, once this activity is attached to the localized context.
     */
    override fun attachBaseContext(base: Context) {
        val localizedBase = LocaleContextHelper.createLocalizedContext(base)
        val appContext = base.applicationContext
        val component: AppComponent = ComponentLookup.getComponent<AppComponent>(appContext)
        component.contextHolder().attach(localizedBase)
        super.attachBaseContext(localizedBase)
        ContextInstaller.install(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HostNotifier.notifyActivity(this)
        handleIntentExtras(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent makes getIntent return it. handleIntentExtras is not re-run here,
        // so push extras arriving this way are not tracked.
        setIntent(intent)
    }
}
