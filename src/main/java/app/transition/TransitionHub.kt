package app.transition

class TransitionHub {
    // Phase state machine; each valid transition is logged and passed on to the listeners.
    private val machine: Id.a_2<Phase, Status2, Any> = Id.a_2.c.b {
        // Phase.Idle is passed to b before any d block is declared.
        b(Phase.Idle)
        // Each d(Phase) block lists the Status2 events handled in that phase; f names a target
        // Phase, while c names none.
        d(Id.a_2.d_2.c.a(Phase.Idle::class.java)) state@{
            d(Id.a_2.d_2.c.a(Status2.Pending::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Stopping, null, 2, null)
            }
        }
        d(Id.a_2.d_2.c.a(Phase.Starting::class.java)) state@{
            d(Id.a_2.d_2.c.a(Status2.Active::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Stopping, null, 2, null)
            }
        }
        d(Id.a_2.d_2.c.a(Phase.Stopping::class.java)) state@{
            d(Id.a_2.d_2.c.a(Status2.Active::class.java)) {
                Id.a_2.c_2.a_3.c(this@state, this, null, 1, null)
            }
            d(Id.a_2.d_2.c.a(Status2.Pending::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Running, null, 2, null)
            }
            d(Id.a_2.d_2.c.a(Status2.Finished::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Stopped, null, 2, null)
            }
        }
        d(Id.a_2.d_2.c.a(Phase.Stopped::class.java)) state@{
            d(Id.a_2.d_2.c.a(Status2.Expired::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Resumed, null, 2, null)
            }
        }
        // Resumed appears as a target only under Stopped with Expired.
        d(Id.a_2.d_2.c.a(Phase.Resumed::class.java)) state@{
            d(Id.a_2.d_2.c.a(Status2.Pending::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Running, null, 2, null)
            }
            d(Id.a_2.d_2.c.a(Status2.Expired::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Paused, null, 2, null)
            }
        }
        d(Id.a_2.d_2.c.a(Phase.Paused::class.java)) state@{
            d(Id.a_2.d_2.c.a(Status2.Expired::class.java)) {
                Id.a_2.c_2.a_3.c(this@state, this, null, 1, null)
            }
            d(Id.a_2.d_2.c.a(Status2.Pending::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Running, null, 2, null)
            }
            d(Id.a_2.d_2.c.a(Status2.Finished::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Stopped, null, 2, null)
            }
            // Paused and Blocked both name Starting as the target for Failed.
            d(Id.a_2.d_2.c.a(Status2.Failed::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Starting, null, 2, null)
            }
        }
        d(Id.a_2.d_2.c.a(Phase.Running::class.java)) state@{
            d(Id.a_2.d_2.c.a(Status2.Active::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Ready, null, 2, null)
            }
        }
        d(Id.a_2.d_2.c.a(Phase.Ready::class.java)) state@{
            d(Id.a_2.d_2.c.a(Status2.Active::class.java)) {
                Id.a_2.c_2.a_3.c(this@state, this, null, 1, null)
            }
            d(Id.a_2.d_2.c.a(Status2.Pending::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Waiting, null, 2, null)
            }
            d(Id.a_2.d_2.c.a(Status2.Finished::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Done, null, 2, null)
            }
        }
        // Aborted appears as a target only under Waiting with Cancelled.
        d(Id.a_2.d_2.c.a(Phase.Aborted::class.java)) state@{
            d(Id.a_2.d_2.c.a(Status2.Cancelled::class.java)) {
                Id.a_2.c_2.a_3.c(this@state, this, null, 1, null)
            }
            d(Id.a_2.d_2.c.a(Status2.Active::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Ready, null, 2, null)
            }
            d(Id.a_2.d_2.c.a(Status2.Paused::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Idle, null, 2, null)
            }
        }
        d(Id.a_2.d_2.c.a(Phase.Waiting::class.java)) state@{
            d(Id.a_2.d_2.c.a(Status2.Pending::class.java)) {
                Id.a_2.c_2.a_3.c(this@state, this, null, 1, null)
            }
            d(Id.a_2.d_2.c.a(Status2.Cancelled::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Aborted, null, 2, null)
            }
        }
        d(Id.a_2.d_2.c.a(Phase.Done::class.java)) state@{
            d(Id.a_2.d_2.c.a(Status2.Expired::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Blocked, null, 2, null)
            }
        }
        d(Id.a_2.d_2.c.a(Phase.Blocked::class.java)) state@{
            d(Id.a_2.d_2.c.a(Status2.Expired::class.java)) {
                Id.a_2.c_2.a_3.c(this@state, this, null, 1, null)
            }
            d(Id.a_2.d_2.c.a(Status2.Pending::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Waiting, null, 2, null)
            }
            d(Id.a_2.d_2.c.a(Status2.Finished::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Done, null, 2, null)
            }
            d(Id.a_2.d_2.c.a(Status2.Failed::class.java)) {
                Id.a_2.c_2.a_3.f(this@state, this, Phase.Starting, null, 2, null)
            }
        }
        c { transition ->
            val change = transition as? Id.a_2.e_2.b_2 ?: return@c
            Gl.a_2.a.u("GPS").j(change.toString())
            // Listeners run in the order they were added. A listener must not call addListener
            // from onTransition, because growing the list during forEach throws
            // ConcurrentModificationException.
            listeners.forEach { it.onTransition(change) }
        }
    }

    private val listeners = mutableListOf<TransitionListener>()

    /**
     * Duplicates are kept, so a listener added twice is called twice per change. Listeners are
     * never removed.
     */
    fun addListener(listener: TransitionListener) {
        listeners.add(listener)
    }

    fun send(event: Status2) {
        machine.g(event)
    }

    /**
     * The event reaches g only when machine.b() equals one of states; with an empty array nothing
     * is sent.
     */
    fun sendIfIn(states: Array<Phase>, event: Status2) {
        if (states.contains(machine.b())) {
            machine.g(event)
        }
    }
}
