package com.priravik.analytics.data.models

import com.priravik.analytics.data.models.dto.BatchDto

/** A batch to send, the ids of the events in it, and the ids to mark ignored once it is sent. */
data class BatchInfo(
    val batchDto: BatchDto? = null,
    val includedEvents: List<Long>? = null,
    val excludedEvents: List<Long>? = null,
)
