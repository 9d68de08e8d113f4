// Stand-in for Firebase ML's download type (not served here): the one the app asks for.
package com.google.firebase.ml.modeldownloader

enum class DownloadType {
    LOCAL_MODEL_UPDATE_IN_BACKGROUND,
}
