package e.i.a.pager;

import android.content.Context;

import com.drataren.mobapp.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.client.ModelPaperFragment;
import app.client.SyllabusFragment;

public class SyllabusPagerAdapter extends FragmentPagerAdapter {
    /**
     * Titles are indexed by tab position, so this order must match the switch in getItem and the count
     * in getCount.
     */
    public static final int[] TAB_TITLES = new int[]{R.string.syllabus, R.string.model_papers};
    public final Context context;

    public SyllabusPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    // Fragment shown on the given tab
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position other than 0 or 1 returns null.
        switch (position){
            case 0:
                fragment = new SyllabusFragment(context);
                break;
            case 1:
                    fragment = new ModelPaperFragment(context);
                break;
        }
        return fragment;
    }

    // Number of tabs
    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    // Tab title
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(TAB_TITLES[position]);
    }
}
