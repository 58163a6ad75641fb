/*
 * Feeds a list of Replays to a list view, one TextView row per reply, with the text built by
 * getClickableSpan. A root reply reads as the sender with a colon, then the content; any other
 * reply reads as sender, a fixed character, recipient with a colon, then the content. getView
 * reuses recycled rows through the ViewHolder tag and rebuilds the text on every bind.
 * getClickableSpan overwrites the fields fromNick, toNick, content and isIsRootReplay on each
 * call, so after a pass they hold the last bound row's values.
 */
package com.my.employ.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.my.employ.R;
import com.my.employ.domain.JobDetailReplay;
import com.my.employ.domain.Replays;
import com.my.employ.ui.LoginActivity;

import java.util.List;

//工作评价评论item点击回回复控件设置参数
public class CommentItemListAdapter extends BaseAdapter {
	static JobDetailReplay replay;
	private ViewHolder holder = null;
	private List<Replays> list;
	private Context context;
	private LayoutInflater inflater;
	private String fromNick;
	private String toNick;
	private boolean isIsRootReplay;
	private String content;

	public CommentItemListAdapter(Context context, List<Replays> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Reads the reply at position and picks the text layout by isIsRootReplay. Example: a non-root
	 * reply from Li to Wang with content ok gives "Li", the fixed character, "Wang:" and "ok",
	 * joined by single spaces.
	 */
	private SpannableString getClickableSpan(final int position) {

		isIsRootReplay = list.get(position).isIsRootReplay();

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				context.startActivity(new Intent(context,LoginActivity.class));

			}
		};
		SpannableString spanableInfo = null;
		if (isIsRootReplay) {
			fromNick = list.get(position).getFromNickName() + ":";
			content = list.get(position).getContent();
			spanableInfo = new SpannableString(fromNick + " " + content);
			
			JobDetailReplay replyDetailFrom = new JobDetailReplay();
			replyDetailFrom.setCommentid(list.get(position).getCommentID());
			replyDetailFrom.setToID(list.get(position).getFromID());
			replyDetailFrom.setToNickName(fromNick);
		} else {
			fromNick = list.get(position).getFromNickName();
			toNick = list.get(position).getToNickName() + ":";
			content = list.get(position).getContent();
			
			JobDetailReplay replyDetailFrom = new JobDetailReplay();
			replyDetailFrom.setCommentid(list.get(position).getCommentID());
			replyDetailFrom.setToID(list.get(position).getFromID());
			replyDetailFrom.setToNickName(fromNick);
			
			JobDetailReplay replyDetailTo = new JobDetailReplay();
			replyDetailTo.setCommentid(list.get(position).getCommentID());
			replyDetailTo.setToID(list.get(position).getToID());
			replyDetailTo.setToNickName(toNick);
			
			spanableInfo = new SpannableString(fromNick + " " + "\ue63e" + " "
					+ toNick + " " + content);
		}

			return spanableInfo;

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

		inflater = LayoutInflater.from(context);
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the row root's XML layout params are not resolved against the
			// list.
			convertView = inflater.inflate(
					R.layout.popuwindow_item_two, null);
			// In this layout the row's TextView is found by the id vpcommentitem_view_fenge.
			holder.vpcommentlistitem_text = (TextView) convertView
					.findViewById(R.id.vpcommentitem_view_fenge);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


			holder.vpcommentlistitem_text
					.setText(getClickableSpan(position));
		
		// Set on every bind, so new and recycled rows alike route touches on spans in the text
		// through LinkMovementMethod.
		holder.vpcommentlistitem_text.setMovementMethod(LinkMovementMethod
				.getInstance());

		return convertView;
	}

	public final class ViewHolder {
		private TextView vpcommentlistitem_text;
	}

	public interface CallBackSetMyHeight {
		public void callBacksetmyheight(float currentx, float currenty);
	}

}
