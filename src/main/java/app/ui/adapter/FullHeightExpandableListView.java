/*
 * Measures an expandable list to its content's height rather than the parent's.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Expandable list view that measures itself to the full height of its content.
 */
public final class FullHeightExpandableListView extends ExpandableListView {


    public FullHeightExpandableListView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // An AT_MOST spec with a very large size lets the list measure every row and take its
        // content's height instead of the parent's limit.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(999999, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
