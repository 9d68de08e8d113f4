// Stand-in for Firebase ML's model downloader (not served here; its server can't be had).
// Nothing is downloaded: every request fails with FirebaseMlException UNAVAILABLE.
package com.google.firebase.ml.modeldownloader

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseModelDownloader private constructor() {
    fun getModel(
        modelName: String,
        downloadType: DownloadType,
        conditions: CustomModelDownloadConditions,
    ): Task<CustomModel> = Tasks.forException(
        FirebaseMlException("No model server here: model $modelName is not available", FirebaseMlException.UNAVAILABLE),
    )

    companion object {
        private val shared by lazy { FirebaseModelDownloader() }

        @JvmStatic
        fun getInstance(): FirebaseModelDownloader = shared
    }
}
