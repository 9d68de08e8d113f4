package app.handlers;

import androidx.lifecycle.G_2;

import app.livedata.PendingLiveData;

import kotlin.Unit;

public final class RefreshTrigger {

    private final PendingLiveData<Unit> subject;

    /**
     * This is the same object as subject, exposed only under the G_2 type.
     */
    private final G_2 liveData;

    public RefreshTrigger() {
        this.subject = new PendingLiveData<Unit>();
        this.liveData = subject;
    }

    public final G_2 getLiveData() {
        return this.liveData;
    }

    /**
     * Sends Unit only while subject.h() is true. Otherwise the signal is dropped, not queued.
     */
    public final void signal() {
        if (this.subject.h()) {
            this.subject.n(Unit.INSTANCE);
        }
    }
}
