/*
 * Computes, once at class load, the flag value callers can add to ask for an immutable
 * PendingIntent, and wraps PendingIntent.getBroadcast.
 */
package app.pendingintent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public abstract class PendingIntentCompat {

    /**
     * FLAG_IMMUTABLE on API level 31 and later (or on S preview builds), else 0.
     */
    public static final int immutableFlag = getImmutableFlag();

    private static int getImmutableFlag() {
        boolean helpMessage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        boolean helpMessage2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        String isReleaseCandidate = "S";
        // Matches a one-letter codename from S to Z on SDK 30 or higher: SDK 30 with codename "S"
        // yields FLAG_IMMUTABLE, while "REL" fails the length check and yields 0.
        boolean isPreSversion = helpMessage2
                && Build.VERSION.CODENAME.length() == 1
                && (Build.VERSION.CODENAME.charAt(0) >= isReleaseCandidate.charAt(0))
                && (Build.VERSION.CODENAME.charAt(0) <= 'Z');
        return helpMessage || isPreSversion ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    /**
     * Passes flags through unchanged; immutableFlag is not added here, so callers must include it
     * themselves.
     */
    public static PendingIntent getBroadcastCompat(Context context, int requestCode,
                                                   android.content.Intent intent,
                                                   int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }
}
