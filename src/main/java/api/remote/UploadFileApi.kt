package api.remote

import Fl.f_2
import Fl.t_2

import com.priravik.remote.dto.UploadFilePermissionResponse

interface UploadFileApi {
    /**
     * fileCode may be null; operationType is always sent.
     */
    @f_2("api/v1/file/upload/permission")
    suspend fun getUploadFilePermission(
        @t_2("fileCode") fileCode: String?,
        @t_2("operationType") operationType: Int
    ): UploadFilePermissionResponse
}
