/*
 * Shows the About screen by inflating its layout and filling the version field from a view model
 * scoped to this fragment.
 */
package com.renbevik.deltadrivetool.presentation.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.appinfo.AppInfoViewModel;

import com.renbevik.deltadrivetool.R;

public final class AboutFragment extends Fragment {
    public AppInfoViewModel aboutViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The provider is keyed on this fragment, so a recreated view gets the same
        // AppInfoViewModel instance and shows the same version text.
        this.aboutViewModel = new ViewModelProvider(this).get(AppInfoViewModel.class);
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        View fieldHolder = view.findViewById(R.id.appVersion);
        TextView versionName = (TextView) fieldHolder;
        versionName.setText(this.aboutViewModel.versionName);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
