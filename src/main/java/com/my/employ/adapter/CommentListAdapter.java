/*
 * Binds CommentDetailItem2 entries to comment rows that show the nickname, the parsed average
 * score as a rating, and the message text. Row views are inflated once, and their children are
 * cached in a ViewHolder stored as the view's tag, so recycled rows skip the lookups. On every
 * bind the divider is hidden and the reply area gets a listener that opens LoginActivity.
 */
package com.my.employ.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.my.employ.R;
import com.my.employ.domain.CommentDetailItem2;
import com.my.employ.ui.LoginActivity;
import com.my.employ.util.ScrollViewWithListView;

import java.util.ArrayList;

//评价列表适配器
public class CommentListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ViewHolder holder = null;
	private ArrayList<CommentDetailItem2> list;
	private Context context;
	private CommentItemListAdapter adapter;

	
	public CommentListAdapter(Context context, ArrayList<CommentDetailItem2> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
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
			convertView = inflater.inflate(R.layout.viewpager_comment_item,
					null);
			holder.tv_nickname = (TextView) convertView
					.findViewById(R.id.vpcommentitem_text_nicheng);
			holder.ratingbar_remark = (RatingBar) convertView
					.findViewById(R.id.vpcommentitem_ratingbar_pinglun);
			holder.tv_date = (TextView) convertView
					.findViewById(R.id.vpcommentitem_text_date);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.vpcommentitem_text_content);
			holder.ll_huifu = (LinearLayout) convertView
					.findViewById(R.id.vpcommentitem_linear_huifu);
			holder.view_fenge = convertView
					.findViewById(R.id.vpcommentitem_view_fenge);
			holder.lv_huifu = (ScrollViewWithListView) convertView
					.findViewById(R.id.vpcommentitem_list_huifu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CommentDetailItem2 item = list.get(position);
		holder.tv_nickname.setText(item.real_name);
		// avg_score is text, and Float.parseFloat throws for null or non-numeric input, so the
		// score must be a number such as "4.5".
		holder.ratingbar_remark.setRating(Float.parseFloat(item.avg_score));
		holder.tv_content.setText(item.comment_msg);

		// Hidden on each bind, so recycled rows never show it either.
		holder.view_fenge.setVisibility(View.GONE);
		// The tap opens LoginActivity the same way for every row; the position is not used.
		holder.ll_huifu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,LoginActivity.class));
			}
		});

		return convertView;
	}

	/**
	 * Holds the child views found once at inflation.
	 */
	class ViewHolder {
		private TextView tv_nickname;
		private ImageView iv_head;
		private RatingBar ratingbar_remark;
		private TextView tv_date;
		private TextView tv_content;
		private LinearLayout ll_huifu;
		private ScrollViewWithListView lv_huifu;
		private View view_fenge;
	}

}
