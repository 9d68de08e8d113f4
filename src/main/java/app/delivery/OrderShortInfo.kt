/*
 * Holds a condensed view of an order for lists, reusing the Dates and Markers types of OrderInfo,
 * and answers free-text searches against its addresses.
 */
package app.delivery

class OrderShortInfo(
	val id: Long,
	val hash: Long,
	val addresses: List<Address2>,
	val price: Price,
	val infoDetails: InfoDetails?,
	val organization: Organization2,
	val dates: OrderInfo.Dates,
	val markers: OrderInfo.Markers,
	val icons: List<*>
) {
	/**
	 * Removes commas, splits on spaces and drops blank words, then returns true when a single
	 * address matches every word. For "Main St, 5" the words are Main, St and 5, and all three
	 * must match the same address through matchesText. An empty filter returns true only if there
	 * is at least one address, because that check sits inside the loop.
	 */
	fun matchesSearch(search: String): Boolean {
		val filter: List<String> = search
			.replace(",", "")
			.split(" ")
			.filter { it.isNotBlank() }
		addresses.forEach { address ->
			if (filter.isEmpty()) {
				return true
			}
			if (filter.all { word ->
					address.matchesText(word)
				}) {
				return true
			}
		}
		return false
	}
	
	class InfoDetails(
		val title: String,
		val selectedText: String
	) {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is InfoDetails) return false
			
			if (title != other.title) return false
			if (selectedText != other.selectedText) return false
			
			return true
		}
		
		override fun hashCode(): Int {
			var result = title.hashCode()
			result = 31 * result + selectedText.hashCode()
			return result
		}
		
		override fun toString(): String {
			return "InfoDetails(title=$title, selectedText=$selectedText)"
		}
	}
	
	/**
	 * Requires matching id, hash and price.paymentMethods, so the same order with changed payment
	 * methods counts as different; all other fields are ignored.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		
		other as OrderShortInfo
		
		if (id != other.id) return false
		if (hash != other.hash) return false
		if (price.paymentMethods != other.price.paymentMethods) return false
		
		return true
	}
	
	/**
	 * Truncates hash to Int; objects that are equal share hash, so this agrees with equals.
	 */
	override fun hashCode(): Int {
		return hash.toInt()
	}
	
	override fun toString(): String {
		return "OrderShortInfo(id=$id, hash=$hash, addresses=$addresses, price=$price, infoDetails=$infoDetails, organization=$organization, dates=$dates, markers=$markers, icons=$icons)"
	}
}
