package com.priravik.driver.ui.activities

import androidx.appcompat.app.AppCompatActivity
import inject.Provider
import app.location.LocationAccess
import voip.ActivityHelper

/**
 * Every field is lateinit: reading one before its inject call has run throws
 * UninitializedPropertyAccessException, so all injection must finish before any code touches
 * these.
 */
abstract class OrganizationState : AppCompatActivity() {

    lateinit var applicationHolderProvider: Provider
    lateinit var userActivityProvider: Provider
    lateinit var mapSourceInteractorProvider: Provider
    lateinit var commandInvokerProvider: Provider
    lateinit var countDownControllerProvider: Provider
    lateinit var currentCityMapChangesProvider: Provider
    lateinit var themeControllerProvider: Provider
    lateinit var mainScreenRouterProvider: Provider
    lateinit var currentScreenRepositoryProvider: Provider
    lateinit var driveActionControllerProvider: Provider
    lateinit var cityControllerProvider: Provider
    lateinit var appEventProvider: Provider
    lateinit var mapFilesAnalyticsProvider: Provider
    lateinit var userInfoAnalyticsProvider: Provider
    lateinit var analyticsProvider: Provider
    lateinit var inAppReviewDelegate: Provider
    /**
     * Unlike the Provider fields around it, this and voipFeature hold the object itself.
     */
    lateinit var locationAccess: LocationAccess
    lateinit var configurationApkProvider: Provider
    lateinit var voiceControllerProvider: Provider
    lateinit var voipFeature: ActivityHelper

}
