/*
 * Holds the editable list of personal-data items for the premium activation form and turns it into
 * a PersonalInfo2 record. populateItems builds the list from existing data. When the status from
 * the navigation arguments is Review, it picks a layout with several locked residence fields.
 * updateItemValue, updateItemWithFlag and toggleAutoRenew then replace the list with edited
 * copies, and canSubmit recomputes from every new list. submit reads the current list back into
 * PersonalInfo2 and either confirms the review through the API and fires completeEvents, or
 * publishes the record on dataEvents; the inProgress flag, set only by updateItemValue, decides
 * whether that confirmation carries the edited data.
 */
package com.quararo.calsavo.activatepremium

import calsavo.analytics.Analytics
import api.remote.CalsavoApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.driver.model.CalsavoAccount.CalsavoAccountStatus
import app.identity.BirthdayInfo
import app.identity.IdCard
import app.identity.CalsavoPersonalInfo as PersonalInfo2
import app.identity.Residence
import app.livedata.PendingLiveData
import com.quararo.calsavo.activatepremium.CalsavoPersonalItem.PersonalItemId
import com.priravik.remote.dto.calsavo.CalsavoUpgradeReviewBody
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import ui.CoroutineViewModel

/**
 * Each public action runs its body through launchSafely and reads the current list before writing
 * a whole new one.
 */
internal class ActivatePremiumViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    private val analytics: Analytics,
    private val calsavoApi: CalsavoApi,
) : CoroutineViewModel() {

    /**
     * Only promotion is read from these arguments, and only once, to fix premiumState.
     */
    private val args = PersonalInfoFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * As a val it cannot change, so the layout chosen in populateItems and the branch taken in
     * submit always agree.
     */
    val premiumState = CalsavoAccountStatus.fromName(args.promotion)

    /**
     * Starts empty until populateItems runs; every edit swaps in a new list instead of changing an
     * item, so observers of items and canSubmit see each change.
     */
    private val mutableItems = MutableLiveData<List<CalsavoPersonalItem>>(emptyList())
    val items: LiveData<List<CalsavoPersonalItem>>
        get() = mutableItems

    // Every field except the e-mail address must be filled; a lifetime card counts as a filled expiry date.
    val canSubmit: LiveData<Boolean> = items.map { list ->
        list
            .filter { it.id != CalsavoPersonalItem.PersonalItemId.EmailAddress }
            .all {
                // Blank counts as empty. On an empty list all() returns true, so canSubmit is true
                // before populateItems fills the list. Example: a CardExpiredDate item with value
                // "" and checked = true passes, while the same item with checked = false fails.
                it.value.isNullOrBlank().not()
                        || (it.id is CalsavoPersonalItem.PersonalItemId.CardExpiredDate && it.id.checked)
            }
    }

    /**
     * Receives the assembled record when submit runs outside the review status.
     */
    private val dataEventsChannel = PendingLiveData<PersonalInfo2>()
    val dataEvents: LiveData<PersonalInfo2>
        get() = dataEventsChannel

    /**
     * Receives a signal in the review status, after the confirmation request has returned.
     */
    private val completeEventsChannel = PendingLiveData<Unit>()
    val completeEvents: LiveData<Unit>
        get() = completeEventsChannel

    /**
     * Becomes true on the first updateItemValue call, even when no item matches or the value is
     * unchanged, and is never reset here; populateItems, toggleAutoRenew and updateItemWithFlag
     * leave it untouched.
     */
    private var inProgress = false

    init {
        // Runs once per ViewModel instance, so a configuration change that keeps the instance does
        // not log a second view.
        analytics.logScreenView()
    }

    /**
     * Flips the lifetime flag of the expiry-date item and sets enabled to the old flag, so the
     * date is editable exactly when lifetime is off. Example: checked false becomes checked true
     * with enabled false, and toggling again gives checked false with enabled true. The typed
     * value is kept, but submit ignores it while checked.
     */
    fun toggleAutoRenew() = launchSafely {
        val currentItems = mutableItems.value ?: return@launchSafely
        mutableItems.value = currentItems.map { it ->
            val id = it.id
            when (id) {
                is PersonalItemId.CardExpiredDate -> {
                    it.copy(
                        id = id.copy(checked = !id.checked),
                        enabled = id.checked
                    )
                }
                else -> {
                    it
                }
            }
        }
    }

    /**
     * Items are matched with == against the given id; items that do not match are kept unchanged.
     */
    fun updateItemValue(id: CalsavoPersonalItem.PersonalItemId, value: String) = launchSafely {
        val currentItems = mutableItems.value ?: return@launchSafely
        // Set before the list is replaced; it later makes submit send the edited data in the
        // review status.
        inProgress = true
        mutableItems.value = currentItems.map { it.takeIf { it.id == id }?.copy(value = value) ?: it }
    }

    /**
     * Looks up each field by the type of its item id, taking the last matching item and falling
     * back to "" when none exists. Because the two layouts hold different items, some fields
     * always end up empty: firstName, lastName and postalCode in review, and subDistrict, province
     * and rtrw otherwise.
     */
    fun submit() = launchSafely {
        val currentItems = mutableItems.value ?: return@launchSafely

        // Matching with is on the id type finds MaritalStatus whatever its isMale value and
        // CardExpiredDate whatever its checked flag.
        val next = PersonalInfo2(
            firstName = currentItems.lastOrNull { it.id is PersonalItemId.BirthPlace }?.value.orEmpty(),
            lastName = currentItems.lastOrNull { it.id is PersonalItemId.EmailAddress }?.value.orEmpty(),
            fullName = currentItems.lastOrNull { it.id is PersonalItemId.Citizenship }?.value.orEmpty(),
            idCard = IdCard(
                type = currentItems.lastOrNull { it.id is PersonalItemId.EmploymentStatus }?.value.orEmpty(),
                number = currentItems.lastOrNull { it.id is PersonalItemId.TaxId }?.value.orEmpty(),
                expiredDate = currentItems.lastOrNull { it.id is PersonalItemId.CardExpiredDate }?.run {
                    // The cast holds because the lookup only selected a CardExpiredDate id; a
                    // checked card sends the literal LIFE_TIME in place of any typed date.
                    if ((id as PersonalItemId.CardExpiredDate).checked) {
                        "LIFE_TIME"
                    } else {
                        value.orEmpty()
                    }
                }.orEmpty()
            ),
            birthdayInfo = BirthdayInfo(
                place = currentItems.lastOrNull { it.id is PersonalItemId.ResidenceId }?.value.orEmpty(),
                date = currentItems.lastOrNull { it.id is PersonalItemId.CardIssueDate }?.value.orEmpty(),
            ),
            occupation = currentItems.lastOrNull { it.id is PersonalItemId.Education }?.value.orEmpty(),
            gender = currentItems.lastOrNull { it.id is PersonalItemId.ContactPhone }?.value.orEmpty(),
            nationality = currentItems.lastOrNull { it.id is PersonalItemId.Occupation }?.value.orEmpty(),
            religion = currentItems.lastOrNull { it.id is PersonalItemId.ContactNumber }?.value.orEmpty(),
            maritalStatus = currentItems.lastOrNull { it.id is PersonalItemId.MaritalStatus }?.value.orEmpty(),
            residence = Residence(
                address = currentItems.lastOrNull { it.id is PersonalItemId.NoneId }?.value.orEmpty(),
                district = currentItems.lastOrNull { it.id is PersonalItemId.IncomeSource }?.value.orEmpty(),
                village = currentItems.lastOrNull { it.id is PersonalItemId.TaxResidency }?.value.orEmpty(),
                subDistrict = currentItems.lastOrNull { it.id is PersonalItemId.ResidenceStatus }?.value.orEmpty(),
                province = currentItems.lastOrNull { it.id is PersonalItemId.SignatureId}?.value.orEmpty(),
                rtrw = currentItems.lastOrNull { it.id is PersonalItemId.ReferenceId }?.value.orEmpty(),
                postalCode = currentItems.lastOrNull { it.id is PersonalItemId.AddressId }?.value.orEmpty()
            )
        )

        // Review confirms through the API and completes the flow here; any other status only
        // publishes the record on dataEvents and makes no API call.
        if (premiumState is CalsavoAccountStatus.Review) {
            analytics.logSubmit()
            // Untouched data is confirmed with an empty body
            if (inProgress) {
                // Reached only when updateItemValue ran at least once on this instance.
                calsavoApi.confirmUpgradeReview(CalsavoUpgradeReviewBody.of(next))
            } else {
                calsavoApi.confirmUpgradeReview(CalsavoUpgradeReviewBody())
            }
            // Set only after confirmUpgradeReview returns, so the screen is not signalled before
            // the request finishes.
            completeEventsChannel.value = Unit
        } else {
            dataEventsChannel.value = next
        }
    }

    /**
     * Replaces the whole list, dropping earlier edits without resetting inProgress. A null data
     * leaves every value null, which canSubmit treats as empty. The review layout leaves out
     * BirthPlace, EmailAddress and AddressId and adds locked ResidenceStatus, SignatureId and
     * ReferenceId items; the other layout does the reverse.
     */
    fun populateItems(data: PersonalInfo2?) = launchSafely {
        val isReview = premiumState is CalsavoAccountStatus.Review

        val idCard = data?.idCard
        val birthdayInfo = data?.birthdayInfo
        val residence = data?.residence
        val maritalStatus = data?.maritalStatus

        // Locked only in review; the other branch keeps the item's default enabled value.
        val employmentStatus = if (isReview) {
            CalsavoPersonalItem(
                id = CalsavoPersonalItem.PersonalItemId.EmploymentStatus,
                value = idCard?.type,
                enabled = false
            )
        } else {
            CalsavoPersonalItem(
                id = CalsavoPersonalItem.PersonalItemId.EmploymentStatus,
                value = idCard?.type
            )
        }

        // A lifetime card starts checked with an empty, locked date, the same checked and enabled
        // pair toggleAutoRenew gives when turning the flag on; canSubmit accepts it through
        // checked.
        val cardExpiredDate = if (idCard?.isLifeTime() == true) {
            CalsavoPersonalItem(
                id = PersonalItemId.CardExpiredDate(checked = true),
                value = "",
                enabled = false
            )
        } else {
            CalsavoPersonalItem(
                id = PersonalItemId.CardExpiredDate(checked = false),
                value = idCard?.expiredDate,
                enabled = true
            )
        }

        // In both layouts MaritalStatus is enabled only when data has a non-blank gender, the same
        // test updateItemWithFlag applies to a new ContactPhone value.
        mutableItems.value = if (isReview) {
            listOf(
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.Citizenship,
                    value = data?.fullName
                ),
                employmentStatus,
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.TaxId,
                    value = idCard?.number
                ),
                cardExpiredDate,
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.ResidenceId,
                    value = birthdayInfo?.place
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.CardIssueDate,
                    value = birthdayInfo?.date
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.Education,
                    value = data?.occupation
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.ContactPhone,
                    value = data?.gender
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.Occupation,
                    value = data?.nationality
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.ContactNumber,
                    value = data?.religion
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.MaritalStatus(),
                    value = maritalStatus,
                    enabled = data?.gender.isNullOrBlank().not()
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.NoneId,
                    value = residence?.address
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.IncomeSource,
                    value = residence?.district
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.TaxResidency,
                    value = residence?.village
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.ResidenceStatus,
                    value = residence?.subDistrict,
                    enabled = false
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.SignatureId,
                    value = residence?.province,
                    enabled = false
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.ReferenceId,
                    value = residence?.rtrw,
                    enabled = false
                ),
            )
        } else {
            listOf(
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.BirthPlace,
                    value = data?.firstName
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.EmailAddress,
                    value = data?.lastName
                ),
                employmentStatus,
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.TaxId,
                    value = idCard?.number
                ),
                cardExpiredDate,
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.ResidenceId,
                    value = birthdayInfo?.place
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.CardIssueDate,
                    value = birthdayInfo?.date
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.Education,
                    value = data?.occupation
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.ContactPhone,
                    value = data?.gender
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.Occupation,
                    value = data?.nationality
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.ContactNumber,
                    value = data?.religion
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.MaritalStatus(),
                    value = maritalStatus,
                    enabled = data?.gender.isNullOrBlank().not()
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.NoneId,
                    value = residence?.address
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.IncomeSource,
                    value = residence?.district
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.TaxResidency,
                    value = residence?.village
                ),
                CalsavoPersonalItem(
                    id = CalsavoPersonalItem.PersonalItemId.AddressId,
                    value = residence?.postalCode
                )
            )
        }
    }

    /**
     * Works like updateItemValue but does not set inProgress, and it also resets MaritalStatus
     * when the changed id is ContactPhone. A myGender of 0 gives isMale = true and any other
     * number gives false. The reset item is enabled only if the new value is non-blank, so a value
     * of " " leaves it disabled.
     */
    fun updateItemWithFlag(
        id: CalsavoPersonalItem.PersonalItemId,
        value: String,
        myGender: Int
    ) = launchSafely {
        val currentItems = mutableItems.value ?: return@launchSafely
        mutableItems.value = currentItems.map {
            when {
                // Tested first, so an item equal to the given id is only updated and never reset,
                // even when it is the marital status item.
                it.id == id -> it.copy(value = value)
                // Changing the contact phone resets the marital status item
                it.id.isMaritalStatus && id.isContactPhone -> {
                    it.copy(
                        id = CalsavoPersonalItem.PersonalItemId.MaritalStatus(
                            isMale = myGender == 0
                        ),
                        value = "",
                        enabled = value.isBlank().not()
                    )
                }
                else -> it
            }
        }
    }

    /**
     * Dagger supplies Analytics and CalsavoApi, while the caller passes the SavedStateHandle that
     * create forwards to the constructor.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(savedStateHandle: SavedStateHandle): ActivatePremiumViewModel
    }
}
