/*
 * Carries the arguments for an order-list screen through Android Parcelable, using explicit
 * writers and CREATOR objects. OrderListArgs writes the fields of its nested OrderGroupInfo
 * inline, then a search flag, and reads them back in the same order.
 */
package com.quararo.zones_groups.orderlist

import android.os.Parcel
import android.os.Parcelable
import app.groupitems.GroupType

data class OrderListArgs(
    val orderGroupInfo: OrderGroupInfo,
    val isSearchAvailable: Boolean
) : Parcelable {

    data class OrderGroupInfo(
        val type: GroupType,
        val name: String,
        val key: String,
        val code: String,
        val ordersCount: Int,
        val driversCount: Int
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The enum travels by its name and comes back through valueOf, which throws if the
            // name is not a GroupType constant.
            out.writeString(type.name)
            out.writeString(name)
            out.writeString(key)
            out.writeString(code)
            // The read order must mirror this write order exactly: type, name, key and code as
            // strings, then ordersCount and driversCount as ints.
            out.writeInt(ordersCount)
            out.writeInt(driversCount)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OrderGroupInfo> = GroupInfoCreator()

            class GroupInfoCreator : Parcelable.Creator<OrderGroupInfo> {
                // Each !! throws if a string read comes back null; the writer writes only non-null
                // fields, so this happens only for a parcel that writeToParcel did not lay out.
                override fun createFromParcel(parcel: Parcel): OrderGroupInfo {
                    return OrderGroupInfo(
                        type = GroupType.valueOf(parcel.readString()!!),
                        name = parcel.readString()!!,
                        key = parcel.readString()!!,
                        code = parcel.readString()!!,
                        ordersCount = parcel.readInt(),
                        driversCount = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<OrderGroupInfo?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The nested info is written inline, not as a separate Parcelable, so ArgsCreator must
        // read it with OrderGroupInfo.CREATOR before the flag.
        orderGroupInfo.writeToParcel(out, flags)
        // The flag is stored as 1 or 0, and reading treats any nonzero int as true.
        out.writeInt(if (isSearchAvailable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderListArgs> = ArgsCreator()

        class ArgsCreator : Parcelable.Creator<OrderListArgs> {
            override fun createFromParcel(parcel: Parcel): OrderListArgs {
                return OrderListArgs(
                    orderGroupInfo = OrderGroupInfo.CREATOR.createFromParcel(parcel),
                    isSearchAvailable = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<OrderListArgs?> = arrayOfNulls(size)
        }
    }
}
