package app.order.ui

import app.delivery.Address2

data class AddressState(val address: Address2, val type: AddressType) {
    /**
     * Sealed, so a when over the type must cover First, Middle and Last.
     */
    sealed interface AddressType {
        // itIsOne is true when the list holds only this address
        data class First(val itIsOne: Boolean) : AddressType

        data object Middle : AddressType {
            override fun toString() = "Middle"
        }

        data object Last : AddressType {
            override fun toString() = "Last"
        }
    }
}
