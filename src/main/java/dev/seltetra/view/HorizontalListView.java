/*
 * Lays out adapter views in a row and turns each child's click into the AdapterView item-click
 * callback. Every layout pass discards the children and asks the adapter for fresh views, with no
 * recycling or scrolling, and selection is not supported.
 */
package dev.seltetra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out from left to right; it makes views for as many items as fit its width. A tap on
 * an item goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Children are rebuilt from scratch, so a data change shows only after a new layout, such
		// as the one setAdapter requests.
		removeAllViewsInLayout();
		int x = 0;
		// Stops once x reaches the width; a partly visible last item is still added.
		for (int i = 0; adapter != null && i < adapter.getCount() && x < right - left; i++) {
			final int position = i;
			final View child = adapter.getView(i, null, this);
			child.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					performItemClick(child, position, adapter.getItemId(position));
				}
			});
			addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
			child.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
			child.layout(x, 0, x + child.getMeasuredWidth(), bottom - top);
			// Each item takes at least one pixel, so a zero-width child still moves x forward.
			x += Math.max(1, child.getMeasuredWidth());
		}
	}
}
