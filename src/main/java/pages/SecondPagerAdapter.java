/*
 * Backs a one-page pager whose only page is a SecondTabFragment made with position 0, titled from
 * a list that addTitle fills.
 */
package pages;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentPagerAdapter;

public class SecondPagerAdapter extends FragmentPagerAdapter {

    List<String> titles = new ArrayList<>();

    public SecondPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 1;
    }

    /**
     * Fails with IndexOutOfBoundsException when the title list is still empty.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return SecondTabFragment.newInstance(0);
    }

    public void addTitle(String title) {
        titles.add(title);
    }
}
