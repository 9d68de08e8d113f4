package Id

import com.tinder.StateMachine

/**
 * Minified name of Tinder's StateMachine, over the library's: c.b {} builds a machine, b() is its
 * current state and g() sends an event. d_2 is the Matcher, c_2 the GraphBuilder with its state
 * definition a_3, e_2 the Transition.
 */
class a_2<S : Any, E : Any, SE : Any> private constructor(private val machine: StateMachine<S, E, SE>) {

    fun b(): S = machine.state

    fun g(event: E): e_2 = e_2.of(machine.transition(event))

    companion object c {
        fun <S : Any, E : Any, SE : Any> b(init: c_2<S, E, SE>.() -> Unit): a_2<S, E, SE> =
            a_2(StateMachine.create { c_2(this).init() })
    }

    /** Matcher: c.a(type) matches every value of that class. */
    class d_2<T : Any, R : T> private constructor(val matcher: StateMachine.Matcher<T, R>) {
        companion object c {
            fun <T : Any, R : T> a(type: Class<R>): d_2<T, R> = d_2(StateMachine.Matcher.any(type))
        }
    }

    /** GraphBuilder: b() sets the initial state, d() defines a state, c() listens to transitions. */
    class c_2<S : Any, E : Any, SE : Any>(private val builder: StateMachine.GraphBuilder<S, E, SE>) {

        fun b(initialState: S) = builder.initialState(initialState)

        fun <T : S> d(stateMatcher: d_2<S, T>, init: a_3<S, E, SE, T>.() -> Unit) =
            builder.state(stateMatcher.matcher) { a_3(this).init() }

        fun c(listener: (e_2) -> Unit) = builder.onTransition { listener(e_2.of(it)) }

        /** StateDefinitionBuilder: d() maps an event to the transition it makes from this state. */
        class a_3<S : Any, E : Any, SE : Any, T : S>(
            val definition: StateMachine.GraphBuilder<S, E, SE>.StateDefinitionBuilder<T>,
        ) {
            fun <V : E> d(eventMatcher: d_2<E, V>, createTransitionTo: T.(V) -> StateMachine.Graph.State.TransitionTo<S, SE>) =
                definition.on(eventMatcher.matcher, createTransitionTo)

            companion object {
                /** transitionTo with defaults: bit 2 of [mask] leaves the side effect unset. */
                @JvmStatic
                fun <S : Any, E : Any, SE : Any, T : S> f(
                    builder: a_3<S, E, SE, T>, from: T, state: S, sideEffect: SE?, mask: Int, marker: Any?,
                ): StateMachine.Graph.State.TransitionTo<S, SE> = with(builder.definition) {
                    from.transitionTo(state, if (mask and 2 != 0) null else sideEffect)
                }

                /** dontTransition with defaults: bit 1 of [mask] leaves the side effect unset. */
                @JvmStatic
                fun <S : Any, E : Any, SE : Any, T : S> c(
                    builder: a_3<S, E, SE, T>, from: T, sideEffect: SE?, mask: Int, marker: Any?,
                ): StateMachine.Graph.State.TransitionTo<S, SE> = with(builder.definition) {
                    from.dontTransition(if (mask and 1 != 0) null else sideEffect)
                }
            }
        }
    }

    /** Transition: a() is the event, b() the state it left. */
    sealed class e_2 {
        abstract fun a(): Any

        abstract fun b(): Any

        /** A valid transition: c() is its side effect, d() the state it entered. */
        data class b_2(val fromState: Any, val event: Any, val toState: Any, val sideEffect: Any?) : e_2() {
            override fun a(): Any = event

            override fun b(): Any = fromState

            fun c(): Any? = sideEffect

            fun d(): Any = toState
        }

        /** An event that the current state does not handle. */
        data class c_2(val fromState: Any, val event: Any) : e_2() {
            override fun a(): Any = event

            override fun b(): Any = fromState
        }

        companion object {
            fun of(transition: StateMachine.Transition<Any, Any, Any>): e_2 = when (transition) {
                is StateMachine.Transition.Valid -> b_2(transition.fromState, transition.event, transition.toState, transition.sideEffect)
                is StateMachine.Transition.Invalid -> c_2(transition.fromState, transition.event)
            }
        }
    }
}
