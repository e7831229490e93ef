/*
 * Text watcher that writes the field's text into a shared Ref.ObjectRef, a holder that other code,
 * such as SettingSaveOnDismissListener, can read later. Only afterTextChanged does work; the other
 * two callbacks only reject a null sequence. The holder stays at its initial value until the first
 * edit.
 */
package app.trend.fileload;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * Copies the field's text into textRef.element after every edit, so the holder always has the latest
 * content.
 */
public final class TextCaptureWatcher implements TextWatcher {

    public final Ref.ObjectRef<String> textRef;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null sequence throws, naming "s"; otherwise nothing happens here.
        if (s == null) {
            Intrinsics.checkNotNullParameter(null, "s");
            throw null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        // Same null check as onTextChanged; nothing is recorded before the edit.
        if (s == null) {
            Intrinsics.checkNotNullParameter(null, "s");
            throw null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text;
        if (s == null) {
            Intrinsics.checkNotNullParameter(null, "s");
            throw null;
        } else {
            // toString copies the Editable's current text, so later edits to the field do not
            // change the stored string.
            text = s.toString();

            this.textRef.element = text;
        }
    }

    public TextCaptureWatcher(Ref.ObjectRef<String> textRef) {
        this.textRef = textRef;
    }
}
