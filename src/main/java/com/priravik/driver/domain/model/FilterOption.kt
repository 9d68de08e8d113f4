/*
 * Holds one filter option: its kind, Type, is derived from a FilterOptionResponse, and its value
 * and enabled state are mutable. Both the option and its Type are hand-written Parcelables.
 * writeToParcel and FilterOptionCreator must keep the same field order, and Type is nested through
 * writeParcelable so that each singleton's own CREATOR restores it. The helper methods check
 * whether a value is present, delegate validation to FilterOptionMatcher, and reformat a
 * colon-separated pair of numbers with formatPrice.
 */
package com.priravik.driver.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.ui.helpers.formatPrice
import com.priravik.remote.dto.FilterOptionResponse

data class FilterOption(
	val code: String,
	val name: String,
	var value: String?,
	val description: String?,
	val source: String?,
	val readOnly: Boolean,
	val min: Double?,
	val max: Double?,
	val groupCode: String?,
	var isEnabled: Boolean,
	val type: Type
): Parcelable {

	sealed class Type: Parcelable {
		// Each subtype carries its own CREATOR, since the parcel stores the runtime class name.
		object Integer : Type() {
			@JvmField
			val CREATOR: Parcelable.Creator<Integer> = object : Parcelable.Creator<Integer> {
				override fun createFromParcel(src: Parcel): Integer {
					// Reads and discards the int marker that writeToParcel wrote, which keeps the
					// parcel position in step. Every subtype's CREATOR does the same and returns
					// its singleton.
					src.readInt()
					return Integer
				}

				override fun newArray(size: Int): Array<Integer?> = arrayOfNulls(size)
			}
		}

		object Double : Type() {
			@JvmField
			val CREATOR: Parcelable.Creator<Double> = object : Parcelable.Creator<Double> {
				override fun createFromParcel(src: Parcel): Double {
					src.readInt()
					return Double
				}

				override fun newArray(size: Int): Array<Double?> = arrayOfNulls(size)
			}
		}

		object Time : Type() {
			@JvmField
			val CREATOR: Parcelable.Creator<Time> = object : Parcelable.Creator<Time> {
				override fun createFromParcel(src: Parcel): Time {
					src.readInt()
					return Time
				}

				override fun newArray(size: Int): Array<Time?> = arrayOfNulls(size)
			}
		}

		object Boolean : Type() {
			@JvmField
			val CREATOR: Parcelable.Creator<Boolean> = object : Parcelable.Creator<Boolean> {
				override fun createFromParcel(src: Parcel): Boolean {
					src.readInt()
					return Boolean
				}

				override fun newArray(size: Int): Array<Boolean?> = arrayOfNulls(size)
			}
		}

		object Set : Type() {
			@JvmField
			val CREATOR: Parcelable.Creator<Set> = object : Parcelable.Creator<Set> {
				override fun createFromParcel(src: Parcel): Set {
					src.readInt()
					return Set
				}

				override fun newArray(size: Int): Array<Set?> = arrayOfNulls(size)
			}
		}

		object OptionsGroup : Type() {
			@JvmField
			val CREATOR: Parcelable.Creator<OptionsGroup> = object : Parcelable.Creator<OptionsGroup> {
				override fun createFromParcel(src: Parcel): OptionsGroup {
					src.readInt()
					return OptionsGroup
				}

				override fun newArray(size: Int): Array<OptionsGroup?> = arrayOfNulls(size)
			}
		}

		object OptionsHeader : Type() {
			@JvmField
			val CREATOR: Parcelable.Creator<OptionsHeader> = object : Parcelable.Creator<OptionsHeader> {
				override fun createFromParcel(src: Parcel): OptionsHeader {
					src.readInt()
					return OptionsHeader
				}

				override fun newArray(size: Int): Array<OptionsHeader?> = arrayOfNulls(size)
			}
		}

		object Coordinate : Type() {
			@JvmField
			val CREATOR: Parcelable.Creator<Coordinate> = object : Parcelable.Creator<Coordinate> {
				override fun createFromParcel(src: Parcel): Coordinate {
					src.readInt()
					return Coordinate
				}

				override fun newArray(size: Int): Array<Coordinate?> = arrayOfNulls(size)
			}
		}

		companion object {
			/**
			 * Branch order matters. For example, BOOLEAN with a null groupCode gives OptionsGroup,
			 * while BOOLEAN with groupCode "A" falls through to Boolean. NONE with a non-null
			 * groupCode matches no branch and throws.
			 */
			fun fromResponse(response: FilterOptionResponse): Type {
				return when {
					response.type == "BOOLEAN" && response.groupCode == null -> OptionsGroup
					response.type == "NONE" && response.groupCode == null -> OptionsHeader
					response.type == "BOOLEAN" -> Boolean
					response.type == "SET" -> Set
					response.type == "COORDINATE" -> Coordinate
					response.type == "TIME" -> Time
					response.type == "DOUBLE" -> Double
					response.type == "INTEGER" -> Integer
					else -> throw IllegalArgumentException("Неизвестный тип: $response!")
				}
			}
		}

		override fun describeContents(): Int = 0

		override fun writeToParcel(dest: Parcel, flags: Int) {
			// Every subtype writes the same marker 1, so the marker carries no type information.
			dest.writeInt(
				when (this) {
					is Integer -> 1
					is Double -> 1
					is Time -> 1
					is Boolean -> 1
					is Set -> 1
					is OptionsGroup -> 1
					is OptionsHeader -> 1
					is Coordinate -> 1
				}
			)
		}
		
	}

	fun isDouble() = type == Type.Double
	
	/**
	 * True only when the option is enabled and its value has a non-whitespace character, so a
	 * disabled option with a value counts as having none.
	 */
	fun hasValue() = isEnabled && !value.isNullOrBlank()

	/**
	 * These two types come only from BOOLEAN or NONE responses that have no groupCode.
	 */
	fun isGroupOrHeader() = type == Type.OptionsGroup || type == Type.OptionsHeader

	/**
	 * By default this checks the current value with emptyValid true; pass newValue to test a
	 * candidate before assigning it.
	 */
	fun validateValue(newValue: String? = value, emptyValid: Boolean = true) = FilterOptionMatcher.matches(this, newValue, emptyValid)
	
	/**
	 * Non-numeric parts are dropped before the size check. "100:2500" gives two formatted numbers
	 * joined by a colon, and "100:x:200" still yields two numbers. A null value, or any other
	 * count of numbers, gives an empty string.
	 */
	fun normalizeValue(): String =
		value?.split(":")
			?.mapNotNull { it.toDoubleOrNull() }
			?.takeIf { it.size == 2 }
			?.let { "${it[0].formatPrice()}:${it[1].formatPrice()}" }.orEmpty()

	override fun describeContents(): Int = 0

	/**
	 * The write order must match the argument order in FilterOptionCreator. Each nullable double
	 * is written as a presence int, followed by the double only when it is present.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(code)
		dest.writeString(name)
		dest.writeString(value)
		dest.writeString(description)
		dest.writeString(source)
		dest.writeInt(if (readOnly) 1 else 0)
		if (min == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(min)
		}
		if (max == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(max)
		}
		dest.writeString(groupCode)
		dest.writeInt(if (isEnabled) 1 else 0)
		// writeParcelable also stores the class name, which is how the matching subtype CREATOR is
		// found on reading.
		dest.writeParcelable(type, flags)
	}

	class FilterOptionCreator : Parcelable.Creator<FilterOption> {
		override fun createFromParcel(src: Parcel): FilterOption {
			// The !! on code and name holds for parcels written by writeToParcel, because both of
			// those properties are non-null.
			return FilterOption(
				src.readString()!!,
				src.readString()!!,
				src.readString(),
				src.readString(),
				src.readString(),
				src.readInt() != 0,
				if (src.readInt() == 0) null else src.readDouble(),
				if (src.readInt() == 0) null else src.readDouble(),
				src.readString(),
				src.readInt() != 0,
				src.readParcelable<Type>(FilterOption::class.java.classLoader)!!
			)
		}

		override fun newArray(size: Int): Array<FilterOption?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FilterOption> = FilterOptionCreator()
	}

}
