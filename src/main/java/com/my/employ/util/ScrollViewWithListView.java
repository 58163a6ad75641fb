package com.my.employ.util;

import android.content.Context;
import android.util.AttributeSet;

import com.my.employ.view.MyListView;

public class ScrollViewWithListView extends MyListView {

	public ScrollViewWithListView(Context context) {
		super(context);
	}

	public ScrollViewWithListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
