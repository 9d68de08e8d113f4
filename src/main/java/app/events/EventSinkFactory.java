/*
 * Supplies a new EventLogger on every get or create call, through one factory object reachable as
 * INSTANCE or through getInstance.
 */
package app.events;

import javax.inject.Provider;

public final class EventSinkFactory implements Provider {
    public static final EventSinkFactory INSTANCE = new EventSinkFactory();

    private EventSinkFactory() {
    }

    public static final EventSinkFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public EventLogger get() {
        return create();
    }

    public static final EventLogger create() {
        return new EventLogger();
    }
}
