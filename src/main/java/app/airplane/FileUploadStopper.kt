/*
 * Stops in-flight file work once the session is expired or guest: uploads are cancelled first,
 * then the stored upload state is cleared, while usable sessions leave both untouched.
 */
package app.airplane

import android.content.Context
import app.auth.session.Session
import com.priravik.driver.feature.fileuploader.FileUploader2
import com.priravik.driver.feature.fileuploader.UploadStateRepository

class FileUploadStopper(
    private val fileUploads: FileUploader2,
    private val fileUploadStateRepository: UploadStateRepository,
) : StateHandler {

    override suspend fun handleState(context: Context, state: Session) {
        if (state.isExpiredOrGuest()) {
            fileUploads.cancel()
            fileUploadStateRepository.clear()
        }
    }
}
