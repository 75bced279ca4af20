/*
 * Stand-in for ConstraintLayout: a FrameLayout that honours the LayoutParams fields the SDK sets on its children
 * (percent width/height of the parent for MATCH_CONSTRAINT, centred horizontally, placed vertically by the bias).
 * Children without such params are laid out as in a FrameLayout.
 */
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Extends FrameLayout, whereas the library's ConstraintLayout extends ViewGroup and solves
 * constraints between views; here only the parent's size, the percents and the vertical bias shape
 * a child.
 */
public class ConstraintLayout extends FrameLayout {

	public static class LayoutParams extends FrameLayout.LayoutParams {
		public static final int MATCH_CONSTRAINT = 0;
		public static final int PARENT_ID = 0;
		public static final int UNSET = -1;

		/**
		 * These ids are stored but never read here, unlike the library, which anchors each child
		 * by them.
		 */
		public int topToTop = UNSET;
		public int bottomToBottom = UNSET;
		public int leftToLeft = UNSET;
		public int rightToRight = UNSET;
		public float matchConstraintPercentWidth = 1f;
		public float matchConstraintPercentHeight = 1f;
		public float verticalBias = 0.5f;

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	public ConstraintLayout(Context context) {
		super(context);
	}

	public ConstraintLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				int width = lp.width == LayoutParams.MATCH_CONSTRAINT
						? (int) (getMeasuredWidth() * lp.matchConstraintPercentWidth) : child.getMeasuredWidth();
				int height = lp.height == LayoutParams.MATCH_CONSTRAINT
						? (int) (getMeasuredHeight() * lp.matchConstraintPercentHeight) : child.getMeasuredHeight();
				child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				int x = (right - left - child.getMeasuredWidth()) / 2;
				int y = (int) ((bottom - top - child.getMeasuredHeight()) * lp.verticalBias);
				child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			}
		}
	}
}
