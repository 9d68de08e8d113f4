package app.ml.model

import android.graphics.Bitmap
import android.graphics.Matrix
import app.ml.model.ModelResult.Error
import app.ml.model.ModelResult.Success
import app.ml.result.ClassificationResult
import com.google.firebase.ml.modeldownloader.CustomModel
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import java.util.concurrent.CancellationException

class ClassifierImpl: ImageClassifier {
    override suspend fun classifyBitmapWithRotation(name: String,
                                                    inputSize: Int,
                                                    bitmap: Bitmap,
                                                    rotation: Int
    ): ModelResult<ClassificationResult> = when (val result = ModelDownloader.downloadModel(name)) {
        is Error -> Error(result.error)
        is Success -> when (val model = (result.data as CustomModel?)?.file) {
            null -> Error(RecognitionError.FileNotFoundError)
            else -> try {
                val preprocessedImage = preprocess(bitmap, inputSize, rotation)
                // The output has shape [1] in FLOAT32, and only index 0 is copied into the result.
                val output = Dl.a_2.f(intArrayOf(1),
                        DataType.FLOAT32)
                // A new Interpreter is created for each classification.
                val interpreter = Interpreter(model)
                try {
                    interpreter.run(preprocessedImage.d(),
                            output.h())
                } finally {
                    interpreter.close()
                }
                Success(ClassificationResult(name, inputSize, output.l(0)))
            } catch (e: CancellationException) {
                throw e // cancellation: Let the caller handle it
            } catch (e: OutOfMemoryError) {
                Error(RecognitionError.OutOfMemoryError)
            } catch (e: Throwable) {
                Error(RecognitionError.Unknown(-1))
            }
        }
        else -> Error(RecognitionError.FileNotFoundError)
    }

    /**
     * Rotation is applied to the bitmap before the processing chain, which takes inputSize for
     * both dimensions with BILINEAR sampling. The result is requested as FLOAT32.
     */
    private fun preprocess(bitmap: Bitmap,
                           inputSize: Int,
                           rotation: Int
    ): Bl.h_2 = Bl.h_2.a(
        Bl.f_2.b_2()
            .d(Cl.a_2(inputSize,
                    inputSize,
                    Cl.a_2.a_3.BILINEAR))
            .e(Al.a_2(DataType.UINT8))
            .f()
            .b(Bl.h_2.b(rotateBitmap(bitmap,
                    rotation))),
        DataType.FLOAT32)

    /**
     * Rotates the whole bitmap about the origin, and createBitmap fits the output to the rotated
     * bounds. Example: 640x480 at 90 degrees becomes 480x640. With filtering on, angles that are
     * not right angles are smoothed.
     */
    private fun rotateBitmap(bitmap: Bitmap,
                             rotation: Int
    ): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix().also {
            it.setRotate(rotation.toFloat()) }
        return Bitmap.createBitmap(bitmap,
            0,
            0,
            width,
            height,
            matrix,
            true)
    }
}
