package app.state2;

import androidx.lifecycle.LiveData;

import app.livedata.PendingLiveData;

import kotlin.Unit;

public final class LiveDataHolder {
    private final PendingLiveData liveData = new PendingLiveData();
    /**
     * Exposed as LiveData, so callers get only the read side of that API.
     */
    private final LiveData observable = liveData;

    public final LiveData getLiveData() {
        return observable;
    }

    /**
     * Emits Unit only while an observer waits for it and otherwise does nothing. LiveData.setValue
     * must run on the main thread.
     */
    public final void clearPending() {
        PendingLiveData liveData = this.liveData;
        if (liveData.hasObservers()) {
            liveData.setValue(Unit.INSTANCE);
        }
    }
}
