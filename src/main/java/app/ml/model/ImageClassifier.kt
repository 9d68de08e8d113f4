/*
 * Declares image classification by model name. classifyUri is a default that lets
 * ImageFileRecognizer turn the URI into a bitmap and a rotation, which it passes to
 * classifyBitmapWithRotation, so implementers supply only that method.
 */
package app.ml.model

import android.graphics.Bitmap
import app.ml.result.ClassificationResult
import android.net.Uri

interface ImageClassifier {
    suspend fun classifyUri(name: String,
                            inputSize: Int,
                            uri: Uri): ModelResult<ClassificationResult> = ImageFileRecognizer.recognize(
        uri) { bitmap, rotation ->
        classifyBitmapWithRotation(name, inputSize, bitmap, rotation)
    }

    suspend fun classifyBitmapWithRotation(name: String,
                                           inputSize: Int,
                                           bitmap: Bitmap,
                                           rotation: Int): ModelResult<ClassificationResult>
}
