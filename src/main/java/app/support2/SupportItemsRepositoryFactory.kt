/*
 * Dagger-style factory that builds the repository from a provided feedback API. Each get call
 * resolves the provider again and returns a new repository.
 */
package app.support2

import api.remote.FeedbackApi
import dagger.internal.Factory
import javax.inject.Provider

class SupportItemsRepositoryFactory(
  private val api: Provider<FeedbackApi>
) : Factory<SupportItemsRepository> {
  override fun `get`(): SupportItemsRepository = newInstance(api.`get`())

  public companion object {
    @JvmStatic
    public fun create(api: Provider<FeedbackApi>): SupportItemsRepositoryFactory =
        SupportItemsRepositoryFactory(api)

    public fun newInstance(api: FeedbackApi): SupportItemsRepository =
        SupportItemsRepository(api)
  }
}
