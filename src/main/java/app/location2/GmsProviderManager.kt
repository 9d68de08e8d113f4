/*
 * Runs one location source at a time through a state machine that tries device sensors, then the
 * fused Google provider, then the platform location manager. start() and close() only send Enable
 * or Disable. onStateChanged does the work for each valid transition and may send further events
 * itself, so one start() can pass through several states in a row. initialize() must run before
 * start() or close(), because the handler reads lateinit providers that initialize() builds.
 */
package app.location2

import android.content.Context
import app.location.AppLifecycleListener
import app.location.LocationConfig
import logging.Log
import com.tinder.StateMachine

internal class GmsProviderManager(
    private val appContext: Context,
    private val checkers: Set<@JvmSuppressWildcards LocationSettingsGate>,
) : NotificationsInteractor {
    companion object {
        sealed class State {
            object Stopped : State()
            object Google : State()
            object System : State()
            object Sensor : State()
        }

        sealed class Event {
            object Enable : Event()
            object Disable : Event()
        }
    }

    // Each Enable falls back one step: sensors, then Google, then the system provider
    private val stateMachine = StateMachine.create<State, Event, Unit> {
        initialState(State.Stopped)
        state<State.Stopped> {
            on<Event.Enable> {
                transitionTo(State.Sensor)
            }
        }
        state<State.Sensor> {
            on<Event.Enable> {
                transitionTo(State.Google)
            }
            on<Event.Disable> {
                transitionTo(State.Stopped)
            }
        }
        state<State.Google> {
            on<Event.Enable> {
                transitionTo(State.System)
            }
            on<Event.Disable> {
                transitionTo(State.Stopped)
            }
        }
        state<State.System> {
            on<Event.Disable> {
                transitionTo(State.Stopped)
            }
        }
        onTransition(this@GmsProviderManager::onStateChanged)
    }

    private lateinit var listener: AppLifecycleListener

    private fun locationConfig(): LocationConfig = LocationConfig.instance

    private lateinit var googleLocationProvider: FusedLocationSource

    private lateinit var systemLocationProvider: LocationManagerSource

    private lateinit var sensorProvider: SensorRegistry

    private fun onStateChanged(t: StateMachine.Transition<State, Event, Unit>) {

        // A transition attempt with no rule arrives as Invalid and is dropped here, so close() on
        // an already stopped manager does nothing.
        if(t !is StateMachine.Transition.Valid) return
        Log.tag("GPS").log(t.toString())

        val state = t.toState
        val event = t.event

        if(state is State.Sensor && event is Event.Enable) {
            sensorProvider.startSensors()
            // Sensors keep running while the machine moves straight on to Google, so from Stopped
            // one Enable ends in Google, or further if Google is skipped.
            this.stateMachine.transition(Event.Enable)
        }

        if(state is State.Google && event is Event.Enable) {
            // Google is skipped, falling through to System, when background use is off or location
            // is switched off.
            if (locationConfig().backgroundEnabled) {
                if(googleLocationProvider.isLocationEnabled()) {
                    googleLocationProvider.start {
                        // Moves on to the system provider only while still in the Google state
                        this.stateMachine.transitionIfInState(State.Google, event = Event.Enable)
                    }
                } else {
                    this.stateMachine.transition(Event.Enable)
                }
            } else {
                this.stateMachine.transition(Event.Enable)
            }
        }

        if(state is State.System && event is Event.Enable) {
            if(systemLocationProvider.hasEnabledProviders())
                systemLocationProvider.start()
            else
                stateMachine.transition(Event.Disable)
        }

        // Any Disable reaches this branch, so all three sources are stopped whether the machine
        // came from Sensor, Google or System.
        if(state is State.Stopped && event is Event.Disable) {
            googleLocationProvider.stopUpdates()
            systemLocationProvider.stopUpdates()
            sensorProvider.stopSensors()
        }
    }

    /**
     * Each call replaces the listener and builds fresh providers, and both location sources report
     * to that same listener.
     */
    override fun initialize(listener: AppLifecycleListener) {
        this.listener = listener
        this.googleLocationProvider = FusedLocationSource(appContext, listener)
        this.systemLocationProvider = LocationManagerSource(appContext, listener)
        this.sensorProvider = SensorRegistry(appContext)
    }

    override fun reset() { checkers.forEach { it.reset() }  }

    override fun close() { stateMachine.transition(Event.Disable) }

    override fun start() { stateMachine.transition(Event.Enable) }
}
