package app.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DocHandleTouchListener implements View.OnTouchListener {
    public final DocListAdapter adapter;
    public final DocListAdapter.DocViewHolder holder;

    public DocHandleTouchListener(DocListAdapter adapter,DocListAdapter.DocViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

      @Override
      public final boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkExpressionValueIsNotNull(event, "event");
        // The holder is handed over as soon as the handle is pressed.
        // Returning false leaves the event to other handlers.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
           adapter.docRepository.onViewHolderBound(holder);
        }
        return false;
    }
}
