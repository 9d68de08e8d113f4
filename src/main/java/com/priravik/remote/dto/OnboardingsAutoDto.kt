package com.priravik.remote.dto

import app.content.OnboardingPreviewEntity

/**
 * One screen of the auto-assignment onboarding, read by Gson from the "auto_test_onboarding"
 * system parameter (the same keys as [OnboardingData]); a missing text reads as empty.
 */
data class OnboardingsAutoDto(
    val type: String?,
    val title: String?,
    val description: String?,
    val button: String?,
    val imageUrl: String?,
) {
    fun toEntity() = OnboardingPreviewEntity(type.orEmpty(), title.orEmpty(), description.orEmpty(), button.orEmpty(), imageUrl.orEmpty())
}
