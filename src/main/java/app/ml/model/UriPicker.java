/*
 * Extends TextRecognizer and adds a static helper that forwards resolve calls to
 * TextRecognizerDefaults.
 */
package app.ml.model;

import android.net.Uri;

import androidx.annotation.NonNull;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unused")
public interface UriPicker extends TextRecognizer {

    abstract class DefaultDelegates {
        // Forwards to the default implementation shared by all recognizers.
        public static Object resolve(@NonNull final UriPicker self, @NonNull final Uri imageUri, @NonNull final Continuation callback) {
            // The Continuation parameter and Object result match how Kotlin suspend functions are
            // called from Java, and the result is returned unchanged.
            return TextRecognizerDefaults.resolve(self, imageUri, callback);
        }
    }
}
