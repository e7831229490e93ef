/*
 * Shows the result of comparing two files: the two file names and an expandable list of difference
 * groups, or a no-difference message when the list is empty. The diff list and both names arrive
 * as fragment arguments. They are copied into a FileListViewModel scoped to this fragment and then
 * removed from the arguments, so a later rebuild of the view reads them back from the view model.
 * Every group starts expanded, and one shared click listener swaps a group header's background as
 * the group opens or closes.
 */
package com.renbevik.deltadrivetool.presentation.fileManager

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.model.CompareGroupData
import app.ui.adapter.CompareAdapter
import app.ui.filelist.task.FileListViewModel
import com.renbevik.deltadrivetool.R

class FileCompareFragment : Fragment() {
    private lateinit var compareFileViewModel: FileListViewModel
    private var fileDiffs: ArrayList<CompareGroupData>? = null
    private lateinit var expandListAdapter: CompareAdapter
    private lateinit var expandableListView: ExpandableListView

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root: View = inflater.inflate(R.layout.fragment_compare_files, container, false)
        compareFileViewModel = ViewModelProvider(this).get(FileListViewModel::class.java)
        // Arguments are read only while they still hold data; after the removals below they are
        // empty, so a rebuilt view keeps the view model's copies instead of overwriting them.
        if (!this.requireArguments().isEmpty) {
            compareFileViewModel.fileList = requireArguments().getSerializable("data") as ArrayList<CompareGroupData>?
            compareFileViewModel.fileName1 = requireArguments().getSerializable("file1") as String
            compareFileViewModel.fileName2 = requireArguments().getSerializable("file2") as String
        }
        this.requireArguments().remove("data")
        this.requireArguments().remove("file1")
        this.requireArguments().remove("file2")


        val fileName1: String = compareFileViewModel.fileName1
        val fileName2: String = compareFileViewModel.fileName2

        var textViewFile1: TextView = root.findViewById(R.id.file1Name)
        // A leading space is put before each name, and the same variable is then reused for the
        // second name view.
        textViewFile1.text = " ${fileName1}"
        textViewFile1 = root.findViewById(R.id.file2Name)
        textViewFile1.text = " ${fileName2}"

        expandableListView = root.findViewById(R.id.expand_list)
        fileDiffs = compareFileViewModel.fileList

        // An empty list hides the list view and shows the no_diff text instead.
        if (fileDiffs!!.isNotEmpty()) {
            expandListAdapter = CompareAdapter(fileDiffs!!)
            expandableListView.setAdapter(expandListAdapter)

            // Every group starts expanded, so the first click on any group collapses it.
            for (i in 0 until expandListAdapter.groupCount) {
                expandableListView.expandGroup(i)
            }
            expandableListView.setOnGroupClickListener(GroupClickListener)
        } else {
            expandableListView.visibility = View.GONE
            val textViewNoDiff: TextView = root.findViewById(R.id.no_diff)
            textViewNoDiff.visibility = View.VISIBLE
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A stateless object, so one instance can serve every fragment; it takes all state from the
     * clicked view and its list.
     */
    object GroupClickListener : ExpandableListView.OnGroupClickListener {
        override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
            // The state is read before the list toggles the group, so a collapsed group gets the
            // down gradient as it opens and an expanded one gets the up gradient as it closes.
            val isCurrentlyExpanded = parent.isGroupExpanded(groupPosition)
            val groupName = v.findViewById<TextView>(R.id.groupName)

            val drawableResId =
                if (!isCurrentlyExpanded) R.drawable.gradient_expand_list_down else R.drawable.gradient_expand_list_up
            groupName.setBackgroundResource(drawableResId)

            // Returning false leaves the actual expand or collapse to ExpandableListView;
            // returning true would block it.
            return false
        }
    }
}
