/*
 * Dialog that asks for the name under which a picked file is loaded into a TrendLoadFragment.
 * onCreateDialog inflates the layout and pre-fills the name field with the file's display name, or
 * with the last path segment of the URI. It adds a FilenameLengthFilter and builds an AlertDialog
 * whose positive button is rewired, once shown, to LoadFileClickListener. That listener reads
 * filenameLayout, filenameInput, fileUri and trendFragment from this object.
 */
package app.trend.fileload;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.presentation.trend.views.TrendLoadFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.widget.filter.FilenameLengthFilter;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class LoadFileDialog extends DialogFragment {

    /**
     * Set in onCreateDialog; the two fields below are found inside it.
     */
    public View view;

    public TextInputLayout filenameLayout;

    public TextInputEditText filenameInput;

    /**
     * May be null; the name field then starts empty and the click listener saves with a ".txt"
     * name.
     */
    public Uri fileUri;

    /**
     * Receives the saveTrendFile call; it is null only after the no-argument constructor.
     */
    public TrendLoadFragment trendFragment;

    public LoadFileDialog(TrendLoadFragment trendFragment, Uri fileUri) {
        this.trendFragment = trendFragment;
        this.fileUri = fileUri;
    }

    /** The framework's constructor: a dialog it re-creates has no trend page to load into, so it closes. */
    public LoadFileDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The state-loss variant works even if the fragment's state has already been saved.
        if (trendFragment == null) dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_user_key, null, false);
        filenameLayout = view.findViewById(R.id.layout_password);
        filenameInput = view.findViewById(R.id.editText);
        if (fileUri != null) {
            String fileName = null;
            // Content URIs are resolved through the ContentResolver's display-name column; other
            // schemes go straight to the path fallback below.
            if (fileUri.getScheme().equals("content")) {
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                ContentResolver contentResolver = context.getContentResolver();
                if (fileUri != null) {
                    Cursor cursor = contentResolver.query(fileUri, null, null, null, null);
                    Throwable error = null;

                    try {
                        // Only the first row is read. An empty or null cursor, or a missing column
                        // (-1), leaves fileName null and triggers the fallback.
                        if (cursor != null && cursor.moveToFirst()) {
                            int nameIndex = cursor.getColumnIndex("_display_name");
                            if (nameIndex != -1) {
                                fileName = cursor.getString(nameIndex);
                            }
                        }
                    } catch (Throwable t) {
                        error = t;
                        throw t;
                    } finally {
                        // The cursor is closed on both normal and failing exit; a caught error is
                        // rethrown unchanged.
                        if (cursor != null) cursor.close();
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }

            // Fallback to the last path segment: a path "/a/b/run1.txt" gives "run1.txt", and a
            // path without "/" is used whole.
            if (fileName == null) {
                if (fileUri == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                fileName = fileUri.getPath();
                if (fileName == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // Keep only the last path segment
                int cut = fileName.lastIndexOf("/");
                if (cut != -1) {
                    fileName = fileName.substring(cut + 1, fileName.length());
                    Intrinsics.checkNotNullExpressionValue(fileName, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                }
            }

            if (filenameInput == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            // The name is only a suggestion; the user can edit it before confirming.
            filenameInput.setText((CharSequence) fileName);
        }

        FilenameLengthFilter filter = new FilenameLengthFilter();
        if (filenameInput == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // plus returns a new array holding the existing filters followed by the new one, so
        // filters already set on the field are kept.
        filenameInput.setFilters(kotlin.collections.ArraysKt.plus(filenameInput.getFilters(), filter));
        if (filenameInput == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // Selecting all on focus lets typing replace the pre-filled name at once.
        filenameInput.setSelectAllOnFocus(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext(), R.style.CustomDialogTheme);
        builder.setView(view);
        builder.setTitle(R.string.loadFileAs);
        // A null listener still creates the button; its handler is replaced in onShow below.
        builder.setPositiveButton(R.string.ok, null);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        // The back key can still cancel, but a tap outside does not.
        dialog.setCanceledOnTouchOutside(false);
        // The positive button is wired here so that an empty name keeps the dialog open.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface shownDialog) {
                // The button exists only once the dialog is shown, which is why the lookup happens
                // in onShow.
                Button button = dialog.getButton(-1);
                Intrinsics.checkNotNullExpressionValue(button, "dialog.getButton(AlertDialog.BUTTON_POSITIVE)");
                button.setOnClickListener(new LoadFileClickListener(LoadFileDialog.this));
            }
        });
        if (filenameInput == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        filenameInput.requestFocus();

        Window window = dialog.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        window.setSoftInputMode(4);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
