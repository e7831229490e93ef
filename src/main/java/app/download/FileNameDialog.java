/*
 * Builds the file-name prompt. onCreateDialog inflates the input layout, keeps its views in public
 * fields, and wires up SpaceStrippingWatcher and SaveClickListener, which both read those fields
 * back through this dialog. The save handler is attached to the positive button only once the
 * dialog is shown, so a click closes the dialog only when the name passes. fileList must be set
 * through the two-argument constructor before onCreate runs, or the dialog closes itself.
 */
package app.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.presentation.fileManager.FileListFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Asks for a file name. A valid name is passed with fileUri to fileList.saveImportedFile by
 * SaveClickListener.
 */
public final class FileNameDialog extends DialogFragment {
    public TextInputLayout inputLayout;
    public TextInputEditText inputEditText;
    public View contentView;
    public FileListFragment fileList;
    public Uri fileUri;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because AlertDialog.Builder.setView attaches it; the same view
        // is later stored as contentView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_userkey, null, false);
        this.inputLayout = (TextInputLayout) view.findViewById(R.id.layout_password);
        this.inputEditText = (TextInputEditText) view.findViewById(R.id.editText);

        TextInputEditText editText = this.inputEditText;
        // The watcher and SaveClickListener both need this field, so a layout without
        // R.id.editText fails here rather than later.
        if (editText == null) {
            throw new NullPointerException();
        } else {
            editText.addTextChangedListener(new SpaceStrippingWatcher(this));
            this.contentView = view;
            Context context = this.getContext();
            if (context == null) {
                throw new NullPointerException();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogTheme);
                builder.setView(this.contentView);
                builder.setTitle(R.string.loadFileAs);
                builder.setPositiveButton(R.string.ok, null);
                AlertDialog dialog = builder.create();

                // Back can still cancel the dialog, but a tap outside cannot, so a half-typed name
                // is not lost by accident.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public final void onShow(DialogInterface dialogInterface) {
                        // getButton(-1) is the positive button, which exists only after show.
                        // Replacing its click listener bypasses AlertDialog's automatic dismiss,
                        // so SaveClickListener alone decides when to close.
                        Button b = dialog.getButton(-1);
                        b.setOnClickListener(new SaveClickListener(FileNameDialog.this));
                    }
                });
                return dialog;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system recreated has no page or file to save to, so it closes.
        if (fileList == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Used by the fragment framework when it recreates the dialog; fileList and fileUri stay null
     * here, which onCreate checks.
     */
    public FileNameDialog() {
    }

    /**
     * Both values are passed unchanged to saveImportedFile when the name is accepted.
     */
    public FileNameDialog(FileListFragment fileList, Uri fileUri) {

        this.fileList = fileList;
        this.fileUri = fileUri;
    }
}
