/*
 * A ListView that measures itself tall enough for every row instead of scrolling, after first
 * offering onMeasure to PatchProxy.proxy.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoScrollListView extends ListView {
	public static ChangeQuickRedirect changeQuickRedirect;

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
				changeQuickRedirect, false, 14921, new Class[]{int.class, int.class}, void.class).isSupported) {
			return;
		}
		// measure all items so the list is shown at full height without scrolling
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
