package com.priravik.driver.feature.fileuploader

import app.files.DownloadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The state of each upload by its code, in memory: FileUploader2 writes it, the upload service and
 * the photo screens read it. A null state means nothing is known (yet) for that code.
 */
class UploadStateRepository {

    private val states = MutableStateFlow<Map<String, DownloadState?>>(emptyMap())

    fun setState(code: String, state: DownloadState?) {
        states.update { it + (code to state) }
    }

    /** The known states of [code]; nothing is emitted while none is set. */
    fun observe(code: String): Flow<DownloadState> = observeState(code).filterNotNull()

    /** The state of [code], null first when none is set. */
    fun observeState(code: String): Flow<DownloadState?> = states.map { it[code] }.distinctUntilChanged()

    fun clear() {
        states.value = emptyMap()
    }
}
