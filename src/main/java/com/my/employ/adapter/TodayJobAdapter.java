/*
 * Lists TodayJobsItem entries as rows showing the job name, update time, property, salary, city,
 * and an icon chosen by the item's type. setData replaces the list and calls notifyDataSetChanged;
 * before the first call the list is null and getCount reports zero rows. getView caches child
 * views in a ViewHolder tag. getlength gives the distance between two points through Baidu's
 * DistanceUtil.
 */
package com.my.employ.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.my.employ.R;
import com.my.employ.domain.TodayJobsItem;

import java.util.ArrayList;

/**
 * 今日新单适配器
 */
public class TodayJobAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Holder of the row being bound; reassigned on every getView call.
	 */
	private ViewHolder holder = null;
	private ArrayList<TodayJobsItem> list;
	private Context context;

	public TodayJobAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<TodayJobsItem> list) {
		// The list is kept by reference, so later changes to it show after the next refresh.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list is null until setData runs, which counts as no rows.
		return list == null ? 0 : list.size();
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

		inflater = LayoutInflater.from(context);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.todayjob_item, null);
			holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
			holder.tv_jobname = (TextView) convertView.findViewById(R.id.todayjobitem_text_jobname);
			holder.tv_salaryname = (TextView) convertView.findViewById(R.id.todayjobitem_text_salaryname);
			holder.tv_area = (TextView) convertView.findViewById(R.id.todayjobitem_text_area);
			holder.tv_jobtype = (TextView) convertView.findViewById(R.id.todayjobitem_text_jobtype);
			holder.tv_company = (TextView) convertView.findViewById(R.id.todayjobitem_text_company);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TodayJobsItem jobItem = list.get(position);
		holder.tv_jobname.setText(jobItem.position_name);
		// The update time is shown after a fixed label.
		holder.tv_company.setText("更新时间:"+jobItem.update_time);
		holder.tv_jobtype.setText(jobItem.property_name);
		holder.tv_salaryname.setText(jobItem.salary_name);
		holder.tv_area.setText(jobItem.city_name);

		// Types 6, 23, 26, 28, 29 and 30 share small6; 11 and 12 share small12; 24 and 25 share
		// small24; 16 uses fuwuyuan2; and 9, 15, 18, 19, 20 and 27 each have their own small icon.
		// Example: type 25 shows small24.
		switch (jobItem.type) {
		case 29:
			holder.iv_type.setImageResource(R.drawable.small6);
			break;
		case 30:
			holder.iv_type.setImageResource(R.drawable.small6);
			break;
		case 27:
			holder.iv_type.setImageResource(R.drawable.small27);
			break;
		case 28:
			holder.iv_type.setImageResource(R.drawable.small6);
			break;
		case 23:
			holder.iv_type.setImageResource(R.drawable.small6);
			break;
		case 19:
			holder.iv_type.setImageResource(R.drawable.small19);
			break;
		case 26:
			holder.iv_type.setImageResource(R.drawable.small6);
			break;
		case 6:
			holder.iv_type.setImageResource(R.drawable.small6);
			break;
		case 20:
			holder.iv_type.setImageResource(R.drawable.small20);
			break;
		case 18:
			holder.iv_type.setImageResource(R.drawable.small18);
			break;
		case 12:
			holder.iv_type.setImageResource(R.drawable.small12);
			break;
		case 9:
			holder.iv_type.setImageResource(R.drawable.small9);
			break;
		case 24:
			holder.iv_type.setImageResource(R.drawable.small24);
			break;
		case 15:
			holder.iv_type.setImageResource(R.drawable.small15);
			break;
		case 16:
			holder.iv_type.setImageResource(R.drawable.fuwuyuan2);
			break;
		case 25:
			holder.iv_type.setImageResource(R.drawable.small24);
			break;
		case 11:
			holder.iv_type.setImageResource(R.drawable.small12);
			break;
		// Any other type sets no image, so a recycled row keeps the icon it last showed.
		default:
			break;
		}

		return convertView;
	}

	class ViewHolder {
		private ImageView iv_type;
		private TextView tv_jobname;
		private TextView tv_salaryname;
		private TextView tv_area;
		private TextView tv_jobtype;
		private TextView tv_company;
	}

	/**
	 * 计算距离单位米
	 */
	public double getlength(double x1, double y1, double x2, double y2) {
		// LatLng takes degrees, so the coordinates are passed as they are.
		LatLng latLngStart = new LatLng(x1, y1);
		// As with the start point, the first argument is the latitude and the second the
		// longitude, matching the order of LatLng's constructor.
		LatLng latLngEnd = new LatLng(x2, y2);
		return DistanceUtil.getDistance(latLngStart, latLngEnd);
	}
}
