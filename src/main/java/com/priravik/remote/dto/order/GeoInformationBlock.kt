/*
 * Holds the geographic part of an order, read by kotlinx.serialization from PascalCase JSON keys,
 * with every field optional and null by default. Callers get the addresses as LocationState
 * objects through toLegacyAddressList. It passes each Address through mapAddressToLegacyAddress
 * and drops those that map to null. A time-to-order value can also be read from additionalInfo.
 * Equality, hashing and toString are written by hand over all eight constructor fields, private
 * ones included.
 */
package com.priravik.remote.dto.order

import android.location.Location
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.driver.model.LocationState

@Serializable
class GeoInformationBlock(
    @SerialName("Latitude")
    private val latitude: Double? = null,
    @SerialName("Longitude")
    private val longitude: Double? = null,
    @SerialName("Addresses")
    val addresses: List<Address>? = null,
    @SerialName("AdditionalInfo")
    val additionalInfo: List<AdditionalInfo>? = null,
    @SerialName("LengthInfo")
    private val lengthInfo: String? = null,
    @SerialName("OrderRoadPoints")
    val orderRoadPoints: List<List<Double>>? = null,
    @SerialName("OrderFeedPoints")
    private val orderFeedPoints: List<List<Double>>? = null,
    @SerialName("NextPoint")
    private val nextPoint: Address? = null
) {
    /**
     * Returns the value of the first AdditionalInfo flagged isTimeToOrder; it is null when
     * additionalInfo is null or no entry is flagged.
     */
    fun getTimeToOrder() = additionalInfo?.firstOrNull { it.isTimeToOrder }?.value

    fun toLegacyAddressList(): List<LocationState> =
        addresses?.mapNotNull(::mapAddressToLegacyAddress).orEmpty()

    private fun mapAddressToLegacyAddress(address: Address): LocationState? {
        val extra = LocationState().apply {
            originAddress = address.mainAddress
            destinationAddress = address.subAddress
            extraAddress = address.remStart
        }
        // This check runs before location is assigned, so an address whose text parts leave
        // isEmpty2 true is dropped even if it carries coordinates.
        if (extra.isEmpty2()) return null
        if (address.hasLocation) {
            // Coordinates are expected when hasLocation is set; a failure leaves the location empty
            extra.location = runCatching {
                Location("").apply {
                    // The !! operators throw when hasLocation is set but a coordinate is null, and
                    // runCatching turns that into a null location.
                    latitude = address.latitude!!
                    longitude = address.longitude!!
                }
            }.getOrNull()
        }
        return extra
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeoInformationBlock) return false
        return latitude == other.latitude &&
            longitude == other.longitude &&
            addresses == other.addresses &&
            additionalInfo == other.additionalInfo &&
            lengthInfo == other.lengthInfo &&
            orderRoadPoints == other.orderRoadPoints &&
            orderFeedPoints == other.orderFeedPoints &&
            nextPoint == other.nextPoint
    }

    /**
     * Combines the same eight fields that equals compares, using 0 for null and a multiplier of
     * 31, so equal blocks hash equally.
     */
    override fun hashCode(): Int {
        var result = latitude?.hashCode() ?: 0
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (addresses?.hashCode() ?: 0)
        result = 31 * result + (additionalInfo?.hashCode() ?: 0)
        result = 31 * result + (lengthInfo?.hashCode() ?: 0)
        result = 31 * result + (orderRoadPoints?.hashCode() ?: 0)
        result = 31 * result + (orderFeedPoints?.hashCode() ?: 0)
        result = 31 * result + (nextPoint?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GeoInformationBlock(latitude=$latitude, longitude=$longitude, addresses=$addresses, additionalInfo=$additionalInfo, lengthInfo=$lengthInfo, orderRoadPoints=$orderRoadPoints, orderFeedPoints=$orderFeedPoints, nextPoint=$nextPoint)"
    }
}
