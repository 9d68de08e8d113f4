/*
 * Drives a position from a start value toward a target value and publishes every step as an
 * immutable state. Public requests launch a coroutine that sends an event into a Tinder state
 * machine. Each valid transition goes to onStateChanged, which pushes the new state into the flow
 * and starts or cancels the single seek job. That job sends a PositionUpdate every 20 ms until the
 * target is reached, which produces Finished.
 */
package app.util3

import com.tinder.StateMachine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

abstract class PlaybackStore {

    /**
     * isStopped covers Idle and Finished and isRunning covers Started and Tick, so Paused counts
     * as neither.
     */
    sealed interface PlaybackState {

        fun isStopped(): Boolean = this is Idle || this is Finished

        fun isRunning(): Boolean = this is Started || this is Tick

        object Idle : PlaybackState

        data class Started(val from: Long, val to: Long, val current: Long) : PlaybackState
        data class Finished(val from: Long, val to: Long) : PlaybackState
        data class Paused(val from: Long, val to: Long, val current: Long) : PlaybackState

        data class Tick(val from: Long, val to: Long, val current: Long) : PlaybackState
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the scope. limitedParallelism(3) lets
     * at most three of these coroutines run at once.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default.limitedParallelism(3))

    /**
     * Only onStateChanged writes this, and only with the target state of a valid transition.
     */
    private val stateFlow: MutableStateFlow<PlaybackState> = MutableStateFlow(PlaybackState.Idle)

    val states: StateFlow<PlaybackState> = stateFlow.asStateFlow()

    /* absolute distance between the start position and the current position */
    fun distance(): Long = when (val st = stateFlow.value) {
        is PlaybackState.Started -> abs(st.current - st.from)
        is PlaybackState.Tick -> abs(st.current - st.from)
        else -> 0
    }

    fun isStopped(): Boolean = stateFlow.value.isStopped()

    /**
     * An event that a state does not list, such as SeekRequest while Started or PlayRequest while
     * Tick, leaves the state unchanged and never reaches onStateChanged.
     */
    private val stateMachine: StateMachine<PlaybackState, Any, Any> = StateMachine.create {
        initialState(PlaybackState.Idle)

        state<PlaybackState.Idle> {
            on<SeekRequest> {
                transitionTo(PlaybackState.Started(it.from, it.to, it.current))
            }
        }

        state<PlaybackState.Started> {
            on<StopRequest> {
                transitionTo(PlaybackState.Idle)
            }
            on<PositionUpdate> {
                transitionTo(PlaybackState.Tick(it.from, it.to, it.current))
            }
        }

        state<PlaybackState.Tick> {
            on<PauseRequest> {
                // from, to and current here come from the Tick being left, not from the event, so
                // pausing freezes the last reported position.
                transitionTo(PlaybackState.Paused(from, to, current))
            }
            on<StopRequest> {
                transitionTo(PlaybackState.Idle)
            }
            on<SeekRequest> {
                transitionTo(PlaybackState.Started(it.from, it.to, it.current))
            }
            on<PositionUpdate> {
                // The target counts as reached once current is at or past `to` in the direction of
                // travel. From 0 to 50, current 50 gives Finished. From 100 to 0, current 0 also
                // gives Finished.
                val finished = (it.from <= it.to && it.current >= it.to) || (it.from > it.to && it.current <= it.to)

                transitionTo(if (finished) PlaybackState.Finished(it.from, it.to) else PlaybackState.Tick(it.from, it.to, it.current))
            }
        }

        state<PlaybackState.Finished> {
            on<StopRequest> {
                transitionTo(PlaybackState.Idle)
            }
            on<SeekRequest> {
                transitionTo(PlaybackState.Started(it.from, it.to, it.current))
            }
        }

        state<PlaybackState.Paused> {
            on<StopRequest> {
                transitionTo(PlaybackState.Idle)
            }
            on<SeekRequest> {
                transitionTo(PlaybackState.Started(it.from, it.to, it.current))
            }
            on<PlayRequest> {
                // This resumes at the frozen position, and onStateChanged starts a new seek job
                // because the Tick is entered from Paused.
                transitionTo(PlaybackState.Tick(from, to, current))
            }
        }

        onTransition {
            if (it is StateMachine.Transition.Valid) {
                onStateChanged(it)
            }
        }
    }

    /**
     * At most one job is tracked. It is replaced when ticking begins and cancelled on any state
     * other than Tick.
     */
    private var seekJob: Job? = null

    /**
     * current must lie between from and to in either order, or the request is silently dropped.
     * start(0, 100, 150) does nothing, while start(100, 0, 40) is accepted. The state changes only
     * after this returns.
     */
    fun start(from: Long, to: Long, current: Long = from) {
        if ((from <= current && current <= to) || (to <= current && current <= from)) {
            scope.launch {
                stateMachine.transition(SeekRequest(from, to, current))
            }
        }
    }

    /* advances the position by 20 every 20 ms until `to` is reached */
    private fun startSeekJob(from: Long, to: Long, current: Long): Job {
        return scope.launch {
            var position = current

            if (!isActive) return@launch
            // A seek that starts at its target sends a single update, which finishes it.
            if ((from <= to && position >= to) || (from > to && position <= to)) {
                stateMachine.transition(PositionUpdate(from, to, position))
                return@launch
            }

            // The first step is sent after one 20 ms wait.
            delay(20)

            while (true) {
                // from == to never gets here, because the check above already finished it.
                if (from < to) {
                    position += 20
                    // The clamp makes the last update land exactly on `to`. From 0 to 50, the
                    // updates are 20, 40 and then 50, which yields Finished.
                    stateMachine.transition(PositionUpdate(from, to, min(to, position)))
                } else {
                    position -= 20
                    stateMachine.transition(PositionUpdate(from, to, max(to, position)))
                }

                /* make sure the coroutine is still running */
                if (!isActive) return@launch
                // This uses the unclamped position. The Finished transition has already cancelled
                // this job through onStateChanged.
                if ((from < to && position >= to) || (from > to && position <= to)) return@launch

                delay(20)
            }
        }
    }

    private fun onStateChanged(transition: StateMachine.Transition.Valid<PlaybackState, Any, Any>) {
        // The flow is updated before reacting, so collectors can briefly see Started before the
        // Tick that follows it.
        stateFlow.update { transition.toState }

        when (val state = transition.toState) {
            is PlaybackState.Started -> {
                seekJob?.cancel()
                // This is sent synchronously inside the transition callback. Started with
                // PositionUpdate becomes Tick from Started, which launches the seek job.
                stateMachine.transition(PositionUpdate(state.from, state.to, state.current))
            }
            is PlaybackState.Tick -> {
                /* ticking only starts when entering from a started or paused state */
                if (transition.fromState is PlaybackState.Started || transition.fromState is PlaybackState.Paused) {
                    // A Tick to Tick step, sent by the running job itself, starts no new job.
                    seekJob = startSeekJob(state.from, state.to, state.current)
                }
            }
            else -> seekJob?.cancel()
        }
    }

    /**
     * This is valid only from Paused.
     */
    fun play() {
        scope.launch {
            stateMachine.transition(PlayRequest)
        }
    }

    /**
     * This is valid only from Tick.
     */
    fun pause() {
        scope.launch {
            stateMachine.transition(PauseRequest)
        }
    }

    /**
     * This is valid from every state except Idle.
     */
    fun stop() {
        scope.launch {
            stateMachine.transition(StopRequest)
        }
    }
}
