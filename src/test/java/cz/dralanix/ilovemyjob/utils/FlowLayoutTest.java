/*
 * Builds FlowLayouts from attribute sets, measures and lays them out with explicit specs, and
 * checks child positions and measured size against the spacing arithmetic, once for horizontal
 * rows and once for vertical columns.
 */
package cz.dralanix.ilovemyjob.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import cz.dralanix.ilovemyjob.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {
	/** A FlowLayout with 5px horizontal and 3px vertical spacing and four 40x20px children. */
	private static FlowLayout flow(String orientation, boolean newLineBeforeLast) {
		FlowLayout f = new FlowLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
				.addAttribute(R.attr.horizontalSpacing, "5px")
				.addAttribute(R.attr.verticalSpacing, "3px")
				.addAttribute(R.attr.flowOrientation, orientation)
				.build());
		for (int i = 0; i < 4; i++) {
			// Going through generateLayoutParams(AttributeSet) is what reads layout_newLine into
			// the params.
			f.addView(new View(f.getContext()), f.generateLayoutParams(Robolectric.buildAttributeSet()
					.addAttribute(android.R.attr.layout_width, "40px")
					.addAttribute(android.R.attr.layout_height, "20px")
					.addAttribute(R.attr.layout_newLine, String.valueOf(newLineBeforeLast && i == 3))
					.build()));
		}
		return f;
	}

	private static void layout(FlowLayout f, int widthSpec, int heightSpec) {
		f.measure(widthSpec, heightSpec);
		// Measuring only stores offsets; layout is what moves the children to them.
		f.layout(0, 0, f.getMeasuredWidth(), f.getMeasuredHeight());
	}

	private static void assertAt(FlowLayout f, int child, int left, int top) {
		assertEquals("left of " + child, left, f.getChildAt(child).getLeft());
		assertEquals("top of " + child, top, f.getChildAt(child).getTop());
	}

	@Test
	public void rowsWrapWhenFullAndAtNewLine() {
		FlowLayout f = flow("horizontal", true);
		((FlowLayout.LayoutParams)f.getChildAt(0).getLayoutParams()).horizontalSpacing = 10;
		layout(f, MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Child 1 starts at 40 + 10 = 50; the line then ends at 95, and 95 + 40 > 100 wraps child
		// 2 to 20 + 3 = 23; newLine puts child 3 at 46, so the height is 46 + 20 = 66.
		assertAt(f, 0, 0, 0);
		assertAt(f, 1, 50, 0);
		assertAt(f, 2, 0, 23);
		assertAt(f, 3, 0, 46);
		assertEquals(66, f.getMeasuredHeight());
	}

	@Test
	public void verticalFlowsInColumns() {
		FlowLayout f = flow("vertical", false);
		// Columns hold children at 0 and 23; a third would end at 46 + 20 = 66 > 50, so it starts
		// a column at 40 + 5 = 45, and the width is 45 + 40 = 85.
		layout(f, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
		assertAt(f, 0, 0, 0);
		assertAt(f, 1, 0, 23);
		assertAt(f, 2, 45, 0);
		assertAt(f, 3, 45, 23);
		assertEquals(85, f.getMeasuredWidth());
	}
}
