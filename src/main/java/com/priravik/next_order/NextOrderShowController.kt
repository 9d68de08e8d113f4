/*
 * Shows a pending next-order offer and cancels it on the server when its countdown runs out,
 * started once at app startup through androidx.startup. setup must run first: it fills deps, which
 * every lazy property reads the first time it is used. It then registers activity lifecycle
 * callbacks and starts two flows in deps.scope. The order flow starts the countdown and opens
 * NextOrderActivity. The countdown flow throttles tick notifications and, on Finished, clears the
 * cached order and cancels it. The callbacks, both flows and the helpers share activityRef,
 * lastTickTime and shownInActivity.
 */
package com.priravik.next_order

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.SystemClock
import androidx.startup.Initializer
import app.AppState
import app.PriravikApplication
import cancelorder.CancelOrderFeature
import com.quararo.permission_wizard.Permission
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.remote.dto.AutoCancelInfoResponse
import di.component
import app.lanlanor.PushEvents
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.driver2.ActivityCallbacks
import nextorder.NextOrderCache
import nextorder.NextOrderTimer
import nextorder.OrderChainAnalytics
import app.push.OrderCancelRepository
import app.util3.PlaybackStore
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates

class NextOrderShowController : Initializer<Unit> {

    /**
     * Delegates.notNull throws IllegalStateException if this is read before setup assigns it, so
     * none of the lazy properties below may be touched earlier.
     */
    private var deps: Dependencies by Delegates.notNull()

    private val scope: CoroutineScope by lazy(LazyThreadSafetyMode.NONE) {
        deps.scope
    }
    private val cancelOrderFeature: NextOrderTimer by lazy(LazyThreadSafetyMode.NONE) {
        deps.nextOrderTimer
    }
    private val ticker: NextOrderNotifier by lazy(LazyThreadSafetyMode.NONE) {
        deps.ticker
    }
    private val currentOrder: NextOrderCache by lazy(LazyThreadSafetyMode.NONE) {
        deps.currentOrder
    }
    private val orderRepository: OrderCancelRepository by lazy(LazyThreadSafetyMode.NONE) {
        deps.orderCancelRepository
    }
    private val permissionChecker: CancelOrderFeature by lazy(LazyThreadSafetyMode.NONE) {
        deps.permissionChecker
    }

    private val dismissFeature: PushEvents by lazy(LazyThreadSafetyMode.NONE) {
        deps.dismissFeature
    }

    private val orderStatusTracker: OrderChainAnalytics by lazy(LazyThreadSafetyMode.NONE) {
        deps.orderStatusTracker
    }

    /**
     * Set on resume and cleared on pause, so it holds an activity only while one is resumed. The
     * weak reference keeps the activity from being retained.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Elapsed-realtime of the last tick notification shown. Zero lets the next tick show at once.
     */
    private var lastTickTime: Long = 0

    /**
     * Null while no offer is shown. Otherwise it records whether NextOrderActivity was opened with
     * the app in the foreground, and that value is logged when the countdown finishes.
     */
    private var shownInActivity: Boolean? = null

    interface Dependencies {
        val permissionChecker: CancelOrderFeature
        val nextOrderTimer: NextOrderTimer
        val ticker: NextOrderNotifier
        val orderStatusTracker: OrderChainAnalytics
        val orderCancelRepository: OrderCancelRepository
        val dismissFeature: PushEvents
        val scope: CoroutineScope
        val currentOrder: NextOrderCache
    }

    /**
     * A null order stops the countdown, removes the notification and forgets how the offer was
     * shown. A non-null order is acted on only if no countdown is running.
     */
    private fun Context.observeOrders() {
        currentOrder.observe().onEach { order ->
            if (order == null) {
                cancelOrderFeature.stop()
                resetTimer()
                shownInActivity = null
                return@onEach
            }
            // A new offer starts the countdown when none is running (nothing else starts it), with
            // waitTime taken as seconds: 30 becomes 30000 ms. A running countdown keeps its run.
            if (!cancelOrderFeature.isRunning()) {
                val autoCancelInfo: AutoCancelInfoResponse? = AppState.autoCancelInfo
                if (autoCancelInfo != null) {
                    cancelOrderFeature.start(TimeUnit.SECONDS.toMillis(autoCancelInfo.waitTime.toLong()), 0L)
                }
                if (isNextOrderAllowed()) {
                    // показать следующий заказ
                    val isAppForeground = PriravikApplication.isAppInForeground()
                    shownInActivity = isAppForeground
                    NextOrderActivity.startFromForeground(this, isAppForeground)
                }
            }
        }.launchIn(scope)
    }

    /**
     * While the offer screen cannot be opened, each tick updates the notification; otherwise any
     * notification is removed.
     */
    private fun observeOrderEvents(context: Context) {
        cancelOrderFeature.events().onEach { event ->
            when (event) {
                is PlaybackStore.PlaybackState.Tick -> {
                    if (context.isNextOrderAllowed().not()) { // не показываем нотификацию, если открыто окно со следующим заказом
                        handleTick(event)
                    } else resetTimer()
                }

                is PlaybackStore.PlaybackState.Finished -> {
                    // Read before the offer is cleared below, so the cancel can name the order.
                    val orderId = currentOrder.get()?.orderId
                    shownInActivity?.let {
                        orderStatusTracker.logDriverAssignedChainClosed(
                            currentOrder.get()?.orderId,
                            it
                        )
                    }
                    currentOrder.save(null) // очищаем, таймер дошел до конца,
                    resetTimer()              // заказ с которого был первоначальный таймер показан.
                    launchCancelJob(orderId)  // отменяем его на сервере.
                }

                else -> {}
            }
        }.launchIn(scope)
    }

    private fun Context.registerActivityCallbacks() {
        (applicationContext as? Application)?.registerActivityLifecycleCallbacks(object : ActivityCallbacks() {
            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)
                activityRef = WeakReference(activity)
                if (activity is NextOrderActivity) {
                    resetTimer()
                } else {
                    // Resuming any other activity while an offer is cached reopens the offer
                    // screen, unless permissionChecker.isCancelOrder reports true for that
                    // activity.
                    if (currentOrder.get() != null && isNextOrderAllowed()) {
                        if (!permissionChecker.isCancelOrder(activity)) {
                            resetTimer()
                            shownInActivity = true
                            NextOrderActivity.startFromForeground(this@registerActivityCallbacks, true)
                        }
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {
                super.onActivityPaused(activity)
                activityRef = null
            }
        })
    }

    private fun handleTick(event: PlaybackStore.PlaybackState.Tick) {
        val activity = activityRef?.get()
        if (activity is NextOrderActivity) return // выходим если открыто окно со следующим заказом

        val currentTime = SystemClock.elapsedRealtime()
        // Throttles to at most one notification per second. With elapsedRealtime 5000, then 5600,
        // then 6200, the first tick shows (5000 − 0 > 1000). The second is skipped because 600 is
        // not over 1000, and the third shows because 1200 is.
        if (currentTime - lastTickTime > TimeUnit.SECONDS.toMillis(1)) {
            lastTickTime = currentTime
            currentOrder.get()?.let { orderInfo ->
                ticker.showNotification(orderInfo, event.current)
            }
        }
    }

    private fun Context.isNextOrderAllowed(): Boolean {
        val activity = activityRef?.get() as? Activity?
        val permissionGranted = Permission.bubblesOverlay.isGranted(this)
        // True below API 29 or when the bubbles overlay permission is granted. Otherwise it is
        // true only when the resumed activity is a BaseActivity for which isCancelOrder returns
        // false, and false when no activity is resumed.
        val canCancel = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || permissionGranted) true else {
            activity is BaseActivity && !permissionChecker.isCancelOrder(activity)
        }
        return canCancel
    }

    private fun launchCancelJob(orderId: Long?) {
        // Runs on the main dispatcher. A null id does nothing, and postClose runs only after
        // cancelNextOrder returns normally.
        scope.launch(exceptionHandler(dispatcher = Dispatchers.Main) + Dispatchers.Main) {
            if (orderId != null) {
                orderRepository.cancelNextOrder(orderId)
                dismissFeature.postClose()
            }
        }
    }

    private fun exceptionHandler(dispatcher: CoroutineDispatcher): CoroutineExceptionHandler {
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // the exception is swallowed; an empty job is launched on the given dispatcher
                scope.launch(dispatcher) {
                }
            }
        }
    }

    /**
     * Zeroing lastTickTime makes the first tick after a reset show immediately instead of waiting
     * out the one-second throttle.
     */
    private fun resetTimer() {
        ticker.cancelNotification()
        lastTickTime = 0
    }

    fun setup(context: Context) {
        // Assigning deps before anything else matters: the callbacks and collectors reach deps
        // through the lazy properties.
        deps = context.component()
        context.registerActivityCallbacks()
        context.observeOrders()
        observeOrderEvents(context)
    }

    override fun create(context: Context) {
        setup(context)
    }

    /**
     * No other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
