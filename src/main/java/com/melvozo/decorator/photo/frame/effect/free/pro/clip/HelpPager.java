package com.melvozo.decorator.photo.frame.effect.free.pro.clip;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Horizontal pager of equally wide help pages: when a touch ends it settles on the nearest page,
 * and settling on the last page tells the OnFinishListener.
 */
public class HelpPager extends HorizontalScrollView {

	public interface OnFinishListener {
		void onFinish();
	}

	private final int pageWidth;
	private OnFinishListener onFinishListener;

	public HelpPager(Context context, int pageWidth) {
		super(context);
		this.pageWidth = pageWidth;
	}

	public void setOnFinishListener(OnFinishListener listener) {
		onFinishListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			int page = (getScrollX() + pageWidth / 2) / pageWidth;
			smoothScrollTo(page * pageWidth, 0);
			View pages = getChildAt(0);
			int lastPage = pages == null ? 0 : pages.getWidth() / pageWidth - 1;
			if (page >= lastPage && onFinishListener != null) {
				onFinishListener.onFinish();
			}
			return true;
		}
		return handled;
	}
}
