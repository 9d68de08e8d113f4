package com.priravik.analytics.data.models.dto

/** The body of one batch request. */
data class BatchDto(
    val metaInfo: MetaInfoDto,
    val events: List<EventDto>,
)
