package e.i.a.pager;

import android.content.Context;

import com.drataren.mobapp.R;

import d.m.a.e_2;
import d.m.a.j_2;
import d.m.a.q;

import app.client.ExamScheduleFragment;
import app.client.TimeTableFragment;

public class TimeTablePagerAdapter extends q {
    /**
     * Titles are indexed by tab position, so this order must match the switch in m and the count
     * in c.
     */
    public static final int[] TAB_TITLES = new int[]{R.string.school_time_table, R.string.exam_time_table};
    public final Context context;

    public TimeTablePagerAdapter(Context context, j_2 fm) {
        super(fm);
        this.context = context;
    }

    // Fragment shown on the given tab
    @Override
    public e_2 m(int position) {
        e_2 fragment = null;
        // Any position other than 0 or 1 returns null.
        switch (position){
            case 0:
                fragment = new TimeTableFragment(context);
                break;
            case 1:
                    fragment = new ExamScheduleFragment(context);
                break;
        }
        return fragment;
    }

    // Number of tabs
    @Override
    public int c() {
        // Must equal TAB_TITLES.length, or e reads past the array.
        return 2;
    }

    // Tab title
    @Override
    public CharSequence e(int position) {
        return context.getResources().getString(TAB_TITLES[position]);
    }
}
