package com.priravik.remote.dto

/**
 * One onboarding screen of the shared rides, read by Gson from the "onboarding shared" system
 * parameter and matched by type; the app's own copies carry no image or button link.
 */
data class OnboardingData(
    val type: String?,
    val title: String?,
    val description: String?,
    val button: String?,
    val imageUrl: String? = null,
    val buttonUrl: String? = null,
)
