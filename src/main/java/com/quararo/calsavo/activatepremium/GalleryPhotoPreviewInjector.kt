/*
 * Assigns the supplied view model factory to the given fragment's viewModelFactory property and
 * does nothing else.
 */
package com.quararo.calsavo.activatepremium

abstract class GalleryPhotoPreviewInjector private constructor() {

    companion object {
        @JvmStatic
        fun inject(instance: GalleryPhotoPreviewFragment, viewModelFactory:
                ActivatePhotoViewModel.ViewModelFactory) {
            
            instance.viewModelFactory = viewModelFactory
            
        }
    }
}
