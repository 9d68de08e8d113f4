package com.priravik.driver.analytics

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.Initializer
import component.AppComponent
import app.di11.ComponentLookup

class InForegroundAnalyticsInitializer : Initializer<Unit> {

    override fun create(context: Context) = registerForegroundObserver(context)

    /**
     * Регистрирует наблюдатель, который сообщает о входе приложения в foreground и уходе из него.
     */
    internal fun registerForegroundObserver(context: Context) {
        // The cast throws ClassCastException if the context's component is not an AppComponent.
        val app = ComponentLookup.getComponent(context) as AppComponent
        ProcessLifecycleOwner.get().lifecycle.addObserver(InForegroundObserver(app))
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    class InForegroundObserver(private val appComponent: AppComponent) :
        DefaultLifecycleObserver {

        // Foreground is reported on start and background on stop, so a process-wide pause
        // alone reports neither.
        override fun onStart(owner: LifecycleOwner) {
            appComponent.route.onForeground()
        }

        override fun onStop(owner: LifecycleOwner) {
            appComponent.route.onBackground()
        }
    }

}
