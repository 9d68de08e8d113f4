/*
 * Callback contract with activity attach and detach methods, a dismiss action, and a runOnReady
 * hook that accepts a Kotlin no-argument callback.
 */
package app.hooks;

import android.app.Activity;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@SuppressWarnings("unused")
public interface ActivityCallbacks
{
    void dismiss();

    void attachActivity(@NonNull Activity activity);

    void detachActivity(@NonNull Activity activity);

    void runOnReady(@NonNull final Function0<Unit> callback);
}
