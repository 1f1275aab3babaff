/*
 * Shows a student's monthly attendance on a calendar, marking present, absent and holiday days and
 * counting each kind. onCreate shows the loader, stores the current month and year in static
 * fields, and queues a first attendance request whose callback receives this activity. Moving the
 * calendar a page back or forward copies that page's month and year into the same statics, zeroes
 * the counters and calls fetchAttendance for that month. showAttendance reads attendanceJson, so
 * that field must be set before it runs; it then places the markers, fills the counters and
 * dismisses the loader.
 */
package com.drataren.mobapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;

import app.client.AttendanceCallback;
import app.client.AttendanceDetailCallback;
import app.client.ApiClient;
import app.client.LoadingDialog;
import app.client.SessionPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.threeten.bp.Month;
import org.threeten.bp.YearMonth;
import org.threeten.bp.chrono.IsoChronology;

public class Attendance extends AppCompatActivity {

    public CalendarView calendarView;
    public TextView presentText, absentText, holidayText;
    /**
     * Static, so every instance shares them; month is zero-based as Calendar returns it, and
     * fetchAttendance and showAttendance both read these to build the request and the marker
     * dates.
     */
    public static int month, year;
    public Context context = this;

    /**
     * Expected to hold the day-number arrays atts, abs, suns and hols that showAttendance reads.
     */
    public JSONObject attendanceJson;

    public LoadingDialog dataLoader = LoadingDialog.getInstance();

    public String authToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        dataLoader.show(this);
        final Calendar calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        calendarView = findViewById(R.id.calendarview);
        presentText = findViewById(R.id.txt_present);
        absentText = findViewById(R.id.txt_absent);
        holidayText = findViewById(R.id.txt_holiday);


        setTitle("Attendance");


        String photo = SessionPrefs.getStoredBlob(this);
        byte[] photobytes = Base64.decode(photo, Base64.DEFAULT);
        Bitmap photoBit = BitmapFactory.decodeByteArray(photobytes, 0, photobytes.length);

        Calendar c1 = Calendar.getInstance();
        // Sets c1 to today's year, month and day, leaving its time fields as read, so the calendar
        // opens on the current date; an out-of-range date is only logged.
        c1.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH));
        try {
            calendarView.setDate(c1);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }

        authToken = SessionPrefs.getAuthToken(context);
        // The first load calls getAttendance rather than getAttendanceByMonth; paging the calendar
        // afterwards always calls the monthly one.
        ApiClient.init(SessionPrefs.getSavedDomain(context)).getApiService().getAttendance(authToken).enqueue(new AttendanceCallback(this));

        // Both page listeners reread the page's year and month before fetching, because
        // fetchAttendance takes them from the statics rather than as arguments.
        calendarView.setOnPreviousPageChangeListener(new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                year = calendarView.getCurrentPageDate().get(Calendar.YEAR);
                month = calendarView.getCurrentPageDate().get(Calendar.MONTH);
                presentText.setText("Present- 0");
                absentText.setText("Absent- 0");
                holidayText.setText("Holidays- 0");
                fetchAttendance(Attendance.this);
            }
        });
        calendarView.setOnForwardPageChangeListener(new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                year = calendarView.getCurrentPageDate().get(Calendar.YEAR);
                month = calendarView.getCurrentPageDate().get(Calendar.MONTH);
                presentText.setText("Present- 0");
                absentText.setText("Absent- 0");
                holidayText.setText("Holidays- 0");
                fetchAttendance(Attendance.this);
            }
        });


    }

    public static void fetchAttendance(Attendance object) {
        try {
            // The API takes a one-based month, so Calendar's month 0 goes out as "1"; any
            // exception thrown while building or queuing the call becomes a toast.
            ApiClient.init(SessionPrefs.getSavedDomain(object.context)).getApiService().getAttendanceByMonth(object.authToken, String.valueOf(month + 1), String.valueOf(year))
                    .enqueue(new AttendanceDetailCallback(object));

        } catch (Exception p) {
            Toast.makeText(object,""+p.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    public static void showAttendance(Attendance object) {
        // The sets remove repeats from the lists read from JSON; the lists keep the order and any
        // repeats the server sent.
        HashSet<Integer> uniqueNumbers = new HashSet<>();
        HashSet<Integer> dates = new HashSet<>();
        HashSet<Integer> holiDays = new HashSet<>();
        ArrayList<Integer> numbers = new ArrayList<>();
        ArrayList<Integer> absent = new ArrayList<>();
        ArrayList<Integer> holiDaysNumbers = new ArrayList<>();
        try {
            JSONArray attendance = object.attendanceJson.getJSONArray("atts");
            JSONArray absentArray = object.attendanceJson.getJSONArray("abs");
            JSONArray sundayArray = object.attendanceJson.getJSONArray("suns");
            JSONArray holidayArray = object.attendanceJson.getJSONArray("hols");


            // Each entry is parsed through toString, so day numbers may arrive as JSON numbers or
            // numeric strings; Sundays and holidays merge into one list.
            for (int i = 0; i < attendance.length(); i++) {
                numbers.add(Integer.parseInt(attendance.get(i).toString()));
            }
            for (int i = 0; i < sundayArray.length(); i++) {
                holiDaysNumbers.add(Integer.parseInt(sundayArray.get(i).toString()));
            }
            for (int i = 0; i < holidayArray.length(); i++) {
                holiDaysNumbers.add(Integer.parseInt(holidayArray.get(i).toString()));
            }
            for (int i = 0; i < absentArray.length(); i++) {
                absent.add(Integer.parseInt(absentArray.get(i).toString()));
            }

        } catch (Exception e) {
            // A missing array or a non-numeric entry stops parsing here; the lists keep whatever
            // was read before the failure, and the rest of the method still runs on them.
            Toast.makeText(object, "Oops! An error has occurred.", Toast.LENGTH_SHORT).show();
        }
        // every day from the 1st up to the last present day
        if (numbers.size() > 0) {
            // Takes the last atts entry as the highest present day, which holds only when the
            // server sends them in ascending order.
            for (int j = 1; j <= numbers.get(numbers.size() - 1); j++) {
                dates.add(j);
            }
        }

        // number of days in the displayed month
        YearMonth ld = YearMonth.of(year, month + 1);
        Month ldow = Month.of(ld.getMonthValue());
        boolean isLeapYear = IsoChronology.INSTANCE.isLeapYear(ld.getYear());
        int d;
        // Picks the month length from the month and the leap-year flag; for example month 1
        // (February) in a leap year gives d = 29, and month 3 (April) gives 30.
        switch (ldow) {
            case FEBRUARY:
                d = isLeapYear ? 29 : 28;
                break;
            case APRIL:
            case JUNE:
            case SEPTEMBER:
            case NOVEMBER:
                d = 30;
                break;
            default:
                d = 31;
        }

        for (int i = 0; i < numbers.size(); i++) {
            uniqueNumbers.add(numbers.get(i));
        }
        for (int i = 0; i < holiDaysNumbers.size(); i++) {
            holiDays.add(holiDaysNumbers.get(i));
        }
        final java.util.Calendar calendar = Calendar.getInstance();
        int currentday = calendar.get(Calendar.DAY_OF_MONTH);
        int curmonth = calendar.get(Calendar.MONTH);
        if (numbers.size() > 0) {
            // When the shown month number equals today's month, gap days run from the last present
            // day up to today; otherwise they run up to the month end d. Example: atts [2,3,5],
            // today the 7th, suns [1]: dates holds 1 to 7, and removing the present and holiday
            // days leaves {4,6,7}.
            if (month == curmonth) {
                for (int j = numbers.get(numbers.size() - 1); j <= currentday; j++) {
                    dates.add(j);
                }

            } else {
                for (int j = numbers.get(numbers.size() - 1); j <= d; j++) {
                    dates.add(j);
                }
            }

        }
        dates.removeAll(uniqueNumbers);
        dates.removeAll(holiDays);
        List<EventDay> events = new ArrayList<>();
        ArrayList<Calendar> calendars = new ArrayList<>();
        // Calendar.set takes the zero-based month, which matches the static month; the day comes
        // straight from the server's numbers.
        for (int i = 0; i < numbers.size(); i++) {
            calendars.add(java.util.Calendar.getInstance());
            calendars.get(i).set(year, month, numbers.get(i));
            events.add(new EventDay(calendars.get(i), R.drawable.present_symble));
        }
        ArrayList<Calendar> calendarsState = new ArrayList<>();
        for (int i = 0; i < absent.size(); i++) {
            calendarsState.add(java.util.Calendar.getInstance());
            calendarsState.get(i).set(year, month, absent.get(i));
            events.add(new EventDay(calendarsState.get(i), R.drawable.absent_symble));
        }
        ArrayList<Calendar> holidays = new ArrayList<>();
        for (int i = 0; i < holiDaysNumbers.size(); i++) {
            holidays.add(java.util.Calendar.getInstance());
            holidays.get(i).set(year, month, holiDaysNumbers.get(i));
            events.add(new EventDay(holidays.get(i), R.drawable.holiday_symble));
        }

        // Runs even after a parsing error, so the loader closes and the calendar shows whatever
        // markers were read.
        object.dataLoader.dismiss();
        object.calendarView.setEvents(events);
        // The holiday count uses a set, so a day listed in both suns and hols counts once even
        // though it gets two markers; the present and absent counts use the raw list sizes.
        HashSet<Integer> holidayLength = new HashSet<>(holiDaysNumbers);
        object.presentText.setText("Present - " + numbers.size());
        object.absentText.setText("Absent - " + absent.size());
        object.holidayText.setText("Holidays - " + holidayLength.size());
    }


    @Override
    public void onDestroy() {
        // Dismisses the loader so it does not stay on screen when the activity closes before a
        // response arrives.
        super.onDestroy();
        if(dataLoader!=null)
            dataLoader.dismiss();
    }
}
