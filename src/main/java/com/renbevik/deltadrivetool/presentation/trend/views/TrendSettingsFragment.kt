/*
 * Builds the trend settings page: an expandable list whose groups come from TrendFragment's
 * parameter names, with the expand listener leaving at most one group open. When the view is
 * created, it also reports this screen's simple class name to MainActivity's module holder as the
 * selected module.
 */
package com.renbevik.deltadrivetool.presentation.trend.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import app.ui.adapter.TrendSettingsAdapter
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity

class TrendSettingsFragment : Fragment() {
    lateinit var expandableList: ExpandableListView
    /**
     * Holds the position of the last expanded group, or -1 until any group opens. Collapsing a
     * group by hand does not reset it.
     */
    var expandedGroup = -1
    lateinit var adapter: TrendSettingsAdapter
    private val logTag: String =
        TrendSettingsFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val ret = inflater.inflate(R.layout.trend_settings_page, container, false)
        expandableList = ret.findViewById(R.id.trend_expandable_view)
        // Keep only one group expanded at a time
        expandableList.setOnGroupExpandListener(object : ExpandableListView.OnGroupExpandListener {
            override fun onGroupExpand(groupPosition: Int) {
                // For example, with group 2 open, expanding 4 collapses 2 and stores 4.
                if (expandedGroup != -1 && groupPosition != expandedGroup) {
                    expandableList.collapseGroup(expandedGroup)
                }
                expandedGroup = groupPosition
            }
        })
        adapter = TrendSettingsAdapter(
            requireContext(),
            this, TrendFragment.paramNames.toTypedArray()
        )
        expandableList.setAdapter(adapter)
        MainActivity.moduleHolder.setSelectedModule(logTag)
        return ret
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
