package app.car.model

import avatar.AvatarProvider

class OrganizationSync(
    private val memoryRepository: CachedDriverInfo,
    private val remoteRepository: DriverInfoLoader,
    private val getAvatar: AvatarProvider
) {

    /**
     * Only entries of type AvatarInfoType get a fresh avatar from getAvatar, keeping their
     * canEdit flag; all other entries pass through unchanged.
     */
    private fun DriverFullInfo.withAvatars(): DriverFullInfo {
        return copy(
            subInfoList = subInfoList.map {
                if (it.type is DriverFullInfo.SubInfo.SubInfoType.AvatarInfoType) {
                    it.copy(
                        type = DriverFullInfo.SubInfo.SubInfoType.AvatarInfoType(
                            avatar = getAvatar.avatarOrEmpty(),
                            (it.type as DriverFullInfo.SubInfo.SubInfoType.AvatarInfoType).canEdit
                        )
                    )
                } else {
                    it
                }
            }
        )
    }

    /**
     * Stores only after the remote load succeeds, so a failed load leaves the cached value as it
     * was.
     */
    suspend fun refresh() {
        memoryRepository.set(
            remoteRepository.loadDriverInfo().withAvatars()
        )
    }
}
