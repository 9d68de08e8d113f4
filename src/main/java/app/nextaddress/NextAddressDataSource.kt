package app.nextaddress

import com.priravik.remote.dto.nextaddress.AddressesState

/** Where the next-address state of the current order is kept between reads. */
interface NextAddressDataSource {
    suspend fun getNextAddresses(orderId: Long): AddressesState?

    suspend fun saveAddresses(addressesState: AddressesState?)
}
