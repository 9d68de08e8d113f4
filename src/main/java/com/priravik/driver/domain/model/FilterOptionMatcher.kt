/*
 * Checks whether a filter option's string value fits the option's min/max bounds, choosing the
 * check by option type. Double and Integer parse the text and test it against the range. Set
 * counts the entries separated by semicolons. The caller's default is used when the value is
 * missing.
 */
package com.priravik.driver.domain.model

import helpers.isCountInRange
import helpers.isInRange
import helpers.isIntInRange

internal object FilterOptionMatcher {

    fun matches(option: FilterOption, value: String?, default: Boolean): Boolean {
        // With no bounds, every value passes, even null or unparsable text.
        if (option.min == null && option.max == null) {
            return true
        }
        // With only an upper bound, a missing value takes the default for every type, Set
        // included.
        if (option.min == null && value == null) {
            return default
        }

        return when {
            option.type == FilterOption.Type.Double -> checkDoubleRange(option, value, default)
            option.type == FilterOption.Type.Integer -> checkIntegerRange(option, value, default)
            // Set ignores the default, so a null value fails here when a lower bound exists.
            option.type == FilterOption.Type.Set -> checkSetMembership(option, value)
            else -> true
        }
    }

    // A missing or empty value yields the default; an unparsable one never matches.
    private fun checkDoubleRange(option: FilterOption, optionValue: String?, default: Boolean): Boolean {
        return optionValue?.takeIf { it.isNotEmpty() }?.let { text ->
            text.toDoubleOrNull()?.let {
                isInRange(it, option.min, option.max, false)
            } ?: false
        } ?: default
    }

    /**
     * Works like the double check, but the value is parsed as an Int and the bounds are converted
     * with toInt.
     */
    private fun checkIntegerRange(option: FilterOption, optionValue: String?, default: Boolean): Boolean {
        return optionValue?.takeIf { it.isNotEmpty() }?.let { text ->
            text.toIntOrNull()?.let {
                isIntInRange(it, option.min?.toInt(), option.max?.toInt(), false)
            } ?: false
        } ?: default
    }

    private fun checkSetMembership(option: FilterOption, optionValue: String?): Boolean {
        // "a;b;c" counts as 3 entries, and an empty string still splits into one element, so it
        // counts as 1.
        return optionValue
            ?.split(";")
            ?.size
            ?.let {
                if(it > 0){
                    isCountInRange(it, option.min?.toInt(), option.max?.toInt())
                } else {
                    false
                }
            } ?: false
    }

}
