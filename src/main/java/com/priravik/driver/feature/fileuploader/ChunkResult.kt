package com.priravik.driver.feature.fileuploader

/** The answer to one uploaded range: accepted, so the next range may follow, or refused. */
enum class ChunkResult {
    Success,
    Failure,
}
