/*
 * Shows two storage-limit groups in an expandable list backed by TrendSettingsViewModel, and keeps
 * each group's expanded state and enabled flag in step. onCreateView inflates the layout and gets
 * the view model. onResume writes the current stored counts into the view model's values, raises
 * or resets each limit, and then builds a fresh adapter. The adapter gets this fragment as its
 * ToggleListener, so toggles come back through onToggle, which needs onCreateView to have run
 * first.
 */
package com.renbevik.deltadrivetool.presentation.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.renbevik.deltadrivetool.R
import app.ui.adapter.AppSettingsAdapter
import app.callback.DeviceHost
import app.callback.ToggleListener
import app.trend.viewmodel.TrendSettingsViewModel
import java.io.File

class AppSettingsFragment : Fragment(), ToggleListener {
    private lateinit var appSettingsViewModel: TrendSettingsViewModel
    private lateinit var expandListAdapter: AppSettingsAdapter
    private lateinit var expandableListView: ExpandableListView

    override fun onCreateView (
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_app_settings, container, false)

        // ViewModelProvider(this) scopes the view model to this fragment, so its values and limits
        // outlive view recreation for as long as the fragment lives.
        appSettingsViewModel = ViewModelProvider(this).get(TrendSettingsViewModel::class.java)
        expandableListView = view.findViewById(R.id.settings_expand_list)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * index is the group position: 0 is parameter files and 1 is trend waveforms, matching the
     * header order built in onResume. Disabling a group also pulls its limit back to the stored
     * count, so with 5 parameter files the limit becomes 5.
     */
    override fun onToggle(index: Int, enabled: Boolean) {
        if (enabled) {
            expandableListView.expandGroup(index)

            appSettingsViewModel.setEnabled(index, true)
        } else {
            expandableListView.collapseGroup(index)

            appSettingsViewModel.setEnabled(index, false)
            appSettingsViewModel.setLimit(index, appSettingsViewModel.values[index])
        }
    }

    override fun onResume() {
        super.onResume()

        // The order of these headers fixes the indexes used for values, limits and toggles.
        val listDataHeader: ArrayList<String> = arrayListOf("Parameter Files Storage Limit", "Trend Waveforms Storage Limit")

        // Number of parameter files currently stored (the folder the file page counts)
        val parameterFolder = File((activity as DeviceHost).getStorageFolder(), "ParameterBackup")
        // Every entry in the folder is counted; a missing folder counts as zero.
        appSettingsViewModel.values[0] = if (parameterFolder.exists()) parameterFolder.listFiles()!!.size else 0
        // The waveform count is always set to 0 here.
        appSettingsViewModel.values[1] = 0

        // A limit may never sit below the stored count, and a disabled group's limit follows the
        // count. For example, a limit of 3 with 5 files becomes 5.
        if (appSettingsViewModel.getLimit(0) < appSettingsViewModel.getValue(0) || !appSettingsViewModel.isEnabled(0)) {
            appSettingsViewModel.setLimit(0, appSettingsViewModel.getValue(0))
        }

        // Because value 1 was just set to 0, this resets the waveform limit to 0 only when the
        // group is disabled or its limit is negative.
        if (appSettingsViewModel.getLimit(1) < appSettingsViewModel.getValue(1) || !appSettingsViewModel.isEnabled(1)) {
            appSettingsViewModel.setLimit(1, appSettingsViewModel.getValue(1))
        }

        // setting list adapter
        expandListAdapter = AppSettingsAdapter(listDataHeader, appSettingsViewModel, this)
        // The adapter is rebuilt on every resume so it picks up the counts and limits set above.
        expandableListView!!.setAdapter(expandListAdapter)
    }


}
