/*
 * Shows the names in installedApps as rows, each with a radio button that marks the shared
 * repository's selected feature. Binding maps each of three module names, taken from string
 * resources, to a display title, a description and an uninstall button listener carrying index 0,
 * 1 or 2. Tapping the radio of a row other than the current selection passes that name to the
 * FileNameListener and rebinds the whole list, so every radio re-reads the selection.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.FileNameListener;
import app.language.AppGlobals;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.presentation.SupportedAppFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Lists the installed application modules and lets the user pick the active one with a radio
 * button.
 */
public final class InstalledAppAdapter extends RecyclerView.Adapter {


  public final FileNameListener selector;
  public final SupportedAppFragment fragment;
  public ArrayList<String> installedApps;

  /**
   * The list is kept by reference, so later changes the caller makes to it show up after a notify
   * call.
   */
  public InstalledAppAdapter(SupportedAppFragment fragment ,ArrayList<String> installedAppList, FileNameListener selector) {
    Intrinsics.checkParameterIsNotNull(installedAppList, "installedAppList");
    this.fragment = fragment;
    this.installedApps = installedAppList;
    this.selector = selector;
  }
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.installedapp_itemlayout, viewGroup, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "view");
    return new InstalledAppViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");

    // The three checks below are independent; a name that matches none of the module strings
    // leaves the row's title, description and uninstall button as the layout or an earlier bind
    // left them.
    String app_name = installedApps.get(position);
    // requireContext() throws if the fragment is not attached, so binding needs an attached
    // fragment.
    if(Intrinsics.areEqual(app_name,fragment.requireContext().getString(R.string.module_pump))){
      TextView appName = holder.itemView.findViewById(R.id.appName);
      Intrinsics.checkExpressionValueIsNotNull(appName, "holder.itemView.appName");
      appName.setText(fragment.getString(R.string.Pump_App));

      TextView appDescr = holder.itemView.findViewById(R.id.appDescr);
      Intrinsics.checkExpressionValueIsNotNull(appDescr, "holder.itemView.appDescr");
      appDescr.setText(fragment.getString(R.string.MONITORS_PUMP_APP));

      ImageButton logBtn = holder.itemView.findViewById(R.id.uninstall_module);
      // Each module entry gives its uninstall listener its own index: 0 here, 1 for the elevator
      // entry and 2 for the GP entry.
      logBtn.setOnClickListener(new UninstallClickListener(0,this));
    }
    if(Intrinsics.areEqual(app_name,fragment.requireContext().getString(R.string.module_elevator))){
      TextView appName = holder.itemView.findViewById(R.id.appName);
      Intrinsics.checkExpressionValueIsNotNull(appName, "holder.itemView.appName");
      appName.setText(fragment.getString(R.string.Elevator_App));

      TextView appDescr = holder.itemView.findViewById(R.id.appDescr);
      Intrinsics.checkExpressionValueIsNotNull(appDescr, "holder.itemView.appDescr");
      appDescr.setText(fragment.getString(R.string.MONITORS_ELEVATOR_APP));

      ImageButton logBtn = holder.itemView.findViewById(R.id.uninstall_module);
      logBtn.setOnClickListener(new UninstallClickListener(1,this));
    }
    if(Intrinsics.areEqual(app_name,fragment.requireContext().getString(R.string.module_gp))){
      TextView appName = holder.itemView.findViewById(R.id.appName);
      Intrinsics.checkExpressionValueIsNotNull(appName, "holder.itemView.appName");
      appName.setText(fragment.getString(R.string.GP_App));

      TextView appDescr = holder.itemView.findViewById(R.id.appDescr);
      Intrinsics.checkExpressionValueIsNotNull(appDescr, "holder.itemView.appDescr");
      appDescr.setText(fragment.getString(R.string.MONITORS_GP_APP));

      ImageButton logBtn = holder.itemView.findViewById(R.id.uninstall_module);
      logBtn.setOnClickListener(new UninstallClickListener(2,this));
    }
    AppCompatRadioButton appRadBtn = holder.itemView.findViewById(R.id.appRadBtn);
    Intrinsics.checkExpressionValueIsNotNull(appRadBtn, "holder.itemView.appRadBtn");
    // Checked only when a selection exists and equals this row's name. With an empty selected
    // feature every radio is unchecked, even for a blank name, because the isBlank test fails
    // first.
    appRadBtn.setChecked(!StringsKt.isBlank(AppGlobals.getSharedRepository().getSelectedFeature())
            && Intrinsics.areEqual(AppGlobals.getSharedRepository().getSelectedFeature(), app_name));
  }

  @Override
  public int getItemCount() {
    return installedApps.size();
  }

  /**
   * An inner class, so the click listener can reach its adapter's installedApps and selector. The
   * listener is attached once per holder and finds its row through getAdapterPosition at tap time.
   */
  public final class InstalledAppViewHolder extends RecyclerView.ViewHolder {

    public InstalledAppViewHolder(View view) {
      super(view);
      ((AppCompatRadioButton)view.findViewById(R.id.appRadBtn)).setOnClickListener(new View.OnClickListener() {

        @Override
        public final void onClick(View view) {

          final String prevAppName = AppGlobals.getSharedRepository().getSelectedFeature();
          // Tapping the row that is already selected does nothing, so onFileNameChanged fires only
          // on a real change.
          if (!Intrinsics.areEqual(prevAppName, InstalledAppAdapter.this.installedApps.get(getAdapterPosition()))) {
            InstalledAppAdapter adapter = InstalledAppAdapter.this;
            String selectedApp = adapter.installedApps.get(getAdapterPosition());
            Intrinsics.checkExpressionValueIsNotNull(selectedApp, "installedAppList[adapterPosition]");
            adapter.selector.onFileNameChanged(selectedApp);
            // Every row is rebound so each radio recomputes its checked state from
            // getSelectedFeature(). A single-row update would leave the previously checked row
            // checked.
            InstalledAppAdapter.this.notifyDataSetChanged();
          }
        }
      });
    }
  }

}
