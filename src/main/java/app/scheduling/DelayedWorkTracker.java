/*
 * Delays handing a work spec to a scheduler until its trigger time, keeping one pending runnable
 * per work spec id, so that scheduling again replaces the earlier runnable and cancel drops it.
 */
package app.scheduling;

import androidx.work.impl.Scheduler;

import java.util.HashMap;
import java.util.Map;

import model.WorkSpec;
import work.Clock;
import work.Logger;
import work.RunnableScheduler;

public class DelayedWorkTracker {

    static final String TAG = Logger.tag("DelayedWorkTracker");

    final Scheduler processor;
    private final RunnableScheduler handler;
    private final Clock clock;
    /**
     * An entry stays after its runnable fires and leaves only on the next schedule or cancel for
     * that id.
     */
    private final Map pending;

    public DelayedWorkTracker(Scheduler processor,
        RunnableScheduler runnableScheduler,
        Clock clock)
    {
        this.processor = processor;
        this.handler = runnableScheduler;
        this.clock = clock;
        this.pending = new HashMap();
    }

    public void schedule(final WorkSpec work, long triggerAtMillis) {

        // Cleanup any existing alarms.
        final Runnable alarm  = (Runnable) pending.remove(work.id);
        if (alarm != null) {
            handler.cancel(alarm);
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                Logger.get().log(TAG, "Scheduling work " + work.id);
                processor.schedule(work);
            }
        };

        pending.put(work.id, r);
        // Delay is the trigger time minus now, e.g. trigger 5000 at clock 3000 waits 2000 ms; a
        // past trigger gives a negative delay.
        handler.scheduleWithDelay(triggerAtMillis - clock.currentTimeMillis(),r);
    }

    public void cancel(String workSpecId) {
        Runnable alarm = (Runnable) pending.remove(workSpecId);
        if (alarm != null) {
            handler.cancel(alarm);
        }
    }
}
