/*
 * Rejects offer the same way as OfferRejectingQueue, but extends AtomicInteger so subclasses can
 * keep an atomic int state alongside the queue contract.
 */
package app.rx.operators;

import java.util.concurrent.atomic.AtomicInteger;

import fuseable.QueueDisposable;

public abstract class OfferRejectingWip extends AtomicInteger implements QueueDisposable {

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
