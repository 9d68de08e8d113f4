package app.timer2

class TimerModeHolder {

    /**
     * Starts in EnabledMode, so isEnabled is true until reassigned.
     */
    var type: TimerMode = TimerMode.EnabledMode

    /**
     * Mode held by [TimerModeHolder]; only [EnabledMode] reports [isEnabled].
     */
    sealed interface TimerMode {
        val isEnabled: Boolean
            get() = this is EnabledMode

        object EnabledMode : TimerMode

        object DisabledMode : TimerMode
    }
}
