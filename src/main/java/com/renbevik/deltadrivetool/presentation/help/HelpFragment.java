/*
 * Shows help text in a single TextView. onCreateView gets the fragment-scoped HelpViewModel,
 * inflates the layout and observes the view model's help text LiveData through a TextViewObserver,
 * so each emitted value replaces the text. The observation is bound to the view lifecycle owner,
 * so updates stop when the view is destroyed.
 */
package com.renbevik.deltadrivetool.presentation.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.renbevik.deltadrivetool.R;
import app.ui.help.HelpViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HelpFragment extends Fragment {

    public HelpViewModel helpViewModel;
    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance
        // outlives configuration changes while the fragment exists.
        helpViewModel = (HelpViewModel) (new ViewModelProvider(this)).get(HelpViewModel.class);
        View root = inflater.inflate(R.layout.fragment_help, container, false);
        final TextView textView = (TextView) root.findViewById(R.id.text_help);
        helpViewModel.helpTextLiveData.observe(this.getViewLifecycleOwner(), new TextViewObserver(textView));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
