/*
 * Parses date strings made of day, month and year parts, after every "&quote;" is removed, into
 * Android DatePicker values, shifted calendar dates, formatted strings or single integer fields.
 * Going the other way, get_dtpicker_CurrentDate builds a zero-padded day, month and year string
 * from a picker, which the parsing methods can read back if given the same delimiter. All methods
 * are static and share no state.
 */
package in.pelrolix.markservererp.helper;

import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

public class gfDates {

    // Dates are expected as day-month-year separated by "-", or by the delimiter that a method takes
    public static void set_datepicker_data(DatePicker InputDtPicker, String InputDate){
        // Removes every literal "&quote;" first, then needs at least three "-" parts; fewer throws
        // ArrayIndexOutOfBoundsException, non-digits throw NumberFormatException.
        String[] sptStr = InputDate.replaceAll("&quote;","").split("-");
        String sptDay = sptStr[0];
        String sptMonth = sptStr[1];
        String sptYear = sptStr[2];
        Integer vint_year = Integer.parseInt(sptYear);
        Integer vint_month = Integer.parseInt(sptMonth)-1;
        Integer vint_day = Integer.parseInt(sptDay);
        // DatePicker months are zero-based, hence the minus one above; a null listener means
        // changes raise no callback.
        InputDtPicker.init(vint_year, vint_month, vint_day, null);
    }

    /**
     * Adds inputdaystoadd to the day before building the calendar, which is lenient by default, so
     * overflow rolls forward. Day 30 of month 1 plus 5 gives day 35, shown as day 4 of month 2.
     * The month name follows the default locale.
     */
    public static String Get_Date_StrddMMMyyyy(String inputstrrrDate, Integer inputdaystoadd, String inputdel){
        // Pattern.quote makes the delimiter literal, so "." or "|" split as plain characters
        // rather than as regex.
        String[] sptStr = inputstrrrDate.replaceAll("&quote;","").split(Pattern.quote(inputdel));
        String sptDay = sptStr[0];
        String sptMonth = sptStr[1];
        String sptYear = sptStr[2];
        SimpleDateFormat date_format;
        // Unlike the Integer getters, a non-numeric part here throws NumberFormatException instead
        // of returning null.
        Calendar cal1 = new GregorianCalendar(Integer.parseInt(sptYear), Integer.parseInt(sptMonth)-1, Integer.parseInt(sptDay)+inputdaystoadd);
        date_format = new SimpleDateFormat("dd-MMM-yyyy");
        return date_format.format(cal1.getTime());
    }

    public static Integer Get_Date_Int_Day(String inputstrrrDate, Integer inputdaystoadd, String inputdel){
        String[] sptStr = inputstrrrDate.replaceAll("&quote;","").split(Pattern.quote(inputdel));
        String sptDay = sptStr[0];
        String sptMonth = sptStr[1];
        String sptYear = sptStr[2];

        try {
            // The day after adding the days, as Get_Date_StrddMMMyyyy counts it. A non-numeric part
            // gives null, but too few parts still throws.
            return new GregorianCalendar(Integer.parseInt(sptYear), Integer.parseInt(sptMonth)-1, Integer.parseInt(sptDay)+inputdaystoadd).get(Calendar.DAY_OF_MONTH);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer Get_Date_Int_Month(String inputstrrrDate, String inputdel){
        String[] sptStr = inputstrrrDate.replaceAll("&quote;","").split(Pattern.quote(inputdel));
        String sptDay = sptStr[0];
        String sptMonth = sptStr[1];
        String sptYear = sptStr[2];

        try {
            // The month comes back as written, from 1 to 12, not zero-based, and no days are
            // added. The day and year parts are read only so that fewer than three parts still
            // throws.
            return Integer.valueOf(sptMonth);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer Get_Date_Int_Year(String inputstrrrDate, String inputdel){
        String[] sptStr = inputstrrrDate.replaceAll("&quote;","").split(Pattern.quote(inputdel));
        String sptDay = sptStr[0];
        String sptMonth = sptStr[1];
        String sptYear = sptStr[2];

        try {
            // The year is returned as written, with no shift or century handling.
            return Integer.valueOf(sptYear);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String Get_Date_StrddMMyyyy(String inputstrrrDate, Integer inputdaystoadd, String inputdel){
        String[] sptStr = inputstrrrDate.replaceAll("&quote;","").split(Pattern.quote(inputdel));
        String sptDay = sptStr[0];
        String sptMonth = sptStr[1];
        String sptYear = sptStr[2];
        SimpleDateFormat date_format;
        Calendar cal1 = new GregorianCalendar(Integer.parseInt(sptYear), Integer.parseInt(sptMonth)-1, Integer.parseInt(sptDay)+inputdaystoadd);
        // Same rollover as Get_Date_StrddMMMyyyy, but with a two-digit month.
        date_format = new SimpleDateFormat("dd-MM-yyyy");
        return date_format.format(cal1.getTime());
    }

    // Returns the last n characters of str
    public static String RightSrt(String str, Integer n) {
        // "abcde" with 2 gives "de"; any n above the length returns the whole string.
        if (n <= 0) {
            return "";
        } else if (n > str.length()) {
            return str;
        } else {
            Integer iLen = str.length();
            return str.substring(iLen - n, iLen);
        }
    }

    public static String get_dtpicker_CurrentDate(DatePicker picker, String InputDelimiter){
        StringBuilder temp = new StringBuilder();
        Integer myint = 0;
        myint = picker.getDayOfMonth();
        // Pads to two digits so that day 5 becomes "05"; the month below is padded the same way.
        String myStr = (myint<10)? ("0"+myint):String.valueOf(myint);
        temp.append(myStr + InputDelimiter);
        // getMonth is zero-based, so one is added to match the month the parsing methods expect.
        myint = picker.getMonth() + 1;
        myStr = (myint<10)? ("0"+myint):String.valueOf(myint);
        temp.append(myStr + InputDelimiter);
        // The year is not padded and no delimiter follows it.
        temp.append(picker.getYear());
        return temp.toString() ;
    }
}
