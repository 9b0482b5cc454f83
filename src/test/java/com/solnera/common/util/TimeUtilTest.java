/*
 * Checks TimeUtil's date formatting and its week, month and year boundaries. The default time zone
 * is fixed at UTC+8 so the results do not depend on the machine.
 */
package com.solnera.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.solnera.common.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {
    private TimeZone saved;

    @Before
    public void eightHoursEastOfUtc() {
        saved = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is put back after each test.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    private static Date day(String s) throws Exception {
        // Parses in the default zone, giving local midnight of that day.
        return new SimpleDateFormat("yyyy-MM-dd").parse(s);
    }

    private static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
    }

    @Test
    public void formatsUtcTimeAsLocalDay() {
        // 20:00 UTC on the 31st is 04:00 on 1 February at UTC+8. 15:59:59 stays on the 31st
        // whether read as UTC (23:59:59 local) or as local time.
        assertEquals("2024-02-01", TimeUtil.formatTime("2024-01-31T20:00:00Z"));
        assertEquals("2024-01-31", TimeUtil.formatTime("2024-01-31 15:59:59"));
        assertEquals("", TimeUtil.formatTime(""));
    }

    @Test
    public void splitsMonthIntoWeeksFromItsFirstSunday() throws Exception {
        List<String[]> march = TimeUtil.getWeekRanges(day("2024-03-15"));
        // March 2024 starts on a Friday, so Sunday-to-Saturday weeks begin on the 3rd; the fifth,
        // from the 31st, runs into April.
        assertEquals(5, march.size());
        assertArrayEquals(new String[]{"2024-03-03", "2024-03-09"}, march.get(0));
        assertArrayEquals(new String[]{"2024-03-31", "2024-04-06"}, march.get(4));

        Context context = RuntimeEnvironment.getApplication();
        // February 2024's first Sunday is the 4th, leaving four weeks through 2 March, so there
        // are four labels.
        assertEquals(Arrays.asList(context.getString(R.string.week1), context.getString(R.string.week2),
                        context.getString(R.string.week3), context.getString(R.string.week4)),
                TimeUtil.getWeekItems(context, day("2024-02-10")));
    }

    @Test
    public void monthAndYearBounds() throws Exception {
        assertEquals("2024-02-01 00:00", format(TimeUtil.getMonthStart(day("2024-02-15"))));
        // 2024 is a leap year, and month and year ends fall at the start of the last day, not its
        // end.
        assertEquals("2024-02-29 00:00", format(TimeUtil.getMonthEnd(day("2024-02-15"))));
        assertEquals("2023-01-01 00:00", format(TimeUtil.getYearStart(2023)));
        assertEquals("2023-12-31 00:00", format(TimeUtil.getYearEnd(2023)));
    }
}
