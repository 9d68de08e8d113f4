/*
 * Gives no photo only when both URLs are absent; one URL is enough, and the other stays null.
 */
package di.modules

import app.auth.session.DriverPhoto
import session.dto.SessionDataDto

class DriverPhotoMapper {
    fun map(dto: SessionDataDto): DriverPhoto? =
        if (dto.photoPreviewUrl == null && dto.photoUrl == null) null else DriverPhoto(dto.photoPreviewUrl, dto.photoUrl)
}
