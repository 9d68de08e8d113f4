/*
 * Checks that the date picker's wheels follow the range given to setDateRange, and that
 * applySelected publishes the chosen date.
 */
package datepicker

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatePickerViewModelTest {

    /** The intercity form allows 10 March to 20 May 2031; the driver turns the wheels to 5 April. */
    @Test
    fun theWheelsPickADayInsideTheFormsRangeAndConfirmingSetsItsDate() {
        val vm = DatePickerViewModel()
        vm.setDateRange(2031, Calendar.MARCH, 10, 2031, Calendar.MAY, 20)

        vm.shiftMonth(1)
        vm.shiftDay(4)
        val wheels = vm.dateRangeLiveData.value!!
        // One month forward, April lies wholly inside the range, so its day wheel spans 1 to 30.
        // dDay and dMonth hold the shifts, 4 and 1, and applying them gives 5 April.
        assertEquals(listOf(1, 30, 4, 1), listOf(wheels.minDay, wheels.maxDay, wheels.dDay, wheels.dMonth))

        vm.applySelected()
        val date = vm.dateLiveData.value!!
        assertEquals(listOf(2031, Calendar.APRIL, 5), listOf(date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DATE]))
    }
}
