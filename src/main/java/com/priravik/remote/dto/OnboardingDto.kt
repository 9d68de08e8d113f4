package com.priravik.remote.dto

import app.content.ListItem

/**
 * One Calsavo onboarding item, read by Gson from the "calsavoOnboarding" system parameter (the
 * same keys as [OnboardingData]). Its type names the state it is shown in: CONNECTED,
 * NEED_CONNECT or CALSAVO; any other stays as it came.
 */
data class OnboardingDto(
    val type: String?,
    val title: String?,
    val description: String?,
    val button: String?,
    val imageUrl: String?,
) {
    fun toEntity() = ListItem(
        when (type) {
            "CONNECTED" -> ListItem.ListItemType.ConnectedState
            "NEED_CONNECT" -> ListItem.ListItemType.NeedConnectState
            "CALSAVO" -> ListItem.ListItemType.CalsavoKind
            else -> ListItem.ListItemType.Unknown(type.orEmpty())
        },
        imageUrl.orEmpty(),
        title.orEmpty(),
        description.orEmpty(),
        button.orEmpty(),
    )
}
