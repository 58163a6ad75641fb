/*
 * Pages through a fixed list of ready-made Views, adding a page's View to the ViewPager at index 0
 * when the page is created and removing it when the page is destroyed.
 */
package com.my.employ.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/***
 * 新手智囊
 *
 */
public class MyViewPagerAdapter extends PagerAdapter {
	private List<View> list;

	public MyViewPagerAdapter(List<View> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the View itself, so identity decides a match.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(list.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(list.get(position), 0);
		return list.get(position);
	}

}
