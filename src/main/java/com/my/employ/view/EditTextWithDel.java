package com.my.employ.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** An EditText showing a clear icon on its right while it has text; tapping the icon clears it. */
public class EditTextWithDel extends EditText {

	public EditTextWithDel(Context context) {
		super(context);
	}

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		Drawable[] d = getCompoundDrawables();
		if ((text.length() > 0) != (d[2] != null)) {
			Drawable del = text.length() > 0 ? getContext().getResources().getDrawable(
					android.R.drawable.ic_delete) : null;
			setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], del, d[3]);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable del = getCompoundDrawables()[2];
		if (del != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() > getWidth() - getPaddingRight() - del.getIntrinsicWidth()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
