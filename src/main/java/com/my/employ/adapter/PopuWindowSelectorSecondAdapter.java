/*
 * Shows dropdown strings in popuwindow_item_two rows and has two constructors: one takes a
 * selected position and an isSelected flag, the other an isFirst flag. getView sets a base color,
 * ff9900 when isFirst and t333333 otherwise, then applies the selection highlight over it. Only
 * the first constructor can enable the highlight, since the second leaves isSelected false and
 * selectedPosition at -1.
 */
package com.my.employ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.employ.R;

import java.util.List;

/***
 * 第二级下拉菜单显示适配器
 *
 */
public class PopuWindowSelectorSecondAdapter extends BaseAdapter {
	private boolean isSelected = false;
	private boolean isFirst = false;
	private LayoutInflater inflater;
	private List<String> list;
	private Context context;
	private String selectedItem;
	/**
	 * Defaults to -1, an index no row has.
	 */
	private int selectedPosition = -1;

	public PopuWindowSelectorSecondAdapter(Context context, List<String> list,
			String selectedItem, int selectedPosition, boolean isSelected) {
		this.context = context;
		this.list = list;
		this.selectedItem = selectedItem;
		this.isSelected = isSelected;
		this.selectedPosition = selectedPosition;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * First-level form: it sets isFirst and leaves the selection state at its defaults.
	 */
	public PopuWindowSelectorSecondAdapter(Context context, List<String> list,
			boolean isFirst) {
		this.context = context;
		this.list = list;
		this.isFirst = isFirst;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is kept only for new rows; recycled rows take the one from the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.popuwindow_item_two, null);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.popuwin_two_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_name.setText(list.get(position));

		// Base color for the row, set before the selection check below.
		if (isFirst == false) {
			holder.tv_name.setTextColor(context.getResources()
					.getColorStateList(R.color.t333333));
		} else {
			holder.tv_name.setTextColor(context.getResources()
					.getColorStateList(R.color.ff9900));

		}

		// A row is highlighted only when isSelected is set and its position matches. Every other
		// row is reset on each bind, to ff9900 in a first-level list and 333333 otherwise, so
		// recycled rows lose an old highlight.
		if (isSelected && selectedPosition == position) {
			holder.tv_name.setTextColor(context.getResources()
					.getColorStateList(R.color.ff9900));
		} else if (!isFirst) {
			holder.tv_name.setTextColor(context.getResources()
					.getColorStateList(R.color.t333333));
		}

		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_name;
	}
}
