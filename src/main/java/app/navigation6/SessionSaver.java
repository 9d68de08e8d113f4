package app.navigation6;

import analytics.EventTracker;
import app.timer2.TimerModeHolder;

/**
 * What StartActivityComponent asks of the app component: the timer mode holder and the event
 * tracker. Both are read at injection time.
 */
public interface SessionSaver {
    TimerModeHolder timerModeHolder();

    EventTracker eventTracker();
}
