/*
 * Java-side shape of a Kotlin suspend function taking a BaseId and returning Unit.
 */
package app.cache.baseid;

import kotlin.coroutines.Continuation;

public interface SuspendParamAction {
    Object executeWith(BaseId baseId, Continuation<? super kotlin.Unit> continuation);
}
