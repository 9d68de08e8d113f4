/*
 * Java shape of a Kotlin suspend call that takes a theme mode.
 */
package app.map;

import app.model.ThemeMode;

import kotlin.coroutines.Continuation;

public interface RequestExecutor {
    /**
     * Returns the call's result, or Kotlin's suspension marker if it suspends.
     */
    Object execute(ThemeMode themeMode, Continuation continuation);
}
