package presentation.documents_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.renbevik.deltadrivetool.pump.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapters.DocumentsAdapterPump;
import app.documents.SingleExpandListener;

/**
 * The documents page: per series (group) its languages (children), each offering the user manual
 * and the data sheet (load, view, delete) through DocumentsAdapterPump.
 */
public final class DocumentsFragment_pump extends Fragment {
   public ExpandableListView listView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_documents_pump, container, false);
      List<String> series = Arrays.asList(getResources().getStringArray(R.array.documents_series_pump));
      List<String> languages = Arrays.asList(getResources().getStringArray(R.array.documents_languages));
      List<List<String>> body = new ArrayList<>();
      for (int i = 0; i < series.size(); i++) {
         body.add(languages);
      }
      this.listView = view.findViewById(R.id.documents_list_pump);
      this.listView.setAdapter(new DocumentsAdapterPump(requireContext(), this, series, body));
      // Only one series open at a time
      this.listView.setOnGroupExpandListener(new SingleExpandListener(this.listView));
      return view;
   }
}
