/*
 * Interface declaring two methods, each taking a View to set as the empty view.
 */
package com.my.employ.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    public void setEmptyViewInternal(View emptyView);
    
    public void setEmptyView(View emptyView);

}
