package photoreview

import app.hosts.CurrentHostGetter
import app.profile.data.ProfileUseCase
import app.toolbar.OrganizationLabelFlow
import core.AppComponent

/** What the photo-control list asks of the app component beyond BaseActivity's members. */
interface PhotoReviewListDependencies : AppComponent {
    fun currentHostGetter(): CurrentHostGetter

    fun profileUseCase(): ProfileUseCase

    fun organizationLabelFlow(): OrganizationLabelFlow
}
