/*
 * Registers a single library version component with Firebase's component system, naming this ktx
 * artifact and its version string.
 */
package com.google.firebase.ml.modeldownloader.ktx

import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar

public class FirebaseMlModelDownloaderKtxRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> {
        return listOf(
            LibraryVersionComponent.create(
                "firebase-ml-modeldownloader-ktx", "24.1.2",
            ),
        )
    }
}
