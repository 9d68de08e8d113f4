/*
 * Static setters through which the dependency-injection component hands the details fragment its
 * image loader and view-model factory; each one only assigns the fragment's field.
 */
package com.priravik.screen.announcements_impl.details

import coil.ImageLoader

public abstract class AnnouncementDetailsFragmentInjector {
  companion object INJECTOR {
    @JvmStatic
    fun injectImageLoader(
      instance: AnnouncementDetailsFragment,
      imageLoader: ImageLoader,
    ) {
      instance.imageLoader = imageLoader
    }

    @JvmStatic
    fun injectViewModelFactory(
      instance: AnnouncementDetailsFragment,
      viewModelFactory: AnnouncementDetailsViewModel.ViewModelFactory,
    ) {
      instance.viewModelFactory = viewModelFactory
    }
  }
}
