/*
 * Serves a ViewPager a list of fragments supplied by the caller and builds a custom tab view for
 * each page. getItem and getCount read that list. getCustomView inflates the tab layout and sets
 * its title from four order-status labels chosen by position.
 */
package com.pg.publishinggroup.commen.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pg.publishinggroup.R;

import java.util.ArrayList;

public class CustomTabAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private ArrayList<Fragment> fragments;

    private LayoutInflater inflater;
    private String[] tabs = {"全部", "待付款", "待收货", "待评论"};

    public CustomTabAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragmnts) {
        super(fm);
        mContext = context;
        fragments = fragmnts;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing here.
        return (fragments == null) ? 0 : fragments.size();
    }

    public View getCustomView(final int position) {
        // Inflating with a null parent means the layout's root layout params are not applied; the
        // caller attaches the view.
        View view = inflater.inflate(R.layout.adapter_tab_mine_order, null);
        TextView title = (TextView) view.findViewById(R.id.t);
        TextView count = (TextView) view.findViewById(R.id.n);
        // Positions 0 to 3 take the tabs entry at the same index; any other position leaves the
        // title as inflated.
        switch (position) {
            case 0:
                title.setText(tabs[0]);

                break;
            case 1:
                title.setText(tabs[1]);

                break;
            case 2:
                title.setText(tabs[2]);

                break;
            case 3:
                title.setText(tabs[3]);

                break;
            default:
                break;

        }
        return view;
    }

}
