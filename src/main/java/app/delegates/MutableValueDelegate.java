/*
 * Adds setValue to ValueDelegate, so a delegated property can be written as well as read.
 */
package app.delegates;

import kotlin.reflect.KProperty;

public interface MutableValueDelegate extends ValueDelegate {

    public abstract void setValue(Object thisRef, KProperty property, Object value);
    @Override
    public abstract Object getValue(Object thisRef, KProperty property);
}
