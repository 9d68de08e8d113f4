package replenish

import app.currency.CurrencySymbolReader
import com.quararo.replenish.ReplenishViewModel
import com.quararo.web.WebViewLauncher
import core.AppComponent

/** What the balance top-up screen asks of the app component beyond BaseActivity's members. */
internal interface ReplenishDependencies : AppComponent {
    fun webViewLauncher(): WebViewLauncher
    fun currencySymbolReader(): CurrencySymbolReader
    fun replenishViewModelFactory(): ReplenishViewModel.ReplenishViewModelFactory
}
