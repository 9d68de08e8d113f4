/*
 * Holds an organization record read with kotlinx.serialization: its balance, account, add-funds
 * flag, extra info items and links to cars. The car links from JSON do not carry the cars
 * themselves, so bindCars must be called with the full Car list to fill the transient pairs list.
 * The formatted account number and the bundle value are recomputed on every read. Equality and
 * hash cover only the serialized fields, never the bound cars.
 */
package com.priravik.remote.dto

import app.content.toSupportedLocale
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class Organization(
    @SerialName("Id")
    val id: Long = -1,
    @SerialName("Name")
    val name: String? = null,
    @SerialName("Balance")
    val balance: String? = "0",
    @SerialName("Account")
    val accountId: Long? = null,
    @SerialName("AddFunds")
    /** 1-если у организации подключена функция пополнения корпоративного счёта  */
    val addFunds: Int = 0,

    @SerialName("Description")
    private val description: String? = null,

    @SerialName("AdditionalInfo")
    private val additionalItems: List<SimpleListItem> = emptyList(),

    @SerialName("Autos")
    /** список автомобилей  */
    private val carInOrganization: List<CarInOrganization>? = null
) {
    /**
     * Not serialized; stays empty until bindCars runs.
     */
    @Transient
    private var cars: MutableList<Pair<CarInOrganization, Car>> = mutableListOf()

    fun bindCars(value: List<Car>) {
        // With no Autos list in the data, the method returns and leaves any earlier pairs in
        // place.
        val list = carInOrganization ?: return

        // Each link is matched to the first Car whose autoId equals its carId, and links with no
        // match are dropped, so three links with two matching cars give two pairs.
        val pairs = list.map { c ->
            c to value.find { c.carId == it.autoId }
        }.filter { it.second != null }.map { it.first to it.second!! }

        // Clearing first makes a repeated call replace the pairs instead of appending to them.
        cars.clear()
        cars.addAll(pairs)
    }

    fun hasAccountId(): Boolean {
        return accountId != null
    }

    fun isAddFunds(): Boolean {
        // Only 1 counts as enabled, so the default 0 or any other value reads as false.
        return addFunds == 1
    }

    val formattedAccountNumber: String?
        get() {
            // Null when no additional item is an account number; otherwise the item's title is
            // parsed as a Long and printed with %d in the supported default locale.
            return accountNumber?.title?.let {
                String.format(Locale.getDefault().toSupportedLocale(), "%d", it.toLong())
            }
        }

    /** Номер счета организации */
    private val accountNumber: SimpleListItem?
        get() = additionalItems.firstOrNull { it.isAccountNumber() }

    /**
     * The autoBundle of the first ACTIVE car link, or -1 when there is no such link or no Autos
     * list.
     */
    val bundle: Long
        get() = (carInOrganization?.find { it.statusCode == CarStatusCode.ACTIVE })
            ?.autoBundle ?: -1

    override fun toString(): String {
        return "Organization(id=$id, name=$name, balance=$balance, accountId=$accountId, addFunds=$addFunds, description=$description, additionalItems=$additionalItems, carInOrganization=$carInOrganization)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Organization) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (balance != other.balance) return false
        if (accountId != other.accountId) return false
        if (addFunds != other.addFunds) return false
        if (description != other.description) return false
        if (additionalItems != other.additionalItems) return false
        if (carInOrganization != other.carInOrganization) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, with 0 for nulls, so equal objects get equal hashes.
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (balance?.hashCode() ?: 0)
        result = 31 * result + (accountId?.hashCode() ?: 0)
        result = 31 * result + addFunds.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + additionalItems.hashCode()
        result = 31 * result + (carInOrganization?.hashCode() ?: 0)
        return result
    }
}
