/*
 * Dagger factory for StatusPanelDelegate: get() resolves an OrderStatusPanel from its Provider and
 * hands it to createDelegate, so each call builds a new delegate.
 */
package statuspanel

import com.priravik.driver.feature.order.statuspanel.state.OrderStatusPanel
import dagger.internal.Factory
import javax.inject.Provider

class StatusPanelDelegateProvider(
  private val panelDelegate: Provider<OrderStatusPanel>,
) : Factory<StatusPanelDelegate> {
  override fun get(): StatusPanelDelegate = createDelegate(
    panelDelegate = panelDelegate.get()
  )

  companion object {
    @JvmStatic
    fun create(panelDelegate: Provider<OrderStatusPanel>): StatusPanelDelegateProvider =
        StatusPanelDelegateProvider(
      panelDelegate = panelDelegate
    )

    // Builds the delegate straight from a resolved panel, with no Provider lookup.
    fun createDelegate(panelDelegate: OrderStatusPanel): StatusPanelDelegate =
        StatusPanelDelegate(
      panelDelegate = panelDelegate
    )
  }
}
