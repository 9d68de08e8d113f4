/*
 * Holds one delivery order's full details as an immutable model. The top-level class bundles
 * nested value types for dates, markers, purchases, payment status, flags and client info. Nested
 * interfaces hold data objects that act as fixed, enum-like values. The nested plain classes
 * define field-by-field equality and hashing, so two instances with the same fields compare equal.
 * The order itself compares only by id and hash, and OrderType.fromCode turns a numeric code into
 * one of the type objects.
 */
package app.delivery

import app.model.Link

data class OrderInfo(
	val id: Long,
	val version: String,
	val hash: Long,
	val type: OrderType,
	val organization: Organization2,
	val tariff: Tariff,
	val dates: Dates,
	val markers: Markers,
	val warning: String?,
	val price: Price,
	val icons: List<*>,
	val paymentStatus: PaymentStatus?,
	val addresses: List<*>,
	val route: List<*>,
	val geoInfos: List<*>,
	val optionShortInfos: List<*>,
	val clientsInfo: ClientsInfo?,
	val dopInfo: String?,
	val purchases: Purchases2?,
	val flags: Flags2
) {
	class Dates(
		val startInfo: String?,
		val completeInfo: String?
	) {
		/**
		 * Compares both fields by value, and two nulls count as equal, which matches hashCode
		 * using 0 for a null field.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Dates) return false
			
			if (startInfo != other.startInfo) return false
			if (completeInfo != other.completeInfo) return false
			
			return true
		}
		
		override fun hashCode(): Int {
			var result = startInfo?.hashCode() ?: 0
			result = 31 * result + (completeInfo?.hashCode() ?: 0)
			return result
		}
		
		override fun toString(): String {
			return "Dates(startInfo=$startInfo, completeInfo=$completeInfo)"
		}
	}
	
	/**
	 * Sealed, so a when over PaymentStatus is exhaustive with just the Done and InProgress
	 * branches; each subclass supplies message through its own constructor property.
	 */
	sealed class PaymentStatus(private val statusMessage: String?) {
		abstract val message: String?
		
		data class Done(override val message: String?) : PaymentStatus(message)
		data class InProgress(override val message: String?) : PaymentStatus(message)
	}
	
	data class Flags2(
		val isRequested: Boolean
	) {
		/**
		 * Prints the name Flags rather than the class name Flags2.
		 */
		override fun toString(): String {
			return "Flags(isRequested=$isRequested)"
		}
	}
	
	class Purchases2(
		val code: PurchaseCode,
		val iconLink: Link?,
		val title: String?,
		val balance: String?,
		val description: String
	) {
		interface PurchaseCode {
			data object Delivery: PurchaseCode
			
			data object Courier: PurchaseCode
		}
		
		/**
		 * True only when code is the Courier object; Delivery or any other PurchaseCode gives
		 * false.
		 */
		val isCourier get() = code == PurchaseCode.Courier
		
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Purchases2) return false
			
			if (code != other.code) return false
			if (iconLink != other.iconLink) return false
			if (title != other.title) return false
			if (balance != other.balance) return false
			if (description != other.description) return false
			
			return true
		}
		
		/**
		 * Combines the fields in the same order as equals, using the usual 31 multiplier and 0 for
		 * a null field, so equal purchases always share a hash.
		 */
		override fun hashCode(): Int {
			var result = code.hashCode()
			result = 31 * result + (iconLink?.hashCode() ?: 0)
			result = 31 * result + (title?.hashCode() ?: 0)
			result = 31 * result + (balance?.hashCode() ?: 0)
			result = 31 * result + description.hashCode()
			return result
		}
		
		override fun toString(): String {
			return "Purchases(code=$code, iconLink=$iconLink, title=$title, balance=$balance, description=$description)"
		}
	}
	
	interface RideKind {
		data object Arrow: RideKind
		data object Star: RideKind
		/**
		 * Overrides the generated data object text so it prints as Auction instead of Auction2.
		 */
		data object Auction2: RideKind {
			override fun toString(): String = "Auction"
		}
	}
	
	interface OrderType {
		data object Current: OrderType
		data object Advance: OrderType
		data object MyClosed: OrderType
		data object MyAdvance: OrderType
		data object UnFormed: OrderType
		data object Active: OrderType
		
		companion object Factory {
			/**
			 * Maps 0, 1, 2, 3 and -14 to fixed types; null and every other code fall through to
			 * UnFormed, so fromCode(5) gives UnFormed.
			 */
			fun fromCode(code: Long?): OrderType =
				when (code) {
					1L -> Advance
					2L -> MyClosed
					3L -> MyAdvance
					-14L -> Active
					0L -> Current
					else -> UnFormed
				}
		}
	}
	
	class Markers(
		val leftColor: String?,
		val rightColor: String?
	) {
		companion object {
			/**
			 * A single shared instance with both colors null, returned by empty so callers need
			 * not build a new blank Markers.
			 */
			private val EMPTY = Markers(null, null)
			
			val empty: Markers
				/**
				 * JvmStatic lets Java callers read this as a static getter on Markers.
				 */
				@JvmStatic
				get() = EMPTY
		}
		
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Markers) return false
			
			if (leftColor != other.leftColor) return false
			if (rightColor != other.rightColor) return false
			
			return true
		}
		
		override fun hashCode(): Int {
			var result = leftColor?.hashCode() ?: 0
			result = 31 * result + (rightColor?.hashCode() ?: 0)
			return result
		}
		
		override fun toString(): String {
			return "Markers(leftColor=$leftColor, rightColor=$rightColor)"
		}
	}
	
	class ClientsInfo(val dopInfo: String?) {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is ClientsInfo) return false
			
			if (dopInfo != other.dopInfo) return false
			
			return true
		}
		
		override fun hashCode(): Int {
			return dopInfo?.hashCode() ?: 0
		}
		
		override fun toString(): String {
			return "ClientsInfo(dopInfo=$dopInfo)"
		}
	}
	
	// Orders are identified by id and hash only.
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		
		other as OrderInfo
		
		if (id != other.id) return false
		if (hash != other.hash) return false
		
		return true
	}
	
	/**
	 * Uses only the low 32 bits of hash and ignores id; orders that are equal share the same hash,
	 * so they always get the same hash code.
	 */
	override fun hashCode(): Int {
		return hash.toInt()
	}
}
