/*
 * Observer that writes each LiveData value into the wrapped TextView; values are cast to String,
 * so a non-String value throws ClassCastException.
 */
package com.renbevik.deltadrivetool.presentation.help;

import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class TextViewObserver<T> implements Observer {
    public final TextView textView;

    @Override
    public void onChanged(Object s) {
        TextView view = this.textView;
        String text = (String) s;
        view.setText(text);
    }

    public TextViewObserver(TextView textView) {
        this.textView = textView;
    }
}
