/*
 * Shows a list of filter strings, coloring the row at selectedPosition ff9900 and every other row
 * t333333. The constructor sets the first selection and setSelectedPosition changes it.
 */
package com.my.employ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.employ.R;

import java.util.List;

//搜索界面 下拉筛选适配器
public class DicAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String textItem;
	private boolean isTwo;
	private int typeId;
	private List<String> list;
	private Context context;
	private int selectedPosition = 0;
	
	public DicAdapter(Context context, List<String> list, int position) {
		this.context = context;
		this.list = list;
		this.selectedPosition = position;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return this.list.size();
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
		// A fresh holder is used only for new rows; recycled rows swap in the one from the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jobdetail_item_2_64dp, null);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.search_rl_tiem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		

		// The text takes its pressed and selected state from the parent row, so its color state
		// list follows the row.
		holder.tv_name.setDuplicateParentStateEnabled(true);
		// Returning false leaves the touch unconsumed, so the TextView's normal touch handling
		// still runs.
		holder.tv_name.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		holder.tv_name.setText(this.list.get(position));

		// Both branches set a color, so a recycled row drops an old highlight.
		if (selectedPosition != position) {
			holder.tv_name.setTextColor(context.getResources()
					.getColorStateList(R.color.t333333));
		} else {
			holder.tv_name.setTextColor(context.getResources()
					.getColorStateList(R.color.ff9900));
		}

		return convertView;
	}

	/**
	 * Stores the index only; rows change color when they are next bound.
	 */
	public void setSelectedPosition(int position) {

		selectedPosition = position;

	}

	public final class ViewHolder {
		private TextView tv_name;
	}

}
