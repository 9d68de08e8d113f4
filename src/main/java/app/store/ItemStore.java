/*
 * Keeps the current NotificationList in a MutableStateFlow that starts with an empty list. observe
 * hands out a read-only StateFlow view, and update suspends while it emits a replacement list to
 * collectors.
 */
package app.store;

import app.instructions2.NotificationList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ItemStore {
    private final MutableStateFlow<NotificationList> _state =
            StateFlowKt.MutableStateFlow(new NotificationList(CollectionsKt.emptyList()));

    public final StateFlow<NotificationList> observe() {
        return FlowKt.asStateFlow(_state);
    }

    public final Object update(NotificationList items, Continuation<? super Unit> continuation) {
        Object result = _state.emit(items, continuation);
        // Passes the suspension marker back so the coroutine can be resumed later; otherwise it
        // reports completion as Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
