package com.example.rajatpc.ringodata;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The three pages of the login screen's pager: 0 Ringodata, 1 Price, 2 Contact, in the order of
 * MainActivity's tab buttons.
 */
public class AdapterforTabinMainActivity extends FragmentPagerAdapter {

    public AdapterforTabinMainActivity(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new PriceFragment();
        } else if (position == 2) {
            return new ContactFragment();
        }
        return new Rigodatafragment();
    }

    @Override
    public int getCount() {
        return 3;
    }
}
