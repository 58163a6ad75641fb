/*
 * Shows CommentConpamy entries as company review rows: a shortened organization name, the review
 * count with its icon, the comprehensive score as a rating, the last comment time formatted by
 * DateUtil, and a shortened last comment. getView caches child views in a ViewHolder tag and fills
 * them from the entry at position. A tap on a row starts CommentActivity with the organization's
 * id and name, plus WitchCome set to 1. The OnclickCall passed to the constructor is kept in the
 * onClick field.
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
import com.my.employ.domain.CommentConpamy;
import com.my.employ.ui.job.CommentActivity;
import com.my.employ.util.DateUtil;

import java.util.ArrayList;

/***
 * 公司服务评价adapter
 */
public class CompanyEvaluateAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ViewHolder holder = null;
	private ArrayList<CommentConpamy> list;
	private OnclickCall onClick;
	private Context context;

	/**
	 * Callback shape that takes a click flag, the view and the row position.
	 */
	public interface OnclickCall {
		public void getPingjiaNumClick(boolean isClick, View view, int position);
	}

	public CompanyEvaluateAdapter(Context context,
			ArrayList<CommentConpamy> list, OnclickCall onclickCall) {
		this.onClick = onclickCall;
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null; only the constructor sets it.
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

		inflater = LayoutInflater.from(context);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.company_evaluate_item, null);
			holder.tv_jobname = (TextView) convertView
					.findViewById(R.id.companypj_text_jobname);
			holder.iv_evalute = (ImageView) convertView
					.findViewById(R.id.companypj_image_pingjia);
			holder.tv_evalute_num = (TextView) convertView
					.findViewById(R.id.companypj_text_pingjia_num);
			holder.rb_salary = (RatingBar) convertView
					.findViewById(R.id.companypj_rb_xz);
			holder.ll_evalute_item = (LinearLayout) convertView
					.findViewById(R.id.eva_itme_ll);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.companypj_text_time);
			holder.tv_last_evalute = (TextView) convertView
					.findViewById(R.id.companypj_text_pingjia);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so the row click listener below can capture this entry.
		final CommentConpamy commentItem = list.get(position);

		String jobname = commentItem.getOrgName();
		System.out.println("企业名称··" + jobname);
		if (jobname != null) {
			// Names of up to 14 characters show whole; longer ones keep the first 13 plus "···",
			// so a 20-character name shows 13 characters and the dots. A null name leaves the
			// row's previous text in place.
			if (jobname.length() <= 14) {
				holder.tv_jobname.setText(jobname);
			} else {
				holder.tv_jobname
						.setText(jobname.substring(0, 13) + "···");
			}
		}

		System.out.println("评价数===="+commentItem.getCommontCount());
		// A zero count hides both the icon and the number; any other count shows both, with the
		// count as the text.
		if (commentItem.getCommontCount() != 0) {
			holder.iv_evalute.setVisibility(View.VISIBLE);
			holder.tv_evalute_num.setVisibility(View.VISIBLE);
			holder.tv_evalute_num.setText(commentItem.getCommontCount()+"");
		} else {
			holder.iv_evalute.setVisibility(View.GONE);
			holder.tv_evalute_num.setVisibility(View.GONE);
		}

		holder.rb_salary.setRating(commentItem.getComprehensiveEvaluate());
		holder.tv_time.setText(DateUtil.changeDate(commentItem.getLastCommentTime()));
		String lastComment  = commentItem.getLastComment();
		// A null comment clears the text. Comments of up to 16 characters show whole; longer ones
		// keep 13 plus "···", so a 17-character comment shows 13 characters and the dots.
		if(lastComment==null){
			holder.tv_last_evalute.setText("");	
		}else{
		if(lastComment.length()<=16){
			holder.tv_last_evalute.setText(lastComment);	
		}else{
			holder.tv_last_evalute.setText(lastComment.substring(0, 13) + "···");	
		}	
		}

		

		holder.tv_evalute_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}

		});

		// Set on every bind, so a recycled view opens the entry it now shows, not an earlier one.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommentActivity.class);
				intent.putExtra("JobId", commentItem.getLibOrgID());
				intent.putExtra("JobName", commentItem.getOrgName());
				intent.putExtra("WitchCome", 1);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	public final class ViewHolder {
		private TextView tv_jobname;
		private ImageView iv_evalute;
		private TextView tv_evalute_num;
		private RatingBar rb_salary;
		private LinearLayout ll_evalute_item;
		private TextView tv_time;
		private TextView tv_last_evalute;
	}
}
