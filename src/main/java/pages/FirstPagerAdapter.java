/*
 * Backs a one-page pager whose only page is a FirstTabFragment made with position 0, titled from a
 * list filled through addTitle.
 */
package pages;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentPagerAdapter;

public class FirstPagerAdapter extends FragmentPagerAdapter {

    List<String> titles = new ArrayList<>();

    public FirstPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 1;
    }

    /**
     * Only position 0 is ever asked for, and it throws IndexOutOfBoundsException unless addTitle
     * has added a title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return FirstTabFragment.newInstance(0);
    }

    public void addTitle(String title) {
        titles.add(title);
    }
}
