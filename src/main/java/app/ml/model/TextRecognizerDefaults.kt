package app.ml.model

import android.net.Uri

/**
 * The body shared by the Java recognizer interfaces (UriPicker, UriHandler, UriResolverOne): the
 * file behind the uri goes through the recognizer's own detect.
 */
object TextRecognizerDefaults {
    @JvmStatic
    suspend fun resolve(recognizer: TextRecognizer, imageUri: Uri): ModelResult<TextResult> =
        recognizer.recognizeUri(imageUri)
}
