package com.priravik.driver.feature.fileuploader

/** The file group an upload belongs to; FileUploader maps each to the server's prefix code. */
enum class FileCode {
    FileCodeFirst,
    FileCodeSecond,
    FileCodeThird,
}
