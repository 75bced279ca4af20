/*
 * Shrinks an activity's content view to the part of the window left visible, so the layout can
 * follow the soft keyboard as it opens and closes. Each instance attaches a global layout listener
 * to the first child of a FrameLayout. On every layout pass it measures the visible display frame,
 * and only when that height has changed does it set the child's layout height and request a new
 * layout. The static entry points only construct the instance; the registered listener holds its
 * reference, so callers keep nothing.
 */
package com.welbetec.gaeagame.base.android.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {
	private View mChildOfContent;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		// Only the first child is tracked, so the content view must already have one (after
		// setContentView), and its layout params must be FrameLayout.LayoutParams for the cast
		// below to succeed.
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	private AndroidBug5497Workaround(FrameLayout content) {
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	public static void assistActivity(FrameLayout content) {
		new AndroidBug5497Workaround(content);
	}

	/**
	 * Height of the visible window frame: a frame with top 50 and bottom 1100 gives 1050.
	 */
	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
	}

	final void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		// The stored height starts at 0, so the first pass with a nonzero frame always applies a
		// height; later passes with the same height do nothing, which also stops the layout
		// requested below from looping.
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// Example: root 1920, visible 1100 gives a difference of 820, more than 480, so the
			// height becomes 1100 (equal to the visible height); a difference of 60 from a status
			// bar stays under the quarter and restores 1920.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				// keyboard probably just became visible
				frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				// keyboard probably just became hidden
				frameLayoutParams.height = usableHeightSansKeyboard;
			}
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}
}
