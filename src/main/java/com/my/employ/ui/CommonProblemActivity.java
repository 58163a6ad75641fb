/*
 * Fetches common questions with their answers and shows each as a question row over an answer row.
 * onCreate starts the request and then creates and attaches the adapter. The response callback
 * hands the parsed list to the adapter through setData, which refreshes the list view. Until data
 * arrives, the list shows nothing.
 */
package com.my.employ.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.my.employ.R;
import com.my.employ.domain.ProblemItem;
import com.my.employ.domain.ProblemJson;
import com.my.employ.util.BaseUtil;
import com.my.employ.util.CheckUtil;

import java.util.ArrayList;

/**
 * 常见问题列表页面
 * 
 */
public class CommonProblemActivity extends BaseActivity {
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.lv_problem)
	private ListView lv_problem;
	/**
	 * Created after getProblem is called, but before the reply arrives, because xUtils delivers
	 * the response asynchronously.
	 */
	private ProblemAdapter mAdapter;

	private ArrayList<ProblemItem> problemList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_problem);
		ViewUtils.inject(this);
		tv_title.setText(R.string.common_problem_str);
		getProblem();
		mAdapter = new ProblemAdapter();
		lv_problem.setAdapter(mAdapter);
	}

	@OnClick(value = {R.id.iv_back})
	public void onClick(View v) {
		finish();
	}

	/**
	 * 获取常见题目
	 */
	private void getProblem() {
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10:8091/index.php/ConfigApi/getCommonProblemConfig", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure only a toast is shown, and the list keeps whatever it already
						// had.
						BaseUtil.shortToast(mContext,
								getString(R.string.error_request_fail));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("problem--->>" + responseInfo.result);
						CheckUtil<ProblemItem> check = new CheckUtil<ProblemItem>(
								mContext);
						// The list is replaced only when checkJsonData reports no failure;
						// otherwise the adapter keeps its previous data.
						boolean isFail = check.checkJsonData(responseInfo.result,
								ProblemJson.class);
						if (!isFail) {
							problemList = check.getList();
							mAdapter.setData(problemList);
						}

					}

				});

	}

	/**
	 * 常见问题适配器
	 * 
	 */
	class ProblemAdapter extends BaseAdapter {
		/**
		 * Holds the questions currently shown; it stays null until the first successful response.
		 */
		private ArrayList<ProblemItem> list;

		public void setData(ArrayList<ProblemItem> list) {
			// The reference is replaced, not copied, and notifyDataSetChanged makes the ListView
			// request its rows again.
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the ListView can be attached before any data
			// exists.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions; no stable ids are given.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when no recycled view is supplied. Its two TextViews are
			// found once and cached in a ViewHolder stored as the view's tag, so recycled rows
			// skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater
						.inflate(R.layout.lv_item_problem, null);
				holder.tv_problem = (TextView) convertView.findViewById(R.id.tv_problem);
				holder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ProblemItem item = list.get(position);
			holder.tv_problem.setText(item.name);
			holder.tv_answer.setText(item.value);
			return convertView;
		}

	}

	/**
	 * Caches the question and answer TextViews of one row for reuse by getView.
	 */
	class ViewHolder {
		private TextView tv_problem;
		private TextView tv_answer;
	}

}
