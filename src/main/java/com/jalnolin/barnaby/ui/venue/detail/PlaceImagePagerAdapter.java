package com.jalnolin.barnaby.ui.venue.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over a private copy of the URL list, so later changes to the caller's list are not seen.
 */
public class PlaceImagePagerAdapter extends FragmentPagerAdapter {

    public static Integer VERTICAL = 1;
    public static Integer HORIZONTAL = 0;
    private final int size;
    private List<String> urls;

    public PlaceImagePagerAdapter(FragmentManager fm, List<String> urls, int size) {
        super(fm);
        this.urls = new ArrayList<String>();
        this.urls.addAll(urls);
        this.size = size;
    }

    @Override
    public Fragment getItem(int i) {
        ImagePlaceFragment imagePlaceFragment = new ImagePlaceFragment();
        imagePlaceFragment.setOrientation(HORIZONTAL);
        // A position equal to the list size shows the last URL. With 3 URLs and size 4, page 3
        // reuses index 2; with no URLs the page stays empty.
        if (i<urls.size()) {
            imagePlaceFragment.setURL(urls.get(i));
        } else if (i > 0) {
            imagePlaceFragment.setURL(urls.get(i-1));
        }
        return imagePlaceFragment;
    }


    @Override
    public int getCount() {
        // The count comes from the constructor argument, not from the list length.
        return size;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
