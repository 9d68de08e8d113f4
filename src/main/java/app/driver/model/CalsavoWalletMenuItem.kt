/*
 * Wraps an account as a list item. The explicit equals and hashCode replace the data-class ones,
 * combining the parent's result with account equality, which compares every CalsavoAccount field.
 */
package app.driver.model

import com.priravik.remote.dto.SimpleListItem

data class CalsavoWalletMenuItem(
    override var id: String?,
    override val type: String?,
    val account: CalsavoAccount
) : SimpleListItem(id = id, type = type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        if (!super.equals(other)) return false

        other as CalsavoWalletMenuItem
        if (account != other.account) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + account.hashCode()
        return result
    }
}
