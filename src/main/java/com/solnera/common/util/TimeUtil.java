/*
 * Date helpers: UTC date-time strings are normalized by stripIsoMarkers, parsed as UTC and
 * reformatted in the device zone; the week, year and month helpers build Dates with Calendar in
 * the default zone; init writes a digit array into WheelView's private TIME_NUM field by
 * reflection.
 */
package com.solnera.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.contrarywind.view.WheelView;
import com.solnera.common.R;
import com.solnera.common.app.BaseApp;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TimeUtil {


    /**
     * Example: yyyy-MM-ddTHH:mm:ssZ becomes yyyy-MM-dd HH:mm:ss; every T and Z is replaced, not
     * only the separators.
     */
    public static String stripIsoMarkers(String s) {
        if (TextUtils.isEmpty(s)) return s;
        if (s.contains("T")) s = s.replace("T", " ");
        if (s.contains("Z")) s = s.replace("Z", "");
        return s;
    }

    public static String formatUtcToLocal(String dateTimeStr, DateFormat outputFormatter) {
        if (TextUtils.isEmpty(dateTimeStr)) return dateTimeStr;
        // The input must start with this pattern; parse stops at the end of the pattern, so
        // trailing text such as fractional seconds is ignored.
        SimpleDateFormat formatterUtc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatterUtc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date dateUtc = null;
        try {
            dateUtc = formatterUtc.parse(dateTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input comes back unchanged.
            return dateTimeStr;
        }
        // Changes the time zone of the formatter passed in, not a copy.
        outputFormatter.setTimeZone(TimeZone.getDefault());
        return outputFormatter.format(dateUtc.getTime());
    }

    public static String formatTime(String d) {
        // A late-evening UTC time shows as the next day in zones ahead of UTC.
        return formatUtcToLocal(stripIsoMarkers(d), TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
    }


    public static List<String[]> getWeekRanges(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        List<String[]> weeks = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int month = calendar.get(Calendar.MONTH) + 1;
        // Days before the month's first Sunday belong to no range, so each range runs Sunday to
        // Saturday.
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Example: a 30-day month starting on a Wednesday has Sundays on the 5th, 12th, 19th and
        // 26th, giving 4 ranges, the last ending on the 2nd of the next month; a 31-day month
        // starting on a Sunday gives 5.
        while (calendar.get(Calendar.MONTH) + 1 == month) {
            String[] week = new String[2];
            week[0] = f.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            week[1] = f.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            weeks.add(week);
        }
        return weeks;
    }

    public static List<String> getWeekItems(Context context, Date date) {
        List<String> weekLabels = new ArrayList<>();
        List<String[]> weeksOfMonth = getWeekRanges(date);
        // A month has at most 5 Sundays, so the size never exceeds the 5 names and subList stays
        // in range.
        weekLabels.addAll(Arrays.asList(getWeekNames(context)).subList(0, weeksOfMonth.size()));
        return weekLabels;
    }

    public static String[] getWeekNames(Context context) {
        String[] weekName = {
                context.getString(R.string.week1),
                context.getString(R.string.week2),
                context.getString(R.string.week3),
                context.getString(R.string.week4),
                context.getString(R.string.week5)
        };
        return weekName;
    }

    public static Date getYearStart(int year) {
        Calendar c = Calendar.getInstance();
        // clear zeroes every field, so setting only the year gives January 1 at 00:00:00.000 local
        // time.
        c.clear();
        c.set(Calendar.YEAR, year);
        return c.getTime();
    }

    public static Date getYearEnd(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, year);
        // Rolling day 1 back by one wraps to the last day of the same year, December 31, still at
        // 00:00, so the result is the start of that day.
        c.roll(Calendar.DAY_OF_YEAR, -1);
        return c.getTime();
    }

    public static Date getMonthStart(Date month) {
        // Year and month come from formatting the Date, so they follow the zone that formatting
        // uses.
        int year = Integer.parseInt(TimeUtils.date2String(month, "yyyy"));
        int monthOfYear = Integer.parseInt(TimeUtils.date2String(month, "MM"));
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthOfYear - 1);
        return c.getTime();
    }

    public static Date getMonthEnd(Date month) {
        int year = Integer.parseInt(TimeUtils.date2String(month, "yyyy"));
        int monthOfYear = Integer.parseInt(TimeUtils.date2String(month, "MM"));
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthOfYear - 1);
        // Rolling day 1 back wraps to the last day of the same month, e.g. the 29th for February
        // of a leap year, at 00:00.
        c.roll(Calendar.DAY_OF_MONTH, -1);
        return c.getTime();
    }

    public static void init() {
        try {
            String[] digits = new String[10];
            for (int i = 0; i < 10; i++) {
                digits[i] = String.valueOf(i);
            }
            // An instance is built only to have a target for Field.set; if the field is static,
            // that argument is ignored and every wheel shares the array.
            WheelView wheelView = new WheelView(BaseApp.getInstance());
            Field digitField = WheelView.class.getDeclaredField("TIME_NUM");
            digitField.setAccessible(true);
            digitField.set(wheelView, digits);
            // Restores the accessible flag after the write.
            digitField.setAccessible(false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
