/*
 * Called like a function, it forwards the id to ProfileRepository.getProfile.
 */
package app.profile.data

import javax.inject.Inject

class ProfileUseCase @Inject constructor(
    private val repository: ProfileRepository
) {
    suspend operator fun invoke(id: String) = repository.getProfile(id)
}
