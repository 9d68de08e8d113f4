/*
 * Read-only property delegate: getValue receives the owning object and the Kotlin property
 * metadata.
 */
package app.delegates;

import kotlin.reflect.KProperty;

public interface ValueDelegate {

    public abstract Object getValue(Object thisRef, KProperty property);
}
