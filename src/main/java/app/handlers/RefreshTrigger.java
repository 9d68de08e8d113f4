package app.handlers;

import androidx.lifecycle.LiveData;

import app.livedata.PendingLiveData;

import kotlin.Unit;

public final class RefreshTrigger {

    private final PendingLiveData<Unit> subject;

    /**
     * This is the same object as subject, exposed only under the LiveData type.
     */
    private final LiveData<Unit> liveData;

    public RefreshTrigger() {
        this.subject = new PendingLiveData<Unit>();
        this.liveData = subject;
    }

    public final LiveData<Unit> getLiveData() {
        return this.liveData;
    }

    /**
     * Sends Unit only while subject.hasActiveObservers() is true. Otherwise the signal is dropped, not queued.
     */
    public final void signal() {
        if (this.subject.hasActiveObservers()) {
            this.subject.postValue(Unit.INSTANCE);
        }
    }
}
