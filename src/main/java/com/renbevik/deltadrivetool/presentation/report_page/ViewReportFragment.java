package com.renbevik.deltadrivetool.presentation.report_page;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.renbevik.deltadrivetool.R;
import com.github.barteksc.pdfviewer.PDFView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;

import app.language.AppGlobals;
import app.ui.adapter.AppUtils;

public final class ViewReportFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * Built once when the fragment is constructed, so the folder from AppGlobals is read at that
     * point.
     */
    public final String reportDirectory = AppGlobals.getFolderName().getAbsolutePath() + "/Pump/ReportBackup";
    public PDFView pdfView;

    @Override
    public void onItemSelected(@NotNull AdapterView<?> parent, @Nullable View view, int position, long id) {
        Intrinsics.throwUninitializedPropertyAccessException("viewFileViewModel");
    }

    @Override
    public void onNothingSelected(@NotNull AdapterView<?> parent) {

    }

    @Nullable
    @Override
    public View onCreateView(  @NotNull LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_view_report, container, false);
        View pdfViewer = root.findViewById(R.id.pdf_viewer);
        pdfView = (PDFView) pdfViewer;
        // The report file is chosen by AppUtils.fileName inside the ReportBackup folder.
        String file_path = this.reportDirectory + '/' + AppUtils.fileName;
        // The check ignores case, so ".PDF" also loads; any other file leaves the viewer empty.
        if (StringsKt.endsWith(file_path, ".pdf", true)) {
            Uri pdfUri = Uri.fromFile(new File(file_path));
            PDFView.b configurator = pdfView.new b(new o.d.a.a.k.c(pdfUri), null);
            configurator.m = null;
            configurator.j = 0;
            configurator.b = true;
            configurator.k = false;
            // On a load failure, the exception message is shown in a toast and the screen is left
            // through the activity's back handling.
            configurator.f = new o.d.a.a.h.b() {
                @Override
                public void b(Throwable e) {
                    String message = e.getMessage();
                    Toast.makeText(getContext() ,message, Toast.LENGTH_LONG).show();
                    requireActivity().onBackPressed();
                }
            };
            configurator.c = true;
            // The two shared drawers differ only by mode.
            configurator.d = PageDrawer.DRAW_BEFORE;
            configurator.e = PageDrawer.DRAW_AFTER;
            // Shared stateless singletons, so every viewer can reuse them.
            configurator.g = PageScrollListener.INSTANCE;
            configurator.i = TouchConsumer.INSTANCE;
            configurator.h = new o.d.a.a.h.g() {
                @Override
                public void a(int page, float positionOffset, float pageOffset) {
                    pdfView.r();
                }
            };
            configurator.l = true;
            configurator.n = -1;
            configurator.a();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
