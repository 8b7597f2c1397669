/*
 * Parses the target's text with the pattern to seed the dialogs. One Calendar, created on each
 * showPicker call, carries the chosen date into the optional time dialog and then to select.
 * select formats it, writes the TextView and notifies the listener. setType and the listener are
 * read only when the user picks, so setting them before showPicker is enough.
 */
package cn.com.solbevel.pajx_spp.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date (DATE_TYPE) or a date and then a time of day (any other type) in system dialogs,
 * starting from the date shown in the target TextView. The choice is written into the TextView in
 * the given pattern and handed to the listener.
 */
public class TimePickerUtil {

    public static final int DATE_TYPE = 1;

    public Activity activity;
    public TextView target;
    /**
     * Used both to parse the shown text and to write the result, so a pattern without time fields
     * drops the picked time.
     */
    public SimpleDateFormat format;
    /**
     * Any value other than DATE_TYPE adds the time dialog.
     */
    public int type = DATE_TYPE;
    public TimeSelectListener timeSelectListener;

    public interface TimeSelectListener {
        void onTimeSelect(String time);
    }

    public TimePickerUtil(Activity activity, TextView target, String pattern) {
        this.activity = activity;
        this.target = target;
        this.format = new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTimeSelectListener(TimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    /**
     * @param title         the dialog title
     * @param disablePast   no day before today can be picked
     * @param disableFuture no day after today can be picked
     */
    public void showPicker(String title, boolean disablePast, boolean disableFuture) {
        Calendar calendar = Calendar.getInstance();
        String shown = target.getText().toString();
        if (!TextUtils.isEmpty(shown)) {
            try {
                // parse needs only a matching prefix; trailing text is ignored, and text that does
                // not match leaves the calendar at now.
                calendar.setTime(format.parse(shown));
            } catch (ParseException e) {
                // not a date in the pattern: start from now
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            // The month is 0-based, like Calendar's; for DATE_TYPE the time fields keep their
            // seeded values.
            calendar.set(year, month, dayOfMonth);
            if (type == DATE_TYPE) {
                select(calendar);
            } else {
                new TimePickerDialog(activity, (timeView, hourOfDay, minute) -> {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    select(calendar);
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        if (disablePast) {
            // The minimum is a moment just before now, so days before today are disabled while
            // today stays pickable.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
        if (disableFuture) {
            // The maximum is now, so today is the last pickable day; with both flags only today
            // remains.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        dialog.show();
    }

    private void select(Calendar calendar) {
        // Fields the dialogs never set, such as seconds, keep their seeded values, which come from
        // now when the text did not parse.
        String time = format.format(calendar.getTime());
        target.setText(time);
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(time);
        }
    }
}
