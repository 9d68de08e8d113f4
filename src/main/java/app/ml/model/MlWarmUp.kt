/*
 * Warms up on-device ML once per instance, the first time handleState sees a session that is
 * neither expired nor a guest. It launches one IO job on the app scope. That job loads the
 * verification rules and starts one download per distinct model name found in their checks. It
 * then runs each detector once on a blank bitmap. The rules loader and the detectors are read
 * through delegated properties backed by their Providers.
 */
package app.ml.model

import android.content.Context
import android.graphics.Bitmap
import app.airplane.StateHandler
import app.auth.session.Session
import app.di11.ProviderDelegates.getValue
import app.remoteconfig.ImageVerificationRulesLoader as GetMLRules
import app.ml.rules.checks
import app.ml.rules.name
import app.ml.model.UriResolverOne as ImageLabelingDetector
import app.ml.model.UriPicker as TextRecognitionDetector
import app.ml.model.ModelDownloader.downloadModel
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MlWarmUp(
    private val appScope: CoroutineScope,
    private val getMLRulesProvider: Provider<GetMLRules>,
    private val faceDetectorProvider: Provider<FaceDetector>,
    private val imageLabelingDetectorProvider: Provider<ImageLabelingDetector>,
    private val textRecognitionDetectorProvider: Provider<TextRecognitionDetector>,
) : StateHandler {

    /**
     * Set before the job is launched and never reset, so the warm-up runs at most once per
     * instance.
     */
    private var initialized = false
    private val getMLRules by getMLRulesProvider
    private val faceDetector by faceDetectorProvider
    private val imageLabelingDetector by imageLabelingDetectorProvider
    private val textRecognitionDetector by textRecognitionDetectorProvider

    override suspend fun handleState(context: Context, session: Session) {
        // An expired or guest session skips the warm-up and leaves the flag false, so a later call
        // with a valid session can still start it.
        if (!session.isExpiredOrGuest() && !initialized) {
            initialized = true
            appScope.launch(Dispatchers.IO) {
                // The set removes repeated names, so two rules that check the same model cause
                // only one download.
                getMLRules
                    .loadRules()
                    .rules
                    .flatMap { Model -> Model.checks }
                    .map { model -> model.name }
                    .toSet()
                    .forEach {
                        // Each download runs as a child of the launched job, and its ModelResult
                        // is discarded.
                        async { downloadModel(it) }
                    }
                // Each detector is run once on a blank bitmap
                val bitmap = Bitmap.createBitmap(224, 224, Bitmap.Config.ARGB_8888)
                // The detections start without waiting for the downloads. Their results are
                // ignored.
                async { faceDetector.detect(bitmap) }
                async { imageLabelingDetector.detect(bitmap) }
                async { textRecognitionDetector.detect(bitmap) }
            }
        }
    }
}
