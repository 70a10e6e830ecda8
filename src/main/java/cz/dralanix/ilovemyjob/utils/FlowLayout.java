/*
 * Places children one after another along a main axis, here called length, and stacks the
 * resulting lines along the cross axis, called thickness. Swapping width and height lets one loop
 * serve both orientations. onMeasure works out each child's offset and writes it into the child's
 * LayoutParams. onLayout only adds padding to those offsets, so it relies on a measure pass having
 * run first. Spacing set on a child's LayoutParams replaces the layout-wide spacing for that
 * child, and debugDraw outlines each child after it is drawn.
 */
package cz.dralanix.ilovemyjob.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cz.dralanix.ilovemyjob.R;

/**
 * Lays its children out in rows, left to right, starting a new row when the next child does not fit
 * the width; with flowOrientation vertical it flows top to bottom in columns instead.
 */
public class FlowLayout extends ViewGroup {
	/**
	 * Values of flowOrientation; only HORIZONTAL is tested for, so any other integer flows
	 * vertically.
	 */
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	/**
	 * Default gaps in pixels, horizontalSpacing after each child and verticalSpacing below it; a
	 * child's own non-negative LayoutParams values replace them.
	 */
	private int horizontalSpacing;
	private int verticalSpacing;
	private int orientation;
	private boolean debugDraw;
	/**
	 * Created only when debugDraw is set, and drawChild uses it only in that case.
	 */
	private Paint debugPaint;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
		horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
		verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
		orientation = a.getInteger(R.styleable.FlowLayout_flowOrientation, HORIZONTAL);
		debugDraw = a.getBoolean(R.styleable.FlowLayout_debugDraw, false);
		a.recycle();
		if (debugDraw) {
			debugPaint = new Paint();
			debugPaint.setColor(Color.RED);
			debugPaint.setStyle(Paint.Style.STROKE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For vertical flow, length becomes height and thickness becomes width, so the padding and
		// spec picks below swap.
		boolean horizontal = orientation == HORIZONTAL;
		int paddingLength = horizontal ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
		int paddingThickness = horizontal ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
		int lengthSpec = horizontal ? widthMeasureSpec : heightMeasureSpec;
		// The length a row may take; UNSPECIFIED never wraps.
		int size = MeasureSpec.getSize(lengthSpec) - paddingLength;
		boolean wrap = MeasureSpec.getMode(lengthSpec) != MeasureSpec.UNSPECIFIED;

		// lineLength is where the next child of the row starts, spacing after the last one included.
		int lineStart = 0, lineLength = 0, lineThickness = 0, lineThicknessWithSpacing = 0;
		int maxLength = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Children are measured against the layout's own specs, with ViewGroup.measureChild
			// taking off the padding.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// The -1 default, or any negative value, falls back to the layout-wide spacing.
			int hSpacing = lp.horizontalSpacing >= 0 ? lp.horizontalSpacing : horizontalSpacing;
			int vSpacing = lp.verticalSpacing >= 0 ? lp.verticalSpacing : verticalSpacing;
			int childLength = horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
			int childThickness = horizontal ? child.getMeasuredHeight() : child.getMeasuredWidth();

			// Because lineLength already includes the gap after the previous child, that gap
			// counts toward the fit; the lineLength > 0 test gives a child longer than size a line
			// of its own instead of an endless break. A newLine on the very first child adds
			// nothing, since lineThicknessWithSpacing is still 0. Example: width 100, children 40
			// wide with gaps of 10 then 5: 95 + 40 = 135 > 100, so the third child wraps.
			if (lp.newLine || (wrap && lineLength > 0 && lineLength + childLength > size)) {
				// For 20px-tall children with a 3px vertical gap, the next row starts 23px lower.
				lineStart += lineThicknessWithSpacing;
				lineLength = 0;
				lineThickness = 0;
				lineThicknessWithSpacing = 0;
			}
			lp.x = horizontal ? lineLength : lineStart;
			lp.y = horizontal ? lineStart : lineLength;

			// The widest line is measured to its last child's far edge, without the trailing gap.
			maxLength = Math.max(maxLength, lineLength + childLength);
			lineLength += childLength + (horizontal ? hSpacing : vSpacing);
			lineThickness = Math.max(lineThickness, childThickness);
			lineThicknessWithSpacing = Math.max(lineThicknessWithSpacing, childThickness + (horizontal ? vSpacing : hSpacing));
		}
		int length = maxLength + paddingLength;
		// The last line adds only its thickness: rows at 0, 23 and 46 with 20px children give 66
		// plus padding.
		int thickness = lineStart + lineThickness + paddingThickness;
		// resolveSize returns the spec size for EXACTLY and the smaller of the two for AT_MOST.
		setMeasuredDimension(resolveSize(horizontal ? length : thickness, widthMeasureSpec),
				resolveSize(horizontal ? thickness : length, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// Offsets from onMeasure are relative to the content area, so padding is added only
			// here.
			int left = getPaddingLeft() + lp.x;
			int top = getPaddingTop() + lp.y;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// The outline is drawn after the child so it appears on top of it.
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (debugDraw) {
			canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), debugPaint);
		}
		return more;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Returning false makes ViewGroup convert the params with
		// generateLayoutParams(ViewGroup.LayoutParams), which onMeasure's cast depends on.
		return p instanceof LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Only width and height carry over, so spacing and newLine keep their defaults.
		return new LayoutParams(p.width, p.height);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		/**
		 * Written by onMeasure and read by onLayout, relative to the top-left padding corner.
		 */
		private int x;
		private int y;
		/** Spacing after this child in place of the layout's own; -1 keeps the layout's. */
		public int horizontalSpacing = -1;
		public int verticalSpacing = -1;
		/** Starts a new row (or column) before this child. */
		public boolean newLine = false;

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
			horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing, -1);
			verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing, -1);
			newLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
			a.recycle();
		}

		/**
		 * Used by code-built params; spacing stays -1 and newLine false.
		 */
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
