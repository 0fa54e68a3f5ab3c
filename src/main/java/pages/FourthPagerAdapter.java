/*
 * Backs a one-page pager whose only page is a ThirdTabFragment made with position 0, with titles
 * from a list that addTitle appends to.
 */
package pages;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentPagerAdapter;

public class FourthPagerAdapter extends FragmentPagerAdapter {

    List<String> titles = new ArrayList<>();

    public FourthPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 1;
    }

    /**
     * Throws IndexOutOfBoundsException for position 0 if no title has been added yet.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return ThirdTabFragment.newInstance(0);
    }

    public void addTitle(String title) {
        titles.add(title);
    }
}
