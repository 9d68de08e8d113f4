/*
 * Turns the profile items loaded from driverInteractor into display items and answers clicks on
 * them by posting navigation screens, links, promo codes or ProfileNavigation actions through
 * LiveData. Incoming intents wait in intentFlow and are combined with the item list, so an intent
 * with a known extra opens its matching item once the list is loaded, and is then cleared. Email
 * and phone edits go through driverInteractor and reload the list afterwards. A phone change that
 * is not confirmed at once emits a ConfirmPhone action, whose response must later be passed to
 * confirmPhoneChange. refreshAll clears the stored session values and then emits an error code and
 * a finish event.
 */
package com.priravik.screen.profile_impl

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.AppState
import app.callsign.CallsignSetter
import countdown.CountDownController
import app.content.LinkEntity
import app.driver.model.ConfirmRequest
import app.geofencing.NextAddressManager
import app.livedata.PendingLiveData
import app.logincode.LoginCodeUpdater
import app.navigation12.Screen
import app.password.SessionWriter
import app.phone.PhoneUpdater
import app.profile.analytics.ProfileAnalytics
import app.push.DriverProfileRepository
import app.push.PushMessageInteractor
import app.timer.Timer2
import com.priravik.driver.domain.model.Email
import com.priravik.remote.dto.ChangePhoneResponse
import com.priravik.remote.dto.SimpleListItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import ui.CoroutineViewModel

class DriverProfileViewModel(
    private val driverInteractor: DriverProfileRepository,
    private val addressStateInteractor: NextAddressManager,
    private val analytics: ProfileAnalytics,
    private val pushMessageInteractor: PushMessageInteractor,
    private val setCallsign: CallsignSetter,
    private val setPassword: SessionWriter,
    private val setPhone: PhoneUpdater,
    private val setLoginCode: LoginCodeUpdater,
    private val countDownController: CountDownController,
) : CoroutineViewModel() {

    private val _loading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> = _loading

    private val _errorCode = PendingLiveData<Int>()
    val errorCode: LiveData<Int> = _errorCode

    private val _itemsList = MutableLiveData<List<SimpleListItem>>(emptyList())
    /**
     * The index passed to DriverInfoTextItem is the position in the full list, so for [avatar,
     * phone, delete-profile] the phone item gets index 1. The avatar check runs before the
     * delete-profile check.
     */
    val items: LiveData<List<ProfileItem>> = _itemsList.map { list ->
        list.mapIndexed { i, item ->
            when {
                item.value == "_avatar_photo_" -> ProfileItem.DriverPhotoItem(item)
                item.isDeleteProfileItem() -> ProfileItem.DeleteProfileItem(item)
                else -> ProfileItem.DriverInfoTextItem(i, item)
            }
        }
    }

    private val _message = PendingLiveData<String?>()
    val message: LiveData<String?> = _message

    private val _hint = PendingLiveData<String>()
    val hint: LiveData<String> = _hint

    private val _finishEvent = PendingLiveData<Unit>()
    val finishEvent: LiveData<Unit> = _finishEvent

    private val _navigationEvent = PendingLiveData<Screen>()
    val navigation: LiveData<Screen> = _navigationEvent

    sealed interface ProfileNavigation {
        data class ChangeEmail(val email: Email) : ProfileNavigation
        data class ConfirmPhone(val changePhoneResponse: ChangePhoneResponse) : ProfileNavigation
        data class PhoneNumberChange(val item: SimpleListItem) : ProfileNavigation
        object Idle : ProfileNavigation
    }

    /**
     * Unlike the pending values above, an action stays set until clearAction or confirmPhoneChange
     * sets it back to null.
     */
    private val _action = MutableLiveData<ProfileNavigation?>(null)
    val action: LiveData<ProfileNavigation?> = _action

    private val _promoCodeValue = PendingLiveData<String?>()
    val promoCode: LiveData<String?> = _promoCodeValue

    private val _deeplinkValue = PendingLiveData<String?>()
    val deeplink: LiveData<String?> = _deeplinkValue

    private val intentFlow = MutableStateFlow<Intent?>(null)

    private val _externalLink = PendingLiveData<LinkEntity>()
    val externalLink: LiveData<LinkEntity> = _externalLink

    /**
     * Analytics is tracked first, then intent observation starts in viewModelScope for the life of
     * the view model.
     */
    init {
        analytics.trackProfileOpen()
        observeIntents()
    }

    private fun observeIntents() {
        // The block runs again whenever either source emits. _itemsList starts as an empty list,
        // so an intent with a "phone" extra that arrives before loading returns at the empty check
        // without being consumed. When loadDriver fills the list, the block runs again, picks
        // "Driver_PhoneNumber", clears the intent and clicks that item.
        combine(
            intentFlow,
            _itemsList.asFlow()
        ) { it, itemsList ->
            val intent = it ?: return@combine
            if (intent.extras == null || itemsList.isEmpty()) return@combine
            // The first matching extra in this order wins. For a promo code the extra's value is
            // appended: drv_promo "1" gives "DRIVER_PROMOCODE_1", which onItemClick tracks as a
            // driver promo.
            val keyFromIntentExtras = when {
                intent.hasExtra("phone") -> "Driver_PhoneNumber"
                intent.hasExtra("car") -> "Driver_Car"
                intent.hasExtra("rating") -> "Driver_rating"
                intent.hasExtra("email") -> "Driver_Email"
                intent.hasExtra("sber") || intent.hasExtra("bankPhone") -> "Driver_BankPhone"
                intent.hasExtra("drv_promo") -> "DRIVER_PROMOCODE_${intent.getStringExtra("drv_promo")}"
                intent.hasExtra("inn") -> "Driver_Inn"
                else -> null
            }
            // The pending intent is consumed before the matching item is handled
            intentFlow.emit(null)
            // An intent with none of these extras is still cleared, so it is not handled again
            // when the list changes.
            if (keyFromIntentExtras == null) return@combine
            itemsList.find { item -> item.type == keyFromIntentExtras }?.let { foundedItem ->
                onItemClick(foundedItem)
            }
        }.catch {
            // Only Exception instances reach postError, and any throwable caught here ends the
            // collection, so later intents are no longer observed.
            if (it is Exception) {
                postError(it)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * If loadSimpleItems throws, loading is not reset here. The postError override resets it when
     * the error is reported through it.
     */
    private suspend fun loadDriver(reload: Boolean) {
        _loading.value = true
        _itemsList.value = driverInteractor.loadSimpleItems(reload)
        _loading.value = false
    }

    private fun openChangeEmail() {
        launchSafely {
            val current = driverInteractor.getDriverEmail()
            analytics.trackEmailState(current.isValid())
            _action.value = ProfileNavigation.ChangeEmail(current)
        }
    }

    fun changeEmail(email: Email) {
        launchSafely {
            try {
                // Cancellation is rethrown so the coroutine still stops. Any other throwable is
                // tracked as a failure and passed on as an Exception that carries only its
                // message.
                val message = driverInteractor.saveEmail(email)
                analytics.trackEmailSaved(true)
                _message.value = message
                loadDriver(true)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                analytics.trackEmailFailed(false)
                postError(Exception(e.message))
            }
        }
    }

    /**
     * number is compared against an item type. onItemClick emits PhoneNumberChange for both
     * Driver_PhoneNumber and Driver_BankPhone, so any other value, such as the bank phone type,
     * goes through removeItem and a reload instead of the confirmation flow.
     */
    fun requestPhoneChange(number: String?, phone: String) {
        launchSafely {
            // Обработка полей, которые не относятся к смене телефона
            if (number != "Driver_PhoneNumber") {
                val successMessage = driverInteractor.removeItem(phone)
                analytics.trackBankSaved(phone.isNotBlank())
                _message.value = successMessage
                loadDriver(true)
                return@launchSafely
            }
            analytics.trackPhoneSaveConfirmed()
            val getChangePhone = driverInteractor.deleteByKey(phone)
            _message.value = getChangePhone.message
            // A confirmed change only needs a reload. Otherwise the response is kept in a
            // ConfirmPhone action so the UI can collect a code and hand both to
            // confirmPhoneChange.
            if (getChangePhone.isConfirmed) {
                analytics.trackPhoneSaved()
                loadDriver(true)
                return@launchSafely
            }
            analytics.trackPhoneCodeWaitOpen()
            _message.value = getChangePhone.message
            _action.value = ProfileNavigation.ConfirmPhone(getChangePhone)
        }
    }

    fun confirmPhoneChange(code: String, changePhoneResponse: ChangePhoneResponse) {
        // The request is built and the action is cleared synchronously, before the network call,
        // so the confirmation step is not emitted again while the update runs.
        val model = ConfirmRequest.create(code, changePhoneResponse)
        _action.value = null
        launchSafely {
            analytics.trackPhoneCodeOpen()
            val response = driverInteractor.updateDriver(model)
            if (response.success) {
                analytics.trackPhoneSaved()
            } else {
                analytics.trackPhoneFailed()
            }
            // A null server message is posted as an empty string, and the list is reloaded whether
            // or not the update succeeded.
            _message.value = response.message ?: ""
            loadDriver(true)
        }
    }

    fun clearAction() {
        _action.value = null
    }

    /**
     * The login and delete-profile checks run before any type match. A null item fails every check
     * and falls through to InternalBrowser with a null value and title.
     */
    fun onItemClick(item: SimpleListItem?) {
        if (item?.isLogin() == true) {
            analytics.trackLoginOpen()
            _action.value = ProfileNavigation.Idle
            return
        }
        if (item?.isDeleteProfileItem() == true) {
            // A delete-profile item with a blank value does nothing beyond returning.
            item?.value
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    _externalLink.value = LinkEntity(it, LinkEntity.LinkType.UrlLinkType)
                }
            return
        }
        if (item?.type == "photo_review") {
            if (item.value == "_avatar_photo_") {
                analytics.trackPhotoChanged(AppState.driverPhoto?.isValid() == true, false)
            } else {
                // Only review entries other than the avatar are counted. With the avatar and three
                // review photos in the list, totalCount is 3.
                val totalCount = _itemsList.value?.count { it.value != "_avatar_photo_" && it.type == "photo_review" } ?: 0
                analytics.trackPhotoControl(item.value ?: "", totalCount)
            }
            _navigationEvent.value = Screen.PhotoReviewList(item?.title, item?.value)
        } else if (item?.type == "Driver_PhoneNumber") {
            _action.value = ProfileNavigation.PhoneNumberChange(item)
        } else if (item?.type == "Driver_BankPhone") {
            _action.value = ProfileNavigation.PhoneNumberChange(item)
        } else if (item?.type == "Driver_Inn") {
            analytics.trackSelfOpen()
            _navigationEvent.value = Screen.Close
        } else if (item?.type == "Driver_Email") {
            openChangeEmail()
        } else if (item?.type?.startsWith("DRIVER_PROMOCODE") == true) {
            // A type ending in "0" is tracked as a client promo and one ending in "1" as a driver
            // promo. Any other suffix skips analytics, but the value is still posted, and null
            // becomes "".
            if (item.type?.endsWith("0") == true) {
                analytics.trackClientPromoOpen()
            } else if (item.type?.endsWith("1") == true) {
                analytics.trackDriverPromoOpen()
            }
            _promoCodeValue.value = item?.value ?: ""
        } else if (item?.type == "Driver_Car") {
            analytics.trackCarOpen()
            _navigationEvent.value = Screen.Main
        } else if (item?.type == "Driver_rating") {
            analytics.trackRatingOpen()
            _navigationEvent.value = Screen.Settings2
        } else if (item?.isDeeplink() == true && !item.value.isNullOrEmpty()) {
            _deeplinkValue.value = item.value
        } else if (item?.isOutsideLink() == true && !item.value.isNullOrEmpty()) {
            _externalLink.value =
                LinkEntity(item.value!!, LinkEntity.LinkType.UrlLinkType)
        } else {
            _navigationEvent.value = Screen.InternalBrowser(
                item?.value,
                item?.title,
            )
        }
    }

    fun showHint(item: SimpleListItem) {
        // An empty hint posts nothing, so no blank hint is shown.
        if (item.hint.isNotEmpty()) {
            _hint.value = item.hint
        }
    }

    fun handleIntent(intent: Intent) {
        // Setting the intent is all that happens here. Matching happens in the combine started by
        // observeIntents.
        launchSafely {
            intentFlow.emit(intent)
        }
    }

    /**
     * The timer is cancelled and data is synced first, then each stored value is cleared with null
     * along with the order and messages. Only after that are error code 101 and the finish event
     * posted. If a step throws, the steps after it are skipped.
     */
    fun refreshAll() {
        launchSafely {
            countDownController.cancel(Timer2.TimerCode.Stopped)
            driverInteractor.syncData()
            setCallsign.setCallsign(null)
            setPassword.write(null)
            setPhone.savePhone(null)
            setLoginCode.save(null)
            addressStateInteractor.clearOrder()
            pushMessageInteractor.clearMessages()
            _errorCode.value = 101
            _finishEvent.value = Unit
        }
    }

    fun reload() {
        launchSafely {
            loadDriver(true)
        }
    }

    /**
     * Errors also end any load in progress, so the loading indicator is turned off after the base
     * handling.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        _loading.value = false
    }
}
