package app.autoassign.options

import app.delivery.OptionShortInfo
import app.delivery.OptionShortInfo.OptionCode
import app.delivery.OptionShortInfo.OptionCode.*
import app.model.Link
import app.option.OptionFullInfo
import app.option.OptionFullInfo.InputItem
import app.option.OptionFullInfo.OptionInputType
import app.ui.helpers.booleanToInt
import network.dto.order.PriceDetailsBlockDto.OptionShortInfoDto
import orderoptions.OptionFullInfoDto

/**
 * Holds no state, so one instance can map any number of options in either direction.
 */
class OptionDtoMapper {

    /**
     * Returns null for an UNKNOWN type, and for a TOGGLE whose value is missing or not an
     * integer.
     */
    fun toDomain(dto: OptionFullInfoDto): OptionFullInfo? {
        // A missing code becomes Unknown rather than failing. count is never filled from the
        // DTO.
        val short = OptionShortInfo(
            code = dto.code?.toDomain() ?: OptionShortInfo.OptionCode.Unknown(),
            name = dto.name,
            description = dto.description,
            iconLink = dto.source?.let { Link(it) },
            count = null
        )

        // This when has no else branch, so a new OptionType value will not compile until it is
        // handled here; each branch either builds an input or returns null for the whole option.
        val input = when (dto.type) {
            // Only "1" switches the toggle on, so "0" or "2" both give false. An absent or
            // non-numeric value drops the whole option.
            OptionFullInfoDto.OptionType.TOGGLE -> InputItem.ToggleInput(
                value = dto.value?.toIntOrNull()?.equals(1) ?: return null,
                readOnly = (dto.readOnly == 1)
            )

            // A missing value becomes "" and a missing list becomes an empty list; value is not
            // checked against values.
            OptionFullInfoDto.OptionType.SELECTABLE -> InputItem.SpinnerInput(
                value = dto.value ?: "",
                values = dto.valueList ?: emptyList(),
                readOnly = (dto.readOnly == 1)
            )

            // Bounds are parsed with toIntOrNull, so a bound of "5.5" or "" gives null, meaning no
            // limit on that side. canFillReceipts stays null when absent and is true only for 1.
            OptionFullInfoDto.OptionType.INTEGER -> InputItem.FieldInput(
                type = OptionInputType.IntegerType(
                    min = dto.min?.toIntOrNull(),
                    max = dto.max?.toIntOrNull(),
                    rangeErrorMessage = dto.rangeErrorMessage,
                ),
                value = dto.value ?: "",
                hint = dto.hint,
                canFillReceipts = dto.canFillReceipts?.equals(1),
                readOnly = (dto.readOnly == 1)
            )

            // Works like INTEGER, but bounds are parsed as Double, so "10" becomes 10.0 and toDto
            // later writes it back as "10.0".
            OptionFullInfoDto.OptionType.FLOAT -> InputItem.FieldInput(
                type = OptionInputType.DecimalType(
                    min = dto.min?.toDoubleOrNull(),
                    max = dto.max?.toDoubleOrNull(),
                    rangeErrorMessage = dto.rangeErrorMessage,
                ),
                value = dto.value ?: "",
                hint = dto.hint,
                canFillReceipts = dto.canFillReceipts?.equals(1),
                readOnly = (dto.readOnly == 1)
            )

            // TextType carries no bounds, so min, max and rangeErrorMessage from the DTO are
            // dropped for text fields.
            OptionFullInfoDto.OptionType.EDITABLE -> InputItem.FieldInput(
                type = OptionInputType.TextType,
                value = dto.value ?: "",
                hint = dto.hint,
                canFillReceipts = dto.canFillReceipts?.equals(1),
                readOnly = (dto.readOnly == 1)
            )

            // Returning null here is how unknown types are skipped; OptionsRepository passes such
            // nulls on to OptionsFilter.
            OptionFullInfoDto.OptionType.UNKNOWN -> return null
        }
        // A missing requiredMessage is stored as ""; toDto turns any blank value back into null.
        return OptionFullInfo(
            id = dto.id,
            optionShortInfo = short,
            inputItem = input,
            required = dto.requiredMessage ?: ""
        )
    }

    /**
     * Rebuilds the DTO from the domain object; the DTO type comes from the input class, e.g. a
     * FieldInput with DecimalType becomes FLOAT.
     */
    fun toDto(domain: OptionFullInfo): OptionFullInfoDto {

        val value = when (domain.inputItem) {
            is InputItem.ToggleInput -> domain.inputItem.value.booleanToInt().toString()
            is InputItem.SpinnerInput -> domain.inputItem.value
            is InputItem.FieldInput -> domain.inputItem.value
        }
        // Only a spinner sends a value list; every other input sends null.
        val values = (domain.inputItem as? InputItem.SpinnerInput)?.values

        val type = when (domain.inputItem) {
            is InputItem.ToggleInput -> OptionFullInfoDto.OptionType.TOGGLE
            is InputItem.SpinnerInput -> OptionFullInfoDto.OptionType.SELECTABLE
            is InputItem.FieldInput -> {
                when (domain.inputItem.type) {
                    is OptionInputType.TextType -> OptionFullInfoDto.OptionType.EDITABLE
                    is OptionInputType.IntegerType -> OptionFullInfoDto.OptionType.INTEGER
                    is OptionInputType.DecimalType -> OptionFullInfoDto.OptionType.FLOAT
                }
            }
        }
        val code = mapAction(domain.optionShortInfo.code)
        val optionInput = when (domain.inputItem) {
            is InputItem.ToggleInput -> domain.inputItem.readOnly
            is InputItem.SpinnerInput -> domain.inputItem.readOnly
            is InputItem.FieldInput -> domain.inputItem.readOnly
        }
        // Arguments are positional, so their order must match OptionFullInfoDto's constructor;
        // swapping two String or nullable fields would still compile.
        return OptionFullInfoDto(
            domain.id,
            domain.optionShortInfo.name,
            domain.optionShortInfo.description,
            value,
            values,
            type,
            code,
            optionInput.booleanToInt(),
            domain.optionShortInfo.iconLink?.value,
            (domain.inputItem as? InputItem.FieldInput)?.hint,
            domain.required.ifBlank {
                null
            },
            (((domain.inputItem as? InputItem.FieldInput)?.type as? OptionInputType.IntegerType)?.min?.toString()
                ?: (((domain.inputItem as? InputItem.FieldInput)?.type as? OptionInputType.DecimalType)?.min?.toString())),
            (((domain.inputItem as? InputItem.FieldInput)?.type as? OptionInputType.IntegerType)?.max?.toString()
                ?: (((domain.inputItem as? InputItem.FieldInput)?.type as? OptionInputType.DecimalType)?.max?.toString())),
            (((domain.inputItem as? InputItem.FieldInput)?.type as? OptionInputType.IntegerType)?.rangeErrorMessage
                ?: (((domain.inputItem as? InputItem.FieldInput)?.type as? OptionInputType.DecimalType)?.rangeErrorMessage)),
            if (domain.inputItem is InputItem.FieldInput && domain.inputItem.canFillReceipts != null) {
                // A null canFillReceipts stays null instead of becoming 0, so an absent flag is
                // sent as absent.
                domain.inputItem.canFillReceipts.booleanToInt()
            } else null,
        )
    }

    /**
     * Maps each OptionCode subclass to its send-side OptionShortInfoDto type. The when lists every
     * subclass with no else, and Unknown passes its name into UnknownOptionType so the raw code is
     * kept.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun mapAction(code: OptionCode): OptionShortInfoDto.OptionType {
        return when (code) {
            is Ogidanie -> OptionShortInfoDto.OptionType.Waiting
            is Srochnost -> OptionShortInfoDto.OptionType.Urgency
            is Bagag -> OptionShortInfoDto.OptionType.Baggage
            is Rebenok -> OptionShortInfoDto.OptionType.Child
            is Givotnie -> OptionShortInfoDto.OptionType.Pets
            is DopUslugi -> OptionShortInfoDto.OptionType.DopServices
            is Prikurit -> OptionShortInfoDto.OptionType.Prikurit
            is Buksirovka -> OptionShortInfoDto.OptionType.Towing
            is Dernut -> OptionShortInfoDto.OptionType.Dernut
            is VstrechaProv -> OptionShortInfoDto.OptionType.DriverMeeting
            is ProbegGorod -> OptionShortInfoDto.OptionType.CityMileage
            is ProbegMegGorod -> OptionShortInfoDto.OptionType.IntercityMileage
            is Konder -> OptionShortInfoDto.OptionType.Konder
            is Cashback -> OptionShortInfoDto.OptionType.CashBack
            is Change -> OptionShortInfoDto.OptionType.Change
            is ZoneSpecial -> OptionShortInfoDto.OptionType.ZoneSpecial
            is ClientDebt -> OptionShortInfoDto.OptionType.ClientDebt
            is Tips -> OptionShortInfoDto.OptionType.Tips
            is OrderTime -> OptionShortInfoDto.OptionType.OrderTime
            is ReqularClient -> OptionShortInfoDto.OptionType.RegularClient
            is Auction -> OptionShortInfoDto.OptionType.Auction2
            is Unknown -> OptionShortInfoDto.OptionType.UnknownOptionType(code.name)
        }
    }
}
