/*
 * Pager adapter over a list that addFragment fills before the pager first asks for pages; position
 * maps directly to list index, so order of adding is page order.
 */
package ysn.com.app.ble_lamp.widget.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class IndexViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();

    public IndexViewPagerAdapter(FragmentManager fm) {
        // Only the visible page is moved to resumed; neighbouring pages kept by the pager stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment) {
        fragmentList.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
