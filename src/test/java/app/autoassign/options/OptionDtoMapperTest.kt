/*
 * Checks OptionDtoMapper in both directions between OptionFullInfoDto and OptionFullInfo. An
 * auction toggle maps code Auction2 to Auction and source to a Link, and maps back to an equal
 * DTO. A toggle whose value is not numeric gives null. An integer field keeps a numeric min and
 * drops a non-numeric max. Going back, a field with no required text gets a null requiredMessage,
 * and one with no code gets an unknown type with an empty name.
 */
package app.autoassign.options

import app.delivery.OptionShortInfo
import app.model.Link
import app.option.OptionFullInfo
import network.dto.order.PriceDetailsBlockDto.OptionShortInfoDto
import orderoptions.OptionFullInfoDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class OptionDtoMapperTest {

    private val mapper = OptionDtoMapper()

    @Test
    fun anAuctionToggleReadsItsOwnFieldsAndGoesBackUnderTheAuctionCode() {
        val dto = OptionFullInfoDto(
            id = 5, name = "Auction", description = "bid", value = "1",
            type = OptionFullInfoDto.OptionType.TOGGLE, code = OptionShortInfoDto.OptionType.Auction2,
            readOnly = 1, source = "icon", requiredMessage = "needed"
        )

        val domain = mapper.toDomain(dto)!!

        assertEquals(5L, domain.id)
        assertEquals(
            OptionShortInfo(OptionShortInfo.OptionCode.Auction, "Auction", "bid", Link("icon"), null),
            domain.optionShortInfo
        )
        // Value "1" becomes true, and readOnly 1 becomes true.
        assertEquals(OptionFullInfo.InputItem.ToggleInput(value = true, readOnly = true), domain.inputItem)
        assertEquals("needed", domain.required)
        // The round trip gives back a DTO equal to the original, including code Auction2.
        assertEquals(dto, mapper.toDto(domain))
    }

    @Test
    fun aToggleWithoutANumericValueIsDroppedAndABlankRequiredTextGoesOutAsNull() {
        // "yes" is not a number, so the whole toggle maps to null.
        assertNull(mapper.toDomain(OptionFullInfoDto(id = 1, value = "yes", type = OptionFullInfoDto.OptionType.TOGGLE)))

        val field = mapper.toDomain(
            OptionFullInfoDto(id = 2, value = "7", type = OptionFullInfoDto.OptionType.INTEGER, min = "1", max = "x")
        )!!
        // Min "1" becomes 1; max "x" does not parse and becomes null.
        assertEquals(
            OptionFullInfo.OptionInputType.IntegerType(min = 1, max = null, rangeErrorMessage = null),
            (field.inputItem as OptionFullInfo.InputItem.FieldInput).type
        )
        val back = mapper.toDto(field)
        assertNull(back.requiredMessage)
        assertEquals("7", back.value)
        // The DTO set no code, so the way back gives UnknownOptionType with an empty name.
        assertEquals(OptionShortInfoDto.OptionType.UnknownOptionType(""), back.code)
    }
}
