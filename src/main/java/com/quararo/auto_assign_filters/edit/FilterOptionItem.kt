/*
 * Wraps each FilterOption in the FilterOptionItem subtype that matches its type, so callers can
 * branch on the item's class rather than on the enum. Every item's list key is "option_" followed
 * by the option's code, so two items with the same code share a key.
 */
package com.quararo.auto_assign_filters.edit

import app.instructions.KeyedItem
import com.priravik.driver.domain.model.FilterOption
import com.priravik.driver.domain.model.FilterOption.Type

/**
 * baseOption is used only to build the key; the subclasses expose the same object through their
 * own option property.
 */
sealed class FilterOptionItem(private val baseOption: FilterOption) : KeyedItem("option_${baseOption.code}") {

    abstract val option: FilterOption

    data class GroupOption(override val option: FilterOption) : FilterOptionItem(option)
    data class HeaderOption(override val option: FilterOption) : FilterOptionItem(option)
    data class SetOption(override val option: FilterOption) : FilterOptionItem(option)
    data class CoordinateOption(override val option: FilterOption) : FilterOptionItem(option)
    data class TimeOption(override val option: FilterOption) : FilterOptionItem(option)
    data class BooleanOption(override val option: FilterOption) : FilterOptionItem(option)
    data class IntegerOption(override val option: FilterOption) : FilterOptionItem(option)
    data class DoubleOption(override val option: FilterOption) : FilterOptionItem(option)

    companion object Mapper {
        /**
         * The when has no else branch, so adding a Type constant stops compilation until a
         * matching subtype and branch are added here.
         */
        fun map(option: FilterOption): FilterOptionItem {
            return when (option.type) {
                Type.OptionsGroup -> GroupOption(option)
                Type.OptionsHeader -> HeaderOption(option)
                Type.Set -> SetOption(option)
                Type.Coordinate -> CoordinateOption(option)
                Type.Time -> TimeOption(option)
                Type.Boolean -> BooleanOption(option)
                Type.Integer -> IntegerOption(option)
                Type.Double -> DoubleOption(option)
            }
        }
    }

}
