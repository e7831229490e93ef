/*
 * Drives an expandable settings list in which each group header shows a setting name with an
 * on/off switch, and its single child row holds an editable numeric limit. Both views read
 * per-position state from the view model and report switch state to the ToggleListener.
 * FileLimitTextWatcher tracks a typed limit in an IntRef, and the limit is committed to the view
 * model when the field loses focus, never below the view model's value for that position. Turning
 * a switch off resets the limit to that value.
 */
package app.ui.adapter;

import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.renbevik.deltadrivetool.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import app.callback.ToggleListener;
import app.ui.filter.DecimalRangeFilter;
import app.trend.viewmodel.TrendSettingsViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * One group per entry in appSettingsList, with exactly one child per group. The view model's
 * limits, values and enabledFlags arrays are indexed by group position and must be at least as
 * long as the list.
 */
public final class AppSettingsAdapter extends BaseExpandableListAdapter {
    public final TrendSettingsViewModel appSettingsViewModel;
    public final ToggleListener settingsStore;
    public final ArrayList<String> appSettingsList;

    public AppSettingsAdapter(ArrayList<String> list, TrendSettingsViewModel viewModel, ToggleListener settingsStore) {
        this.appSettingsList = list;
        if (viewModel == null) {
            // Rejects a null view model with an exception that names the parameter; the throw
            // after it is never reached.
            Intrinsics.checkNotNullParameter(null, "appSettingsViewModel");
            throw null;
        }
        this.appSettingsViewModel = viewModel;
        this.settingsStore = settingsStore;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The view and the limit live in Ref holders so the focus listener created below can read
        // and update them after this method returns.
        Ref.ObjectRef<View> root = new Ref.ObjectRef<>();
        root.element = convertView;
        Ref.IntRef limitRef = new Ref.IntRef();
        // Starts from the stored limit; the watcher and the focus listener share this holder as
        // the limit being edited.
        limitRef.element = this.appSettingsViewModel.limits[groupPosition];
        // A recycled view is reused as is; only a missing one is inflated.
        if (root.element == null)
            root.element = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_settings_child_item, parent, false);
        if (root.element == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ((TextInputEditText) root.element.findViewById(R.id.fileLimit)).setText(String.valueOf(limitRef.element));

        // The minimum is the view model's value for this position, shown as "(Min. 5)" for a value
        // of 5.
        String minText = "(Min. " + String.valueOf(this.appSettingsViewModel.values[groupPosition].intValue()) + ")";
        TextView tv = root.element.findViewById(R.id.minSize);
        tv.setText(minText);
        TextInputEditText limitField = root.element.findViewById(R.id.fileLimit);
        // A recycled field still carries the watcher added for its previous group, stored in a tag
        // under the field's own id; it is removed first so edits update only this bind's holder.
        Object oldWatcher = limitField.getTag(R.id.fileLimit);
        if (oldWatcher instanceof TextWatcher)
            limitField.removeTextChangedListener((TextWatcher) oldWatcher);
        FileLimitTextWatcher limitWatcher = new FileLimitTextWatcher(limitRef);
        limitField.addTextChangedListener(limitWatcher);
        limitField.setTag(R.id.fileLimit, limitWatcher);
        limitField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                // Losing focus commits the edit only when it differs from the stored limit: with a
                // minimum of 5, typing 8 stores 8, while typing 3 rewrites the field to 5 and
                // stores 5.
                if (!hasFocus) {
                    // On leaving the field, store the limit, but never below the minimum
                    if (limitRef.element != AppSettingsAdapter.this.appSettingsViewModel.getLimit(groupPosition)) {
                        if (limitRef.element > AppSettingsAdapter.this.appSettingsViewModel.getValue(groupPosition))
                            AppSettingsAdapter.this.appSettingsViewModel.setLimit(groupPosition, limitRef.element);
                        else {
                            ((TextInputEditText) root.element.findViewById(R.id.fileLimit)).setText(String.valueOf(AppSettingsAdapter.this.appSettingsViewModel.getValue(groupPosition)));
                            AppSettingsAdapter.this.appSettingsViewModel.setLimit(groupPosition, AppSettingsAdapter.this.appSettingsViewModel.getValue(groupPosition));
                        }
                    }
                } else { // has got focus
                    // On gaining focus the holder is re-read from the text, with blank text
                    // counting as 0.
                    TextInputEditText fileLimit = (TextInputEditText) root.element.findViewById(R.id.fileLimit);
                    Intrinsics.checkNotNullExpressionValue(fileLimit, "root.fileLimit");
                    boolean isBlank = kotlin.text.StringsKt.isBlank(String.valueOf(fileLimit.getText()));
                    limitRef.element = isBlank ? 0 : Integer.parseInt(String.valueOf(((TextInputEditText) root.element.findViewById(R.id.fileLimit)).getText()));
                }
            }
        });
        // A DecimalRangeFilter built from "0" and "99" is added after the filters the field
        // already has, rather than replacing them.
        DecimalRangeFilter filter = new DecimalRangeFilter("0", "99");
        TextInputEditText fileLimitView = root.element.findViewById(R.id.fileLimit);
        fileLimitView.setFilters(kotlin.collections.ArraysKt.plus(fileLimitView.getFilters(), filter));

        return root.element;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Ref.ObjectRef<View> root = new Ref.ObjectRef<>();
        root.element = convertView;
        // The header title is the list entry at this group position.
        String headerTitle = (String) this.appSettingsList.get(groupPosition);
        Intrinsics.checkNotNullExpressionValue(headerTitle, "appSettingsList[groupPosition]");
        String handle = headerTitle;

        if (root.element == null)
            root.element = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_settings_group_item, parent, false);
        if (root.element == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        TextView settingName = root.element.findViewById(R.id.setting_name);
        Intrinsics.checkNotNullExpressionValue(settingName, "root!!.setting_name");
        settingName.setText(handle);


        // The switch is synced from enabledFlags, and the state is reported to the ToggleListener
        // on every bind, not only when the user taps the switch.
        if (this.appSettingsViewModel.enabledFlags[groupPosition]) {
            ((SwitchCompat) root.element.findViewById(R.id.switch1)).setChecked(true);
            ((SwitchCompat) root.element.findViewById(R.id.switch1)).setText(parent.getContext().getString(R.string.on));
            this.settingsStore.onToggle(groupPosition, true);
        } else {
            ((SwitchCompat) root.element.findViewById(R.id.switch1)).setChecked(false);
            ((SwitchCompat) root.element.findViewById(R.id.switch1)).setText(parent.getContext().getString(R.string.off));
            this.settingsStore.onToggle(groupPosition, false);
        }


        root.element.findViewById(R.id.switch1).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Clearing focus first makes a focused limit field lose focus, which commits its
                // typed limit before the toggle is handled; the soft keyboard is then hidden.
                parent.clearFocus();
                InputMethodManager service = (InputMethodManager) parent.getContext().getSystemService("input_method");
                if (service == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(it, "it");
                service.hideSoftInputFromWindow(it.getWindowToken(), 0);
                // By the time the click listener runs, the switch has already flipped, so
                // isChecked gives the new state.
                if (((SwitchCompat) root.element.findViewById(R.id.switch1)).isChecked()) {
                    AppSettingsAdapter.this.settingsStore.onToggle(groupPosition, true);
                    ((SwitchCompat) root.element.findViewById(R.id.switch1)).setText(parent.getContext().getString(R.string.on));
                } else {
                    // Switching off resets the limit to the minimum
                    AppSettingsAdapter.this.appSettingsViewModel.setLimit(groupPosition, AppSettingsAdapter.this.appSettingsViewModel.getValue(groupPosition));
                    // The limit is reset before the listener hears of the switch-off.
                    AppSettingsAdapter.this.settingsStore.onToggle(groupPosition, false);
                    ((SwitchCompat) root.element.findViewById(R.id.switch1)).setText(parent.getContext().getString(R.string.off));
                }
            }
        });
        return root.element;
    }

    /**
     * Ids here are positions, so they do not stay with an item when the list changes.
     */
    public boolean hasStableIds() {
        return false;
    }

    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, the limit row.
        return 1;
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Children carry no data; a fresh placeholder object is returned each time.
        return new Object();
    }

    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public int getGroupCount() {
        return this.appSettingsList.size();
    }

    public Object getGroup(int groupPosition) {
        Object group = this.appSettingsList.get(groupPosition);
        Intrinsics.checkNotNullExpressionValue(group, "appSettingsList[groupPosition]");
        return group;
    }

    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }
}
