/*
 * Loads one photo requirement for the camera screen, once, when the view model is created, and
 * publishes it as LiveData. The screen arguments come from the SavedStateHandle: promotion is
 * parsed as an account status that can override the upgrade type, and photoCode picks one
 * requirement from the fetched set. The LiveData starts as null, so observers see null until the
 * fetch completes.
 */
package com.quararo.calsavo.activatepremium

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.di6.PhotoRequirementsFetcher
import app.driver.model.CalsavoAccount.CalsavoAccountStatus
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import calsavo.entity.CalsavoUpgradeTypeEntity.UpgradeType
import calsavo.entity.PhotoRequirementsEntity.PhotoRequirementCode
import calsavo.entity.PhotoRequirementsEntity
import ui.CoroutineViewModel

class PhotoRequirementsViewModel
@AssistedInject
constructor(
    @Assisted stateHandle: SavedStateHandle,
    private val photoRequirementsRepository: PhotoRequirementsFetcher
) : CoroutineViewModel() {
    // Parsed during construction, so a missing required argument throws as soon as the view model
    // is created.
    private val args: CalsavoPhotoCameraFragmentArgs =
        CalsavoPhotoCameraFragmentArgs.fromSavedStateHandle(savedStateHandle = stateHandle)
    private val photoStatus =
        CalsavoAccountStatus.fromName(name = args.promotion)
    private val mutableRequirements =
        MutableLiveData<PhotoRequirementsEntity?>(null)
    private val liveRequirements: LiveData<PhotoRequirementsEntity?> =
        mutableRequirements

    // Returns the read-only view, so only this class can set the value.
    fun getRequirements() =
        liveRequirements

    init {
        launchSafely {
            // A failed-upgrade status forces the manual type and a failed-inquiry status the
            // automatic type; any other status falls back to the upgradeType argument.
            val upgradeType = when (photoStatus) {
                is CalsavoAccountStatus.UpgradingFailed -> {
                    UpgradeType.ManualUpgradeType
                }
                is CalsavoAccountStatus.InquiryFailed -> {
                    UpgradeType.AutoUpgradeType
                }
                else -> {
                    UpgradeType.fromValue(value = args.upgradeType)
                }
            }
            val value = photoRequirementsRepository.fetchPhotoRequirements(type = upgradeType)
            // Keeps only the requirement that matches photoCode, not the whole fetched set.
            mutableRequirements.value = value.findByCode(code = PhotoRequirementCode.fromCode(code = args.photoCode))
        }
    }

    @AssistedFactory
    interface PhotoRequirementsViewModelAssistedFactory {
        fun create(stateHandle: SavedStateHandle): PhotoRequirementsViewModel
    }
}
