/*
 * Dagger-style factory for DriveStartTracker. create only stores the two providers. Each get
 * resolves the current scope and registry from them and passes both to newInstance, so every call
 * returns a new tracker with its own scheduling flag.
 */
package app.ordertimer

import app.timer2.TickerRegistry
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

class DriveStartTrackerProvider(private val scope: Provider<CoroutineScope>,
                                private val timers: Provider<TickerRegistry>) : Factory<DriveStartTracker> {

    companion object {
        @JvmStatic
        fun create(scope: Provider<CoroutineScope>,
                   timers: Provider<TickerRegistry>): DriveStartTrackerProvider {
            return DriveStartTrackerProvider(scope, timers)
        }

        fun newInstance(scope: CoroutineScope, timers: TickerRegistry): DriveStartTracker {
            return DriveStartTracker(scope, timers)
        }
    }

    override fun get(): DriveStartTracker {
        return newInstance(scope.get(), timers.get())
    }
}
