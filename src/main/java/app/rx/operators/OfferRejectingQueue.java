/*
 * Base QueueDisposable whose offer always throws UnsupportedOperationException; subclasses supply
 * the other queue methods.
 */
package app.rx.operators;

import fuseable.QueueDisposable;

public abstract class OfferRejectingQueue implements QueueDisposable {

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
