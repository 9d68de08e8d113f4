package app.push

import air.DriverSessionManager
import app.driver.model.ConfirmRequest
import app.dto.BaseResponse
import com.priravik.driver.domain.model.Email
import com.priravik.remote.dto.Car
import com.priravik.remote.dto.ChangePhoneResponse
import com.priravik.remote.dto.PersonalInfo
import com.priravik.remote.dto.SimpleListItem

/**
 * The driver's profile as the screens and the order flow use it (cars, info items, e-mail, phone
 * and bank-phone changes, the end of a session), over the session manager's cached driver info.
 */
class DriverProfileRepository(private val sessionManager: DriverSessionManager) {

    /** Fetches the driver info again and returns its cars. */
    suspend fun refreshData(): List<Car> = sessionManager.loadCars(force = true)

    /** The car the server marks current; a blank car when there is none. */
    suspend fun getCurrentCar(): Car = sessionManager.loadCars().firstOrNull { it.currentAuto == 1 } ?: Car()

    suspend fun filterCarsByIds(ids: List<Long>): List<Car> = sessionManager.loadCars().filter { it.autoId in ids }

    suspend fun loadSettings(): PersonalInfo? = sessionManager.loadPersonalInfo()

    suspend fun loadSimpleItems(reload: Boolean): List<SimpleListItem>? = sessionManager.loadInfoItems(reload)

    suspend fun findAvatarPhoto(): SimpleListItem? =
        sessionManager.loadInfoItems(false)?.firstOrNull { it.value == AVATAR_PHOTO }

    /** The e-mail from the driver's info items; empty (not valid) when there is none. */
    suspend fun getDriverEmail(): Email =
        sessionManager.loadInfoItems(false)?.firstOrNull { it.type == EMAIL_TYPE }?.let(Email::fromListItem) ?: Email()

    suspend fun saveEmail(email: Email): String = sessionManager.fetchCode(email.getValue())

    /** Sets the bank phone; returns the server's message. */
    suspend fun removeItem(phone: String): String = sessionManager.fetchToken(phone)

    /** Asks to change the login phone; the response says whether a code must confirm it. */
    suspend fun deleteByKey(phone: String): ChangePhoneResponse = sessionManager.changePhone(phone)

    suspend fun updateDriver(request: ConfirmRequest): BaseResponse = sessionManager.submitRequest(request)

    suspend fun syncData(requestServer: Boolean = true) = sessionManager.signOut(requestServer)

    suspend fun resetData() = sessionManager.closeSession()

    private companion object {
        const val AVATAR_PHOTO = "_avatar_photo_"
        const val EMAIL_TYPE = "Driver_Email"
    }
}
