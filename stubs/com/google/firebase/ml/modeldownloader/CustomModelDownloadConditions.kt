// Stand-in for Firebase ML's download conditions (not served here); the app sets none.
package com.google.firebase.ml.modeldownloader

class CustomModelDownloadConditions private constructor() {
    class Builder {
        fun build() = CustomModelDownloadConditions()
    }
}
