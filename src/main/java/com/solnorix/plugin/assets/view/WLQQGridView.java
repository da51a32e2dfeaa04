/*
 * A GridView that measures to the full height of all its rows when its layout height is
 * wrap_content.
 */
package com.solnorix.plugin.assets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WLQQGridView extends GridView {

	public WLQQGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int heightSpec = 0;
	    if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
	        // AT_MOST with a very large size lets the grid measure every row; the shift keeps the
	        // value within the 30 bits a MeasureSpec size holds, since the top two bits carry the
	        // mode.
	        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	    } else {
	    	heightSpec = heightMeasureSpec;
	    }
	    
	    super.onMeasure(widthMeasureSpec, heightSpec);
	}
}
