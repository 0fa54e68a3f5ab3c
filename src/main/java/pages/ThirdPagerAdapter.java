/*
 * Backs a one-page pager whose only page is a FifthTabFragment made with position 0, with titles
 * taken from a list filled by addTitle.
 */
package pages;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentPagerAdapter;

public class ThirdPagerAdapter extends FragmentPagerAdapter {

    List<String> titles = new ArrayList<>();

    public ThirdPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 1;
    }

    /**
     * Requires a prior addTitle call; otherwise position 0 throws IndexOutOfBoundsException.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return FifthTabFragment.newInstance(0);
    }

    public void addTitle(String title) {
        titles.add(title);
    }
}
