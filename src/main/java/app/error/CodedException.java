/*
 * Defines a checked exception that carries an int error code along with a message that must not be
 * empty, and can also carry a cause.
 */
package app.error;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

public class CodedException extends Exception {
    private final int code;
    public CodedException(@NonNull String message, int errorCode) {
        // checkNotEmpty runs before super receives the message, so a null or empty message throws
        // instead of creating an exception without text.
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."));
        code = errorCode;
    }

    public CodedException(@NonNull String message, int errorCode, Throwable throwable) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."), throwable);
        code = errorCode;
    }

    public int getCode() {
        return code;
    }
}
