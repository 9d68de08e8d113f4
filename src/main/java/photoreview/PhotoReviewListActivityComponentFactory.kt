package photoreview

import android.app.Activity
import app.di11.ActivityInjector
import app.di11.BaseScreenInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.entrypoint.PhotoReviewListActivityInjector
import app.entrypoint.PhotoReviewViewModel
import app.photo.tracking.PhotoControlTracker
import com.quararo.photo_review.PhotoReviewListActivity
import javax.inject.Provider

/**
 * The screen registry's factory for [PhotoReviewListActivity]: BaseActivity's members, the
 * photo-control analytics, the current host and the list's view model from [PhotoReviewListDependencies].
 */
object PhotoReviewListActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        val dependencies = ComponentLookup.getComponent<PhotoReviewListDependencies>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) {
                val list = activity as PhotoReviewListActivity
                BaseScreenInjector.inject(list, dependencies)
                PhotoReviewListActivityInjector.injectViewModelFactory(list, PhotoControlTracker(dependencies.eventTracker()))
                PhotoReviewListActivityInjector.injectDispatcher(list, dependencies.currentHostGetter())
                PhotoReviewListActivityInjector.injectNavigator(list, Provider {
                    PhotoReviewViewModel(dependencies.profileUseCase(), dependencies.organizationLabelFlow())
                })
            }
        }
    }
}
