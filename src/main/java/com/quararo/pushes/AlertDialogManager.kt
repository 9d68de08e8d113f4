/*
 * Activity that shows stored push messages of the Dialog show type one by one and finishes once a
 * pass finds none left. When it is created, a lifecycle coroutine runs a loop that drops expired
 * messages and picks out the dialog ones. For each, it waits for STARTED, plays the voice and
 * shows it through the strategy that DialogStrategyResolver picks for its type, then removes it
 * from the store. While started, the activity is bound to DriverService through DriverController's
 * connection, and on stop it unbinds and dismisses the last strategy. Its configuration is
 * localised through LocaleContextHelper.
 */
package com.quararo.pushes

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.driver.service.DriverService
import com.priravik.remote.dto.push.PushMessage
import hooks.ContextInstaller as BaseContextInstaller
import app.driver2.DriverController
import app.driver2.LocaleContextHelper
import app.notifications.offer.DialogStrategyResolver
import app.notifications.offer.OrderOfferPushHandler
import app.notifications.offer.PushMessageViewModel
import app.notifications.offer.PushNotificationHandler
import featureflags.PelteDorFlag
import app.di11.HostNotifier
import app.peltedor.PelteDorPushHandler
import dagger.Lazy
import app.intent.addNewTaskFlag
import app.intent.createIntent
import javax.inject.Inject
import app.push.PushMessageInteractor
import app.ui.helpers.launchWithErrorLogging
import app.push2.VoiceMessagePlayer

class AlertDialogManager : AppCompatActivity() {
    private val viewModel: PushMessageViewModel by viewModels()
    /**
     * Built on first use in the loop, so the injected factory must already be set by then or the
     * lateinit read throws.
     */
    private val pushMessageDecorator by lazy { pushMessageDecoratorFactory.create(this) }
    /**
     * Replaced by each processed message and never cleared; onStop dismisses whichever strategy
     * was stored last.
     */
    private var currentDialogStrategy: PushNotificationHandler? = null

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        val context = baseContext
        if (overrideConfiguration != null && context != null) {
            // Keep only the night mode of the requested configuration.
            val uIMode = overrideConfiguration.uiMode
            // setTo copies every field of the current resources configuration, so the caller's
            // locale and other fields are dropped and only the saved uiMode is put back.
            overrideConfiguration.setTo(context.resources.configuration)
            overrideConfiguration.uiMode = uIMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(base: Context) {
        val context = LocaleContextHelper.createLocalizedContext(base)
        // baseContext is still null before super.attachBaseContext, so the filtering branch above
        // is skipped and the helper's configuration is applied whole.
        this.applyOverrideConfiguration(LocaleContextHelper.configuration)
        super.attachBaseContext(context)
        BaseContextInstaller.install(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        HostNotifier.notifyActivity(this)
        super.onCreate(savedInstanceState)
        // The loop runs in lifecycleScope, so destroying the activity cancels it wherever it is
        // suspended.
        launchDialogLoop()
        viewModel.getMessages().observe(this) { message ->
            val strategy = dialogStrategyFactory.strategyFor(message.type)
            strategy.trackShown(message)
        }
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                // Binding on every start and unbinding on every stop keeps the two calls paired,
                // and BIND_AUTO_CREATE creates the service if it is not running.
                bindService(
                    Intent(this@AlertDialogManager, DriverService.serviceClass),
                    applicationHolder.serviceConnection,
                    Context.BIND_AUTO_CREATE
                )
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                unbindService(applicationHolder.serviceConnection)
                currentDialogStrategy?.dismiss()
            }
        })
    }

    // Shows dialog messages batch by batch until none are left, then closes the screen.
    private fun launchDialogLoop() = lifecycleScope.launchWithErrorLogging {
        // Only Dialog messages are acted on, and messages of other show types stay in the store
        // untouched.
        var messages = messagesInteractorLazy.get().removeExpiredMessages()
        // Example: a pass with three messages, two of them Dialog, shows both and then queries
        // again, while a pass with zero Dialog messages ends the loop and calls finish() even if
        // other types remain.
        while (
            messages
                .filterTo(ArrayList()) { it.showType == PushMessage.ShowType.Dialog }
                .also { showDialogMessagesInternal(it) }
                .isNotEmpty()
        ) {
            messages = messagesInteractorLazy.get().removeExpiredMessages()
        }
        finish()
    }

    private suspend fun showDialogMessagesInternal(
        dialogMessages: List<PushMessage>
    ) {
        dialogMessages.forEach { message ->
            lifecycle.withStarted { }
            pushSoundController.playVoice(message)

            // If the screen drops below STARTED while the voice plays, the message is neither
            // shown nor removed, so it comes back on the next pass.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                pushMessageDecorator.prepareButtons(message)
                processMessageInternal(message)
                messagesInteractorLazy.get().removeByLimit(message.id)
            }
        }
    }

    private suspend fun processMessageInternal(message: PushMessage) {
        viewModel.publish(message)

        val strategy = dialogStrategyFactory.strategyFor(message.type)
        when {
            // The strategy shows the message itself unless the flag is on and the strategy is an
            // OrderOfferPushHandler; in that case a notification is posted and PelteDorPushHandler
            // receives the message.
            !pelteDorFlagLazy.get().isPelteDorEnabled() || strategy !is OrderOfferPushHandler -> {
                strategy.show(this, message)
            }

            else -> {
                notificationManager.showAssignedNotification()
                setPelteDorLazy.get().onPushReceived(message)
            }
        }
        // Stored in both branches, so onStop also calls dismiss on an order-offer strategy whose
        // show was not called.
        currentDialogStrategy = strategy
    }

    companion object {
        fun start(context: Context, beFresh: Boolean) {
            createIntent().apply {
                setClass(context, AlertDialogManager::class.java)
                // If an instance already sits in the task, the activities above it are closed and
                // this intent goes to that instance.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }.also {
                context.startActivity(if (beFresh) it.addNewTaskFlag() else it)
            }
        }
    }

    @Inject
    lateinit var applicationHolder: DriverController

    @Inject
    lateinit var messagesInteractorLazy: Lazy<PushMessageInteractor>

    @Inject
    lateinit var pushMessageDecoratorFactory: PushMessageDecorator.Factory

    @Inject
    lateinit var notificationManager: PushNotificationBuilder

    @Inject
    lateinit var dialogStrategyFactory: DialogStrategyResolver

    @Inject
    lateinit var pushSoundController: VoiceMessagePlayer

    @Inject
    lateinit var pelteDorFlagLazy: Lazy<PelteDorFlag>

    @Inject
    lateinit var setPelteDorLazy: Lazy<PelteDorPushHandler>
}
