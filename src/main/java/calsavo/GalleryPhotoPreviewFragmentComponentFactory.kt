/*
 * Looks up CalsavoScreensDependencies from the fragment's context in create. On inject, it wraps
 * the component's ActivatePremiumViewModelFactory in an ActivatePhotoViewModelFactoryImpl and
 * hands it to GalleryPhotoPreviewInjector.
 */
package calsavo

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import com.quararo.calsavo.activatepremium.ActivatePhotoViewModelFactoryImpl
import com.quararo.calsavo.activatepremium.GalleryPhotoPreviewFragment
import com.quararo.calsavo.activatepremium.GalleryPhotoPreviewInjector

/** The screen registry's factory for [GalleryPhotoPreviewFragment]: its members come from [CalsavoScreensDependencies]. */
object GalleryPhotoPreviewFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        // requireContext throws unless the fragment is attached when create runs.
        val dependencies =
            ComponentLookup.getComponent<CalsavoScreensDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            override fun inject(fragment: Fragment) {
                // A new wrapper is made and the factory is fetched again on every inject. Any
                // other fragment type makes the cast throw.
                GalleryPhotoPreviewInjector.inject(
                    fragment as GalleryPhotoPreviewFragment,
                    ActivatePhotoViewModelFactoryImpl(dependencies.activatePremiumViewModelFactory())
                )
            }
        }
    }
}
