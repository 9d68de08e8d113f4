package app.ml.model

import android.graphics.Bitmap
import android.net.Uri

interface ImageClassifier {
    /**
     * The default passes the bitmap and rotation that ImageFileRecognizer yields for the URI on to
     * classifyBitmapWithRotation, unchanged in name and input size.
     */
    suspend fun classifyUri(name: String,
                            inputSize: Int,
                            uri: Uri): ModelResult = ImageFileRecognizer.recognize(
        uri) { bitmap, rotation ->
        classifyBitmapWithRotation(name, inputSize, bitmap, rotation)
    }

    suspend fun classifyBitmapWithRotation(name: String,
                                           inputSize: Int,
                                           bitmap: Bitmap,
                                           rotation: Int): ModelResult
}
