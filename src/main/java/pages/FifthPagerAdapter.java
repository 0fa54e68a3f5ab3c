/*
 * Backs a one-page pager whose only page is a FourthTabFragment made with position 0, titled from
 * a list that addTitle fills.
 */
package pages;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentPagerAdapter;

public class FifthPagerAdapter extends FragmentPagerAdapter {

    List<String> titles = new ArrayList<>();

    public FifthPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 1;
    }

    /**
     * Needs at least one addTitle call first; with an empty list, position 0 throws
     * IndexOutOfBoundsException.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return FourthTabFragment.newInstance(0);
    }

    public void addTitle(String title) {
        titles.add(title);
    }
}
