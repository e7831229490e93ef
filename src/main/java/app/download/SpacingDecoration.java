/*
 * Gives every RecyclerView item 5 px above and 10 px below it, with no side spacing; the values
 * are raw pixels, not dp.
 */
package app.download;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 5, 0, 10);
    }
}
