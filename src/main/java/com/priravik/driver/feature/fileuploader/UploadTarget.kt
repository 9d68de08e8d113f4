package com.priravik.driver.feature.fileuploader

/** Where the chunks of one upload go: the upload host and the session key that the hello returned. */
data class UploadTarget(
    val host: String,
    val key: String,
)
