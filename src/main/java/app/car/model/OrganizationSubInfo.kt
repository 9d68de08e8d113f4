/*
 * Holds one organization sub-entry: a kind, a title, a subtitle and an optional link, all fixed at
 * construction. Callers read the texts through getters and ask the kind and link predicates how to
 * render it. equals and hashCode compare all four values, so entries built from the same data are
 * interchangeable in sets and maps.
 */
package app.car.model

import app.model.Link

class OrganizationSubInfo(
    private val type: SubInfoType,
    private val title: String,
    private val subTitle: String,
    private val link: Link?,
) {

    fun getLink(): Link? {
        return link
    }

    fun getSubTitle(): String {
        return subTitle
    }

    fun getTitle(): String {
        return title
    }

    fun isAccountNumber(): Boolean {
        return type is SubInfoType.AccountNumber
    }

    /**
     * True for a pending or unavailable link, for an internal link, or for any link whose value is
     * non-blank. A null link makes every part false, so an entry without a link has nothing to
     * show.
     */
    fun canShowLink(): Boolean {
        return isLinkPending() ||
                isLinkUnavailable() ||
                (link?.type is Link.LinkType.Internal || !link?.value.isNullOrBlank())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrganizationSubInfo) return false

        return type == other.type &&
                title == other.title &&
                subTitle == other.subTitle &&
                link == other.link
    }

    fun isLinkPending(): Boolean = link?.isDeeplink() ?: false
    fun isRefund(): Boolean = type is SubInfoType.Refund
    fun isCallsign(): Boolean = type is SubInfoType.Callsign

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subTitle.hashCode()
        // A null link contributes 0, which matches equals treating two null links as equal.
        result = 31 * result + (link?.hashCode() ?: 0)
        return result
    }

    fun isLinkUnavailable(): Boolean = link?.isOutside() ?: false

    override fun toString(): String {
        return "OrganizationSubInfo(type=$type, title=$title, subTitle=$subTitle, link=$link)"
    }

    sealed interface SubInfoType {
        data object Refund : SubInfoType
        data object Action : SubInfoType
        data object AccountNumber : SubInfoType
        data object Callsign : SubInfoType
    }
}
