/*
 * Pages a ready-made list of views in a ViewPager. Each view is added to the container when its
 * page is instantiated and removed when the page is destroyed, and the view itself serves as the
 * page's key object.
 */
package com.qualezo.family.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private List<View> views;
    public ViewListPagerAdapter(List<View> views) {
        this.views=views;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        if (views!=null){
            return views.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The match works only because instantiateItem returns the page's own view as its key.
        return view == object;
    }
}
