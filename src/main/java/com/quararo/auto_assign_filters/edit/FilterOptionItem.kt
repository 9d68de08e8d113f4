package com.quararo.auto_assign_filters.edit

import app.instructions.KeyedItem
import com.priravik.driver.domain.model.FilterOption
import com.priravik.driver.domain.model.FilterOption.Type

/**
 * The key is built from the option code alone, so two options with the same code share a key
 * whichever subclass wraps them.
 */
sealed class FilterOptionItem(private val baseOption: FilterOption) : KeyedItem("option_${baseOption.code}") {

    abstract val option: FilterOption

    data class GroupItem(override val option: FilterOption) : FilterOptionItem(option)
    data class HeaderItem(override val option: FilterOption) : FilterOptionItem(option)
    data class SetItem(override val option: FilterOption) : FilterOptionItem(option)
    data class CoordinateItem(override val option: FilterOption) : FilterOptionItem(option)
    data class TimeItem(override val option: FilterOption) : FilterOptionItem(option)
    data class BooleanItem(override val option: FilterOption) : FilterOptionItem(option)
    data class IntegerItem(override val option: FilterOption) : FilterOptionItem(option)
    data class DoubleItem(override val option: FilterOption) : FilterOptionItem(option)

    companion object Factory {
        fun create(option: FilterOption): FilterOptionItem {
            // This when has no else branch, so adding a Type value stops compilation here until a
            // matching item class is added.
            return when (option.type) {
                Type.OptionsGroup -> GroupItem(option)
                Type.OptionsHeader -> HeaderItem(option)
                Type.Set -> SetItem(option)
                Type.Coordinate -> CoordinateItem(option)
                Type.Time -> TimeItem(option)
                Type.Boolean -> BooleanItem(option)
                Type.Integer -> IntegerItem(option)
                Type.Double -> DoubleItem(option)
            }
        }
    }

}
