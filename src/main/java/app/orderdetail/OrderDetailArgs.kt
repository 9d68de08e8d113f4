/*
 * Carries the seven order detail arguments between screens and converts them to and from a Bundle
 * or a SavedStateHandle. toBundle writes every key, and each reader requires every key, so a
 * toBundle result reads back through fromBundle into an equal object. Both readers throw
 * IllegalArgumentException for any missing key, and only zone_id may hold null. They differ where
 * the handle stores primitives as objects.
 */
package app.orderdetail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Only zoneId is nullable, and as a data class two instances are equal when all seven values
 * match.
 */
public data class ActivityOrderDetailArgs(
    public val orderId: Long,
    public val zoneId: String?,
    public val source: String,
    public val offerOrderSource: String,
    public val isFromSearch: Boolean,
    public val supportCancelRequest: Boolean,
    public val needRequest: Boolean,
) : NavArgs {
    /**
     * Writes all seven keys even when zoneId is null, storing a null mapping so the reader's
     * containsKey check for zone_id still passes. For example, orderId 42 with zoneId null gives a
     * bundle where containsKey("zone_id") is true and getString returns null.
     */
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("order_id", this.orderId)
        result.putString("zone_id", this.zoneId)
        result.putString("source", this.source)
        result.putString("offerOrderSource", this.offerOrderSource)
        result.putBoolean("isFromSearch", this.isFromSearch)
        result.putBoolean("supportCancelRequest", this.supportCancelRequest)
        result.putBoolean("needRequest", this.needRequest)
        return result
    }

    public companion object {
        /**
         * Reads each key in turn and throws at the first problem, so a bundle missing both
         * order_id and source reports only order_id.
         */
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ActivityOrderDetailArgs {
            // Set before any read so that values unparceled from the bundle are resolved with this
            // class's loader.
            bundle.classLoader = ActivityOrderDetailArgs::class.java.classLoader
            val __orderId : Long
            if (bundle.containsKey("order_id")) {
                // getLong returns 0 for a null or differently typed value instead of failing, so
                // only the key's presence is checked here.
                __orderId = bundle.getLong("order_id")
            } else {
                throw IllegalArgumentException("Required argument \"order_id\" is missing and does not have an android:defaultValue")
            }
            // zone_id must be present but may map to null, which is kept as a null zoneId.
            val __zoneId : String?
            if (bundle.containsKey("zone_id")) {
                __zoneId = bundle.getString("zone_id")
            } else {
                throw IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
            }
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                // source and offerOrderSource must be both present and non-null; a present null
                // gets a different message from a missing key.
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            val __offerOrderSource : String?
            if (bundle.containsKey("offerOrderSource")) {
                __offerOrderSource = bundle.getString("offerOrderSource")
                if (__offerOrderSource == null) {
                    throw IllegalArgumentException("Argument \"offerOrderSource\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"offerOrderSource\" is missing and does not have an android:defaultValue")
            }
            val __isFromSearch : Boolean
            if (bundle.containsKey("isFromSearch")) {
                // As with order_id, getBoolean gives false for a null or mistyped value instead of
                // failing.
                __isFromSearch = bundle.getBoolean("isFromSearch")
            } else {
                throw IllegalArgumentException("Required argument \"isFromSearch\" is missing and does not have an android:defaultValue")
            }
            val __supportCancelRequest : Boolean
            if (bundle.containsKey("supportCancelRequest")) {
                __supportCancelRequest = bundle.getBoolean("supportCancelRequest")
            } else {
                throw IllegalArgumentException("Required argument \"supportCancelRequest\" is missing and does not have an android:defaultValue")
            }
            val __needRequest : Boolean
            if (bundle.containsKey("needRequest")) {
                __needRequest = bundle.getBoolean("needRequest")
            } else {
                throw IllegalArgumentException("Required argument \"needRequest\" is missing and does not have an android:defaultValue")
            }
            return ActivityOrderDetailArgs(__orderId, __zoneId, __source, __offerOrderSource,
                    __isFromSearch, __supportCancelRequest, __needRequest)
        }

        /**
         * Applies the same rules as fromBundle to a SavedStateHandle, with no class loader step.
         * The handle returns objects, not primitives, so order_id and the three flags are read as
         * nullable and a present null is rejected, where the Bundle path would have given 0 or
         * false.
         */
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ActivityOrderDetailArgs {
            val __orderId : Long?
            if (savedStateHandle.contains("order_id")) {
                __orderId = savedStateHandle["order_id"]
                if (__orderId == null) {
                    throw IllegalArgumentException("Argument \"order_id\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"order_id\" is missing and does not have an android:defaultValue")
            }
            val __zoneId : String?
            if (savedStateHandle.contains("zone_id")) {
                // As in fromBundle, a present null for zone_id is accepted.
                __zoneId = savedStateHandle["zone_id"]
            } else {
                throw IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
            }
            val __source : String?
            if (savedStateHandle.contains("source")) {
                __source = savedStateHandle["source"]
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            val __offerOrderSource : String?
            if (savedStateHandle.contains("offerOrderSource")) {
                __offerOrderSource = savedStateHandle["offerOrderSource"]
                if (__offerOrderSource == null) {
                    throw IllegalArgumentException("Argument \"offerOrderSource\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"offerOrderSource\" is missing and does not have an android:defaultValue")
            }
            val __isFromSearch : Boolean?
            if (savedStateHandle.contains("isFromSearch")) {
                __isFromSearch = savedStateHandle["isFromSearch"]
                if (__isFromSearch == null) {
                    throw IllegalArgumentException("Argument \"isFromSearch\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isFromSearch\" is missing and does not have an android:defaultValue")
            }
            val __supportCancelRequest : Boolean?
            if (savedStateHandle.contains("supportCancelRequest")) {
                __supportCancelRequest = savedStateHandle["supportCancelRequest"]
                if (__supportCancelRequest == null) {
                    throw IllegalArgumentException("Argument \"supportCancelRequest\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"supportCancelRequest\" is missing and does not have an android:defaultValue")
            }
            val __needRequest : Boolean?
            if (savedStateHandle.contains("needRequest")) {
                __needRequest = savedStateHandle["needRequest"]
                if (__needRequest == null) {
                    throw IllegalArgumentException("Argument \"needRequest\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"needRequest\" is missing and does not have an android:defaultValue")
            }
            return ActivityOrderDetailArgs(__orderId, __zoneId, __source, __offerOrderSource,
                    __isFromSearch, __supportCancelRequest, __needRequest)
        }
    }
}
