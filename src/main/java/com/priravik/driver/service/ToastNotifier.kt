/*
 * Shows text messages and string-resource messages from the message channels once a session that
 * is neither expired nor guest is handled. handleState registers an activity tracker a single time
 * and launches two collectors into a lazily started scope. Each value is posted to the main thread
 * with a 150 ms delay, then shown as a snackbar on the resumed activity or through the message
 * presenter.
 */
package com.priravik.driver.service

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.PriravikApplication as AppVisibility
import app.airplane.StateHandler
import app.auth.session.Session
import app.coroutines3.createScope
import app.driver2.ActivityCallbacks
import app.driver2.LocaleContextHelper
import app.handlers.MessageChannels
import app.messages.MessagePresenter
import app.netinfo.MainThreadExecutor
import app.ui.helpers.showSnackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ToastNotifier(
    private val toastController: MessageChannels,
) : StateHandler {

    private val helper by lazy { createScope().also { it.start() } }
    /**
     * Set by the first qualifying handleState call and never reset, so later calls return early
     * and no duplicate callbacks or collectors are added.
     */
    private var registered = false
    private val activityTracker = ActivityTracker()

    // Observes the LiveData on the main thread and removes the observer once the flow is cancelled.
    private fun <T> LiveData<T>.asFlow(): Flow<T> = callbackFlow {
        val observer = Observer<T> { trySend(it) }

        try {

            // LiveData only accepts observeForever on the main thread, so registration is switched
            // there.
            withContext(Dispatchers.Main.immediate) {
                observeForever(observer)
            }

            // Keeps the producer suspended until the collector is cancelled, because a
            // callbackFlow block that returns without awaiting close fails.
            awaitCancellation()
        } finally {

            // NonCancellable lets the removal run even though the coroutine is already cancelled;
            // without it withContext would throw at once and the observer would stay attached.
            withContext(Dispatchers.Main.immediate + NonCancellable) {
                removeObserver(observer)
            }
        }
    }.conflate()

    private fun postToast(context: Context, message: String) {
        MainThreadExecutor.postDelayed({ showToastOrDialog(message, context) }, 150L)
    }

    private fun showToastOrDialog(message: String, context: Context) {
        val currentActivity = activityTracker.currentActivity
        // Foreground with a resumed activity shows a snackbar. Foreground between a pause and the
        // next resume, or background, falls back to the message presenter.
        if (AppVisibility.isAppInForeground()) {
            if (currentActivity != null) {
                currentActivity.showSnackbar(message)
            } else {
                MessagePresenter.showMessage(context, message, false)
            }
        } else {
            MessagePresenter.showMessage(context, message, false)
        }
    }

    override suspend fun handleState(context: Context, state: Session) {
        // Expired or guest sessions return before any registration, so a later valid session can
        // still set things up.
        if (state.isExpiredOrGuest()) return
        if (registered) return
        registered = true
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(activityTracker)
        toastController.messageLiveData.asFlow().onEach {
            postToast(context, it)
        }.launchIn(helper)

        toastController.intLiveData.asFlow().onEach {
            // The localized context is rebuilt for each value, so the resource id is resolved with
            // the locale current at that moment.
            val localizedContext = LocaleContextHelper.createLocalizedContext(context)
            postToast(localizedContext, localizedContext.getString(it))
        }.launchIn(helper)
    }

    /**
     * Holds the resumed activity, cleared to null on pause until another activity resumes.
     */
    class ActivityTracker : ActivityCallbacks() {
        var currentActivity: Activity? = null
            private set

        override fun onActivityPaused(activity: Activity) {
            super.onActivityPaused(activity)
            currentActivity = null
        }

        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            currentActivity = activity
        }
    }

}
