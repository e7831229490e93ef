/*
 * Displays parameter groups passed in the fragment arguments. A spinner picks one group or all of
 * them, and a RecyclerView lists the chosen parameters. onCreateView copies the group list into a
 * FileGroupViewModel, builds the spinner names with "ALL" first, and merges every group's
 * parameters into one aggregate group. The adapter reads from the view model, so onItemSelected
 * only swaps the view model's current list, scrolls to the top and tells the adapter to redraw.
 * viewCache keeps the looked-up recycler view between selections and is emptied when the view is
 * destroyed.
 */
package com.renbevik.deltadrivetool.presentation.fileManager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevik.deltadrivetool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.ui.adapter.ParamTableAdapter;
import app.ui.filelist.task.FileGroupViewModel;
import app.viewdetails.ViewGroupDetails;
import app.viewdetails.ViewParameterDetails;

public final class ViewFileFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    public FileGroupViewModel viewFileViewModel;
    public ArrayList<ViewGroupDetails> fileGroups;
    public ParamTableAdapter viewParamAdapter;
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_view_file, container, false);
        this.viewFileViewModel = new ViewModelProvider(this).get(FileGroupViewModel.class);
        Bundle bundle = this.requireArguments();
        // The list is read only when the arguments are non-empty. Because the key is removed
        // afterwards, a repeat call finds no "data" entry and keeps the list already held by the
        // view model.
        if (!bundle.isEmpty()) {
            this.viewFileViewModel.groupSummaries = (ArrayList) this.requireArguments().getSerializable("data");
        }

        this.requireArguments().remove("data");
        this.viewFileViewModel.groupNames = new ArrayList<>();
        // Name index 0 is the aggregate entry, so spinner position n above 0 maps to fileGroups
        // index n - 1; for example, position 2 shows fileGroups.get(1).
        this.viewFileViewModel.addGroupName("ALL");
        this.fileGroups = this.viewFileViewModel.groupSummaries;

        int i = 0;

        for (int size = this.fileGroups.size(); i < size; ++i) {
            this.viewFileViewModel.addGroupName(this.fileGroups.get(i).groupName);
        }

        // The aggregate concatenates every group's list in order, so a parameter present in two
        // groups appears twice.
        this.viewFileViewModel.groupAll = new ViewGroupDetails("-1", "ALL", new ArrayList<>());
        Iterator<ViewGroupDetails> iterator = this.fileGroups.iterator();

        while (iterator.hasNext()) {
            ViewGroupDetails fileGroupDetails = iterator.next();
            this.viewFileViewModel.groupAll.paramList.addAll(fileGroupDetails.paramList);
        }

        Context context = this.requireContext();
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, this.viewFileViewModel.groupNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = (Spinner) root.findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        ((Spinner) root.findViewById(R.id.spinner)).setSelection(0);
        // The list starts on the aggregate group to match spinner selection 0.
        this.viewFileViewModel.setGroupDetails(this.viewFileViewModel.groupAll.paramList);
        this.viewParamAdapter = new ParamTableAdapter(this.viewFileViewModel);
        RecyclerView recycler = (RecyclerView) root.findViewById(R.id.viewParamList_recycler);
        recycler.setAdapter(this.viewParamAdapter);
        Spinner groupSpinner = (Spinner) root.findViewById(R.id.spinner);
        groupSpinner.setOnItemSelectedListener(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache holds views from the destroyed layout, so it is emptied and the next lookup
        // searches the new view.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reselecting the position stored in groupPosition does nothing.
        if (position != this.viewFileViewModel.groupPosition) {
            ArrayList<ViewParameterDetails> details;
            if (position == 0) {
                details = this.viewFileViewModel.groupAll.paramList;
            } else {
                int index = position - 1;
                details = this.fileGroups.get(index).paramList;
            }

            this.viewFileViewModel.setGroupDetails(details);
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }

            // Cached lookup of the parameter list view
            View cachedView = (View) this.viewCache.get(R.id.viewParamList_recycler);
            if (cachedView == null) {
                View fragmentView = this.getView();
                // With no fragment view nothing is cached, so the next selection repeats the
                // lookup.
                if (fragmentView == null) {
                    cachedView = null;
                } else {
                    cachedView = fragmentView.findViewById(R.id.viewParamList_recycler);
                    this.viewCache.put(R.id.viewParamList_recycler, cachedView);
                }
            }

            RecyclerView recycler = (RecyclerView) cachedView;
            RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
            layoutManager.scrollToPosition(0);
            RecyclerView.Adapter adapter = this.viewParamAdapter;
            adapter.notifyDataSetChanged();
            // Stored so that a later event at this same position is skipped by the check above.
            this.viewFileViewModel.groupPosition = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
