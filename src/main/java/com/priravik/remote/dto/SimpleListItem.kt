/*
 * Describes one list or menu entry received as JSON, with its kind read from the id and type
 * strings through equality checks. Nullable fields default to empty strings, and hint and isActive
 * wrap private backing fields to give non-null answers. Two entry kinds convert into specialised
 * menu items: the banner maps its own fields, while the wallet parses the properties string as
 * JSON. Equality and hashing use the same seven fields and leave out isActive and iconUrl.
 */
package com.priravik.remote.dto

import app.driver.model.CalsavoBannerMenuItem
import app.driver.model.CalsavoWalletMenuItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.remote.dto.calsavo.CalsavoWalletItemProperties
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.lang.reflect.Type
import java.util.Locale

@Serializable
open class SimpleListItem(
    @SerialName("Id")
    open var id: String? = "",
    @SerialName("Title")
    var title: String? = "",
    @SerialName("Subtitle")
    var subTitle: String? = "",
    @SerialName("Type")
    open val type: String? = "",
    @SerialName("Value")
    var value: String? = "",
    @SerialName("Hint")
    private var _hint: String? = null,
    @SerialName("Properties")
    val properties: String? = "",
    @SerialName("IsActive")
    private var _isActive: Boolean? = null,
    @SerialName("IconUrl")
    val iconUrl: String? = null
) {

    val hint: String
        get() = _hint ?: ""

    val canBeChecked: Boolean
        get() = type == "CanBeChecked"
    val canBeSelected: Boolean
        get() = type == "CanBeSelected"

    /**
     * Only this check ignores case, so "DRIVER_CALLSIGN" also matches.
     */
    fun isLogin(): Boolean = type.equals("driver_callsign", true)

    fun isCommissionItem(): Boolean = id == "COMMISSION"

    fun isProfileItem(): Boolean = id == "PROFILE"

    fun isActiveOption(): Boolean = value == "1"

    /**
     * A missing IsActive counts as active; only an explicit false turns the item off.
     */
    fun isActive(): Boolean = _isActive != false

    fun isAccountNumber(): Boolean = type == "ACCOUNT_NUMBER"

    fun isDriverPhoneNumber(): Boolean = type == "Driver_PhoneNumber"

    fun isToolingItem(): Boolean  = id == "TOOLING"

    fun isDeleteProfileItem(): Boolean = type == "Delete_Profile"

    /**
     * Uppercasing with the default locale makes "money" and "Money" match as well.
     */
    fun isMoney(): Boolean = value?.uppercase(Locale.getDefault()) == "MONEY"

    fun isDeeplink(): Boolean = type == "Deeplink"

    fun isInternalLink(): Boolean = type == "Link"

    fun isOutsideLink(): Boolean = type == "OUTSIDE_LINK"

    fun isActivityLevelItem(): Boolean = id == "ACTIVITY_LEVEL"

    fun isSystemNotification(): Boolean = id == "SYSTEM_NOTIFICATION_ID"

    /**
     * Throws a NullPointerException when id or value is null.
     */
    fun toStateItemMenu(): NewStateMenuItem = NewStateMenuItem(id!!, value!!)

    fun isCalsavoWallet() : Boolean = id == "CALSAVO_WALLET" && type == "CalsaVoWallet"

    fun isCalsavoBanner(): Boolean = id == "REGISTER" && type == "Banner"

    fun toCalsavoBannerItem(): SimpleListItem? {
        // A null value or title becomes an empty url or message; any other entry gives null.
        return if (isCalsavoBanner()) CalsavoBannerMenuItem(id = id, type = type, url = value ?: "", message = title ?: "") else null
    }


    fun toCalsavoWalletItem(): CalsavoWalletMenuItem? {
        if (!isCalsavoWallet()) return null

        // runCatching turns malformed JSON into null, and a null result from Gson also ends in a
        // null item, so callers get a wallet item only when properties parse.
        val linkedAccountProperty: CalsavoWalletItemProperties? = runCatching {
            val propertyTypeToken: Type = object : TypeToken<CalsavoWalletItemProperties>() {}.type
            Gson().fromJson<CalsavoWalletItemProperties>(
                properties ?: "",
                propertyTypeToken
            )
        }.getOrNull()

        return linkedAccountProperty?.let {
            CalsavoWalletMenuItem(id = id, type = type, account = it.toAccount())
        }
    }

    /**
     * The copy drops isActive and iconUrl, which fall back to null, so a copied inactive item
     * reads as active.
     */
    fun copy(
        id: String? = this.id,
        title: String? = this.title,
        subTitle: String? = this.subTitle,
        type: String? = this.type,
        value: String? = this.value,
        _hint: String? = this._hint,
        properties: String? = this.properties
    ): SimpleListItem = SimpleListItem(
        id = id,
        title = title,
        subTitle = subTitle,
        type = type,
        value = value,
        _hint = _hint,
        properties = properties
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass such as a banner item never equals a plain
        // SimpleListItem with the same fields.
        if (javaClass != other?.javaClass) return false

        other as SimpleListItem

        if (id != other.id) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (type != other.type) return false
        if (value != other.value) return false
        if (_hint != other._hint) return false
        if (properties != other.properties) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields as equals, with each null counting as 0, so equal items share a
        // hash.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (_hint?.hashCode() ?: 0)
        result = 31 * result + (properties?.hashCode() ?: 0)
        return result
    }
}
