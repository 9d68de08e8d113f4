/*
 * Suspends while DriverProfileApi.getAutoReviewInfo loads the data for the given id.
 */
package app.profile.data

import api.remote.DriverProfileApi
import javax.inject.Inject

class ProfileRepository @Inject constructor(
    private val profileApi: DriverProfileApi
) {
    suspend fun getProfile(id: String) = profileApi.getAutoReviewInfo(id)
}
