/*
 * Inflates the date picker from dialog_date_select under a plain Application and limits it to a
 * start and an end date. It then enters dates and reads back the date the view holds. Entered
 * dates before the start or after the end are pulled to that bound, and turning the year wheel
 * recomputes month and day within the range.
 */
package com.brivivio.mo2o.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.widget.wheelView.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateSelectViewTest {

    private DateSelectView view;

    @Before
    public void setUp() {
        view = (DateSelectView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.dialog_date_select, null).findViewById(R.id.address_date_view);
        view.setStartCal(cal(2020, 2, 10));
        view.setEndCal(cal(2021, 3, 5));
    }

    private static Calendar cal(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields so equal dates compare equal; Calendar months are
        // zero-based, so cal(2020, 2, 10) gives 2020-02-10.
        c.clear();
        c.set(y, m - 1, d);
        return c;
    }

    private String shown() {
        return new SimpleDateFormat("yyyy-MM-dd").format(view.getNowCalendar().getTime());
    }

    private void enter(int y, int m, int d) {
        view.setEnterYear(y);
        view.setEnterMonth(m);
        view.setEnterDate(d);
        // Month is passed one-based here, as enter(2020, 2, 29) giving 2020-02-29 shows;
        // setDateDatas then applies year, month and day together.
        view.setDateDatas();
    }

    @Test
    public void entersTheDateWithinTheRange() {
        enter(2020, 2, 29);
        assertEquals("2020-02-29", shown());
    }

    @Test
    public void keepsTheChoiceWithinStartAndEnd() {
        // 2020-02-05 lies before the start and becomes 2020-02-10; 2021-12-31 lies after the end
        // and becomes 2021-03-05.
        enter(2020, 2, 5);
        assertEquals("2020-02-10", shown());
        enter(2021, 12, 31);
        assertEquals("2021-03-05", shown());
    }

    @Test
    public void turningTheYearWheelRefillsMonthsAndDays() {
        // Selection 1 on the year wheel is 2021, the range's second year; the kept December 31
        // falls past the end, so the date becomes 2021-03-05.
        enter(2020, 12, 31);
        ((WheelView) view.findViewById(R.id.drpYear)).setSelection(1, true);
        assertEquals("2021-03-05", shown());
    }
}
