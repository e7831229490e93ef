/*
 * Lets the user pick English, Simplified Chinese or Traditional Chinese from a spinner.
 * onCreateView maps the current configuration locale to a display name and preselects it. A
 * listener then calls applyLocale whenever the position changes. applyLocale sets the default
 * locale and stores the choice in both default shared preferences and AppPrefs. It then updates
 * the resource configuration and recreates the activity, which rebuilds this fragment with the new
 * language preselected.
 */
package com.renbevik.deltadrivetool.presentation.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Ref;

import com.renbevik.deltadrivetool.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model.AppPrefs;
import app.language.AppGlobals;

public final class LanguageSettingFragment extends Fragment {


    /**
     * Holds the first configuration locale in Locale.toString form with an underscore, such as
     * zh_CN, not a language tag.
     */
    @NotNull
    public String currentLocaleTag = "";
    /**
     * Set by applyLocale from the chosen code; null until a choice is made.
     */
    public Locale locale;
    public Spinner languageSpinner;
    public String selectedLanguageName;
    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_language_setting, container, false);
        Context context = this.requireContext();
        Resources resources = context.getResources();
        //get language
        Configuration config = resources.getConfiguration();
        String localeString = config.getLocales().get(0).toString();
        currentLocaleTag = localeString;

        // a hash match with a different string falls through to the default
        switch(currentLocaleTag.hashCode()) {
            case 115861276:
                // Example: a device set to zh_CN maps to Simplified Chinese, while zh_HK or any
                // other locale falls to English.
                if (currentLocaleTag.equals("zh_CN")) {
                    this.selectedLanguageName = "Simplified Chinese";
                    break;
                }
            case 115861812:
                if (currentLocaleTag.equals("zh_TW")) {
                    selectedLanguageName = "Traditional Chinese";
                    break;
                }
            default:
                selectedLanguageName = "English";
        }

        View spinnerView = root.findViewById(R.id.spinner);
        languageSpinner = (Spinner) spinnerView;
        List<String> list = new ArrayList();
        list.add("English");
        list.add("Simplified Chinese");
        list.add("Traditional Chinese");

        final ArrayAdapter<String> adapter = new ArrayAdapter(this.requireContext(), R.layout.support_simple_spinner_dropdown_item, (List)list);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item
        );
        languageSpinner.setAdapter(adapter);
        // Each name chosen above is one of the three list entries, so getPosition finds 0, 1 or 2;
        // Traditional Chinese gives 2.
        languageSpinner.setSelection(adapter.getPosition(selectedLanguageName));

        //listener
        final Ref.IntRef selected = new Ref.IntRef();
        selected.element = languageSpinner.getSelectedItemPosition();
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(@NotNull AdapterView<?> parent, @NotNull View view, int posit, long id) {
                if (selected.element != posit) {
                    // Positions follow the order the names were added; EN is not matched by
                    // applyLocale and lands in its default branch.
                    switch (posit) {
                        case 0:
                            applyLocale(LanguageSettingFragment.this , "EN");
                            break;
                        case 1:
                            applyLocale(LanguageSettingFragment.this , "zh-rCN");
                            break;
                        case 2:
                            applyLocale(LanguageSettingFragment.this , "zh-rTW");
                            break;
                        default:
                            break;
                    }
                }

                // Updated on every callback, so the next one compares against the latest position.
                selected.element = posit;
            }

            @Override
            public void onNothingSelected(@NotNull AdapterView<?> parent) {
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Maps a code to a Locale and stores it on the fragment before applying it: zh-rCN gives
     * Locale.CHINA, zh-rTW gives Locale.TAIWAN, and any other string, such as EN, gives Locale.US.
     * The fragment must be attached, since requireContext and requireActivity throw otherwise.
     */
    public static final void applyLocale(LanguageSettingFragment fragment, String s) {
        // a hash match with a different string falls through to the default
        switch(s.hashCode()) {
            case -704712386:
                if (s.equals("zh-rCN")) {
                    fragment.locale = Locale.CHINA;
                    break;
                }

            case -704711850:
                if (s.equals("zh-rTW")) {
                    fragment.locale = Locale.TAIWAN;
                    break;
                }

            default:
                fragment.locale = Locale.US;
        }

        Context context = fragment.requireContext();
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // setDefault changes the process-wide default locale for locale-sensitive calls; the
        // preference below stores the hyphenated language tag, such as zh-CN or en-US.
        Locale.setDefault(fragment.locale);
        // Startup (MyApplication, LanguageActivity) reads the choice under this key
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Locale.Helper.Selected.Language", fragment.locale.toLanguageTag()).apply();
        config.locale = fragment.locale;
        Context context1 = fragment.requireContext();
        Resources resources1 = context1.getResources();
        Context context2 = fragment.requireContext();
        Resources resources2 = context2.getResources();
        DisplayMetrics displayMetrics = resources2.getDisplayMetrics();
        // Applies the changed configuration to the fragment context's Resources.
        resources1.updateConfiguration(config, displayMetrics);
        FragmentActivity parentActivity = fragment.requireActivity();
        // Recreating the activity rebuilds its views and fragments so their strings are reloaded
        // in the new language.
        ActivityCompat.recreate(parentActivity);
        AppPrefs prefs = AppGlobals.getSharedRepository();
        // Saved in Locale.toString form with an underscore, such as zh_CN, unlike the hyphenated
        // tag written to shared preferences above.
        String local = config.getLocales().get(0).toString();
        prefs.saveLanguage(local);
    }
}
