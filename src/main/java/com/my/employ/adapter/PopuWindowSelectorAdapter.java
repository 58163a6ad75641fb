/*
 * Adapts a list of JobCategory items for a list view, showing each name in a recycled row and
 * colouring the row at selectedPosition differently from the rest. Callers move the highlight
 * through setSelectedPosition.
 */
package com.my.employ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.employ.R;
import com.my.employ.domain.JobCategory;

import java.util.List;

/***
 * 下拉菜单(一级)显示适配器
 *
 */
public class PopuWindowSelectorAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<JobCategory> list;
	private Context context;
	/**
	 * -1 matches no position, so no row is highlighted until a position is set.
	 */
	private int selectedPosition = -1;

	public PopuWindowSelectorAdapter(Context context, List<JobCategory> list,
			String selectedName, boolean isFirst) {
		this(context, list, selectedName, isFirst, -1);
	}

	public PopuWindowSelectorAdapter(Context context, List<JobCategory> list,
			String selectedName, boolean isFirst, int selectedPosition) {
		this.context = context;
		this.list = list;
		this.selectedPosition = selectedPosition;
		inflater = LayoutInflater.from(context);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// Rebinds the visible rows so they pick up the new colour.
		notifyDataSetChanged();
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
		ViewHolder holder;
		// A row is inflated only when no recycled view is supplied; its TextView is cached in a
		// ViewHolder tag so later binds skip the lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.popuwindow_item_two, null);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.popuwin_two_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_name.setText(list.get(position).getName());
		// The colour is set on every bind because a recycled row may still carry the highlight
		// colour from another position.
		holder.tv_name.setTextColor(context.getResources().getColorStateList(
				selectedPosition == position ? R.color.ff9900 : R.color.t333333));
		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_name;
	}
}
