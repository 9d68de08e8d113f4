package app.ml.model

import android.graphics.Bitmap
import app.ml.result.LabelingResult

/**
 * Labels a frame, turned by rotation degrees, with the on-device image labeler.
 */
interface LabelClassifier {
    suspend fun labelBitmap(bitmap: Bitmap, rotation: Int): ModelResult<LabelingResult>
}
