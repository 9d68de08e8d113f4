/*
 * Device contract: an enabled flag, a suspend-style session refresh that yields a String, and a
 * user agent.
 */
package app.push4;

import android.os.Build;

import kotlin.coroutines.Continuation;

public interface DeviceContext {

    boolean isEnabled();
    Object refreshSession(Continuation<? super String> continuation);
    String getUserAgent();

    abstract class DeviceInfoHelper {

        public static String buildUserAgent(DeviceContext deviceContext) {
            // Ignores its argument and joins manufacturer, model and OS release with slashes.
            return String.format("%s/%s/%s", Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE);
        }
    }
}
