/*
 * Wraps the driver profile API with a single mutex and a cached driver record, and tears down
 * local session state on sign-out. Most calls run inside mutex.withLock, so profile edits and
 * loads from different coroutines go one at a time. The three list loaders share driverInfo, so a
 * forced refresh through one also updates what the others return. loadPersonalInfo reads the cache
 * without the lock and falls back to loadInfoItems.
 */
package air

import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.driver.location.LegacyCoreContract
import app.driver.model.ConfirmRequest
import app.dto.BaseResponse
import app.notifications2.ShownNotificationCodes
import api.remote.DriverProfileApi
import com.priravik.remote.dto.Car
import com.priravik.remote.dto.ChangePhoneResponse
import com.priravik.remote.dto.InfoDriver
import com.priravik.remote.dto.Organization
import com.priravik.remote.dto.PersonalInfo
import com.priravik.remote.dto.SimpleListItem
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import voip.account.AccountSaver

/**
 * Aggregated profile and session management for the driver application.
 * The manager owns driver profile loading, mutation endpoints and logout flows.
 */
class DriverSessionManager internal constructor(
    private val profileApi: DriverProfileApi,
    private val getSession: GetSession,
    private val stopSession: MemoryCleaner,
    private val shownSystemNotificationRepository: ShownNotificationCodes,
    private val legacyCoreContract: LegacyCoreContract,
    private val setSipData: AccountSaver
) {
    /**
     * Mutex is not reentrant, so loadPersonalInfo calls loadInfoItems without holding it; taking
     * it twice in one coroutine would suspend forever.
     */
    private val mutex = Mutex()
    /**
     * Holds the whole record from the last getNewDriverInfo call; null before the first load and
     * after signOut.
     */
    private var driverInfo: InfoDriver? = null

    suspend fun fetchToken(bankPhone: String): String = mutex.withLock {
        profileApi.setBankPhone(bankPhone)
    }

    suspend fun fetchCode(email: String): String = mutex.withLock {
        profileApi.changeEmail(email)
    }

    suspend fun changePhone(token: String): ChangePhoneResponse = mutex.withLock {
        profileApi.changePhone(token)
    }

    suspend fun submitRequest(request: ConfirmRequest): BaseResponse = mutex.withLock {
        profileApi.confirmPhone(
            shortCode = request.shortCode,
            longCode = request.longCode.orEmpty()
        )
    }

    suspend fun loadCars(force: Boolean = false): List<Car> = mutex.withLock {
        val cached = driverInfo?.cars
        // With force=false and cars cached, they return with no network call; force=true refetches
        // even when a cached list exists.
        if (!force && cached != null) {
            cached
        } else {
            driverInfo = profileApi.getNewDriverInfo()
            driverInfo?.cars ?: emptyList()
        }
    }

    suspend fun loadInfoItems(force: Boolean): List<SimpleListItem>? =
        mutex.withLock {
            val cached = driverInfo?.info
            if (cached == null || force) {
                driverInfo = profileApi.getNewDriverInfo()
                driverInfo!!.info
            } else {
                cached
            }
        }

    suspend fun loadOrganization(force: Boolean): List<Organization> =
        mutex.withLock {
            val cached = driverInfo?.organization
            if (cached == null || force) {
                driverInfo = profileApi.getNewDriverInfo()
                driverInfo?.organization ?: emptyList()
            } else {
                cached
            }
        }

    suspend fun loadPersonalInfo(): PersonalInfo? {
        // A cached value returns at once; otherwise a forced info load refreshes driverInfo and
        // personalInfo is read from that new record, which can still be null.
        val cached = driverInfo?.personalInfo
        if (cached != null) return cached
        loadInfoItems(true)
        return driverInfo?.personalInfo
    }

    suspend fun closeSession() {
        profileApi.logout(emptyMap())
        stopSession.clear()
    }

    suspend fun signOut(requestServer: Boolean) {
        val session = getSession.fetchSession()

        // Guest or expired sessions skip the server call whatever requestServer says.
        if (!session.isExpiredOrGuest() && requestServer) {
            val params = HashMap<String, String>()
            params["signout"] = "1"
            // A refused logout (the server has dropped the token) still ends the session here.
            runCatching { profileApi.logout(params) }
        }

        // Taken under the lock, so it waits for any running load, and the record that load stored
        // is dropped.
        mutex.withLock { driverInfo = null }
        legacyCoreContract.fetchRadiuses()

        setSipData.saveAccount(null)
        stopSession.clear()
        shownSystemNotificationRepository.clear()
    }
}
