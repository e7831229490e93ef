/*
 * When a row is clicked, copies the value of the adapter item at a fixed position into the settxt
 * EditText of the adapter's fragment.
 */
package app.ui.parameters;

import android.view.View;
import android.widget.EditText;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.presentation.parameters.ParamDetailFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ParamItemClickListener implements View.OnClickListener {
    public final ParamItemAdapter adapter;
    public final int position;

    public ParamItemClickListener(ParamItemAdapter paramItemAdapter, int i) {
        this.adapter = paramItemAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // The item is looked up at click time in the adapter's current list, so if that list has
        // shrunk since binding, get throws IndexOutOfBoundsException.
        String str = this.adapter.paramItems.get(this.position).value;
        // A null value throws NullPointerException instead of clearing the field, and the inner
        // check on str repeats this one.
        if (str != null) {
            ParamDetailFragment paramDetailFragment = this.adapter.fragment;
            if (str != null) {
                // Throws UninitializedPropertyAccessException if the fragment's root view has not
                // been set.
                View root = paramDetailFragment.root;
                if (root == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                ((EditText) root.findViewById(R.id.settxt)).setText(str);
                return;
            }
            Intrinsics.checkNotNullParameter(null, "text");
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
