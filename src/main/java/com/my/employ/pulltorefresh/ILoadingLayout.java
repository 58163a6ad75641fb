package com.my.employ.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface that allows you to change the display attributes of the Loading
 * Layout.
 */
public interface ILoadingLayout {

    /**
     * @param label The label to display when the Pull-to-Refresh returns to it's
     *              initial state (i.e. pull-to-refresh)
     */
    public void setPullLabel(CharSequence label);

    /**
     * @param label The label to display when the Pull-to-Refresh will refresh
     *              the content if released
     */
    public void setReleaseLabel(CharSequence label);

    /**
     * @param label The label to display when the Pull-to-Refresh is actually
     *              refreshing
     */
    public void setRefreshingLabel(CharSequence label);

    /**
     * @param label The label to display line one when the Pull-to-Refresh last
     *              refreshed.
     */
    public void setLastUpdatedLabel(CharSequence label);

    /**
     * @param imageDrawable The Drawable to display on during when the
     *                      Pull-to-Refresh is refreshing.
     */
    public void setLoadingDrawable(Drawable imageDrawable);
    
    /**
     * 设置字体类型
     * @param tf
     */
    public void setTextTypeface(Typeface tf);
}
