package app.autoassign.options

import app.option.OptionFullInfo

class OptionsFilter {
    /**
     * Duplicates are dropped first, then spinners with no choices. Other input kinds are always
     * kept.
     */
    fun removeEmptyOptions(options: List<OptionFullInfo>): List<OptionFullInfo> {
        return options.distinct().filterNot { option ->
            when (option.inputItem) {
                is OptionFullInfo.InputItem.SpinnerInput -> option.inputItem.optionShortInfo.isEmpty()
                else -> false
            }
        }
    }
}
