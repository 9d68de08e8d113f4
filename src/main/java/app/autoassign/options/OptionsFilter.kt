package app.autoassign.options

import app.option.OptionFullInfo

class OptionsFilter {
    /**
     * Options that did not map (null) and duplicates are dropped first, then spinners with no
     * choices. Other input kinds are always kept.
     */
    fun removeEmptyOptions(options: List<OptionFullInfo?>): List<OptionFullInfo> {
        return options.filterNotNull().distinct().filterNot { option ->
            when (option.inputItem) {
                is OptionFullInfo.InputItem.SpinnerInput -> option.inputItem.values.isEmpty()
                else -> false
            }
        }
    }
}
