/*
 * Checks gfDates on day-month-year text with a given separator. It covers adding days across month
 * ends, reading the day, month and year as integers, taking the right end of a string, and a
 * DatePicker round trip.
 */
package in.pelrolix.markservererp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.DatePicker;

import in.pelrolix.markservererp.helper.gfDates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GfDatesTest {

    @Test
    public void convertsDayMonthYearTextAndRollsOverAddedDays() {
        assertEquals("02-Feb-2024", gfDates.Get_Date_StrddMMMyyyy("30-01-2024", 3, "-"));
        // The year here has a 29-day February, so 28 plus 2 days lands on the first of March.
        assertEquals("01-03-2024", gfDates.Get_Date_StrddMMyyyy("28-02-2024", 2, "-"));
        assertEquals(Integer.valueOf(7), gfDates.Get_Date_Int_Day("07-&quote;11-2025", 0, "-"));
        assertEquals(Integer.valueOf(2), gfDates.Get_Date_Int_Day("30-01-2024", 3, "-"));
        assertEquals("02-Feb-2024", gfDates.Get_Date_StrddMMMyyyy("30/01/2024", 3, "/"));
        assertEquals(Integer.valueOf(11), gfDates.Get_Date_Int_Month("07-11-2025", "-"));
        assertEquals(Integer.valueOf(2025), gfDates.Get_Date_Int_Year("07-11-2025", "-"));
        // A month written as a name rather than a number gives null rather than an exception.
        assertNull(gfDates.Get_Date_Int_Month("07-Nov-2025", "-"));
        assertEquals("ch", gfDates.RightSrt("March", 2));
        assertEquals("", gfDates.RightSrt("March", 0));

        DatePicker picker = new DatePicker(RuntimeEnvironment.getApplication());
        gfDates.set_datepicker_data(picker, "05-04-2026");
        assertEquals("05/04/2026", gfDates.get_dtpicker_CurrentDate(picker, "/"));
    }
}
