/*
 * Reads the stored avatar, and returns one with both URLs null when nothing is stored.
 */
package avatar

class AvatarProvider(
    private val memoryRepository: AvatarRepository,
) {

    fun avatarOrEmpty(): Avatar {
        return memoryRepository.get() ?: Avatar(null, null)
    }
}
