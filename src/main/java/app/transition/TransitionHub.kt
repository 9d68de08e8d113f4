/*
 * Tracks a Phase that moves in response to Status2 events, as declared in a Tinder StateMachine.
 * Events enter through send or sendIfIn and are applied synchronously to machine. Each accepted
 * transition is logged and then passed, in registration order, to every TransitionListener added
 * through addListener. An event with no rule for the current phase changes nothing and is not
 * reported.
 */
package app.transition

import com.tinder.StateMachine
import timber.log.Timber

class TransitionHub {
    // Phase state machine; each valid transition is logged and passed on to the listeners.
    private val machine: StateMachine<Phase, Status2, Any> = StateMachine.create {
        // Phase.Idle is passed to initialState before any state block is declared.
        initialState(Phase.Idle)
        // Each state(Phase) block lists the Status2 events handled in that phase; transitionTo names a
        // target Phase, while dontTransition names none.
        state(StateMachine.Matcher.any(Phase.Idle::class.java)) {
            // Idle handles only Pending, which leads straight to Stopping rather than Starting;
            // any other event leaves Idle unchanged.
            on(StateMachine.Matcher.any(Status2.Pending::class.java)) {
                transitionTo(Phase.Stopping)
            }
        }
        // Starting is entered only on Failed from Paused or Blocked, and it leaves only on Active.
        state(StateMachine.Matcher.any(Phase.Starting::class.java)) {
            on(StateMachine.Matcher.any(Status2.Active::class.java)) {
                transitionTo(Phase.Stopping)
            }
        }
        state(StateMachine.Matcher.any(Phase.Stopping::class.java)) {
            on(StateMachine.Matcher.any(Status2.Active::class.java)) {
                // dontTransition still yields a valid transition whose target is the current
                // phase, so it is logged and reaches listeners, unlike an event with no rule here.
                dontTransition()
            }
            on(StateMachine.Matcher.any(Status2.Pending::class.java)) {
                transitionTo(Phase.Running)
            }
            on(StateMachine.Matcher.any(Status2.Finished::class.java)) {
                transitionTo(Phase.Stopped)
            }
        }
        state(StateMachine.Matcher.any(Phase.Stopped::class.java)) {
            on(StateMachine.Matcher.any(Status2.Expired::class.java)) {
                transitionTo(Phase.Resumed)
            }
        }
        // Example path from Stopped: Expired leads to Resumed, a second Expired leads to Paused,
        // Failed leads to Starting, and Active then leads to Stopping.
        state(StateMachine.Matcher.any(Phase.Resumed::class.java)) {
            on(StateMachine.Matcher.any(Status2.Pending::class.java)) {
                transitionTo(Phase.Running)
            }
            on(StateMachine.Matcher.any(Status2.Expired::class.java)) {
                transitionTo(Phase.Paused)
            }
        }
        state(StateMachine.Matcher.any(Phase.Paused::class.java)) {
            on(StateMachine.Matcher.any(Status2.Expired::class.java)) {
                dontTransition()
            }
            on(StateMachine.Matcher.any(Status2.Pending::class.java)) {
                transitionTo(Phase.Running)
            }
            on(StateMachine.Matcher.any(Status2.Finished::class.java)) {
                transitionTo(Phase.Stopped)
            }
            on(StateMachine.Matcher.any(Status2.Failed::class.java)) {
                transitionTo(Phase.Starting)
            }
        }
        state(StateMachine.Matcher.any(Phase.Running::class.java)) {
            on(StateMachine.Matcher.any(Status2.Active::class.java)) {
                transitionTo(Phase.Ready)
            }
        }
        state(StateMachine.Matcher.any(Phase.Ready::class.java)) {
            on(StateMachine.Matcher.any(Status2.Active::class.java)) {
                dontTransition()
            }
            on(StateMachine.Matcher.any(Status2.Pending::class.java)) {
                transitionTo(Phase.Waiting)
            }
            on(StateMachine.Matcher.any(Status2.Finished::class.java)) {
                transitionTo(Phase.Done)
            }
        }
        // Aborted is reached only from Waiting on Cancelled, and Paused here leads back to Idle,
        // closing a loop through the whole graph.
        state(StateMachine.Matcher.any(Phase.Aborted::class.java)) {
            on(StateMachine.Matcher.any(Status2.Cancelled::class.java)) {
                dontTransition()
            }
            on(StateMachine.Matcher.any(Status2.Active::class.java)) {
                transitionTo(Phase.Ready)
            }
            on(StateMachine.Matcher.any(Status2.Paused::class.java)) {
                transitionTo(Phase.Idle)
            }
        }
        state(StateMachine.Matcher.any(Phase.Waiting::class.java)) {
            on(StateMachine.Matcher.any(Status2.Pending::class.java)) {
                dontTransition()
            }
            on(StateMachine.Matcher.any(Status2.Cancelled::class.java)) {
                transitionTo(Phase.Aborted)
            }
        }
        // Done and Blocked move back and forth on Expired and Finished, so neither is a final
        // phase.
        state(StateMachine.Matcher.any(Phase.Done::class.java)) {
            on(StateMachine.Matcher.any(Status2.Expired::class.java)) {
                transitionTo(Phase.Blocked)
            }
        }
        state(StateMachine.Matcher.any(Phase.Blocked::class.java)) {
            on(StateMachine.Matcher.any(Status2.Expired::class.java)) {
                dontTransition()
            }
            on(StateMachine.Matcher.any(Status2.Pending::class.java)) {
                transitionTo(Phase.Waiting)
            }
            on(StateMachine.Matcher.any(Status2.Finished::class.java)) {
                transitionTo(Phase.Done)
            }
            on(StateMachine.Matcher.any(Status2.Failed::class.java)) {
                transitionTo(Phase.Starting)
            }
        }
        onTransition { transition ->
            val change = transition as? StateMachine.Transition.Valid<Phase, Status2, Any> ?: return@onTransition
            Timber.tag("GPS").i(change.toString())
            // Listeners run on the thread that called send, after the log line, in the order they
            // were added.
            listeners.forEach { it.onTransition(change) }
        }
    }

    /**
     * This is declared after machine, but it is read only inside onTransition, which runs on a
     * later transition call, so it is set by then.
     */
    private val listeners = mutableListOf<TransitionListener>()

    fun addListener(listener: TransitionListener) {
        listeners.add(listener)
    }

    /**
     * Any event is passed on as it is; whether the phase changes is decided by the rules declared
     * in machine.
     */
    fun send(event: Status2) {
        machine.transition(event)
    }

    /**
     * The event reaches transition only when machine.state equals one of states; with an empty
     * array nothing is sent.
     */
    fun sendIfIn(states: Array<Phase>, event: Status2) {
        // contains compares with equals, so the current phase must equal one of the listed values.
        if (states.contains(machine.state)) {
            machine.transition(event)
        }
    }
}
