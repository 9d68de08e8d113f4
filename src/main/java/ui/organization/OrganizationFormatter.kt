/*
 * Formats an organization's balance with a currency symbol; a null balance is passed on as an
 * empty string.
 */
package ui.organization

import android.content.Context
import app.AppState
import com.priravik.remote.dto.Organization

fun Organization.formatBalance(context: Context, currencySymbol: String): String {
  return AppState.getSumWithCurrency(context, balance ?: "", currencySymbol)
}
