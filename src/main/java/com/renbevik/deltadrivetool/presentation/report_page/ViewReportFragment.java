/*
 * Displays a PDF report in a PDFView. onCreateView builds the path from the host's storage folder,
 * its ReportBackup subfolder and the shared file name. It loads the file only when the name ends
 * in .pdf, ignoring case; any other name leaves the viewer empty. Loading is wired to the shared
 * report_page listeners. A load error shows its message and navigates back.
 */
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
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;

import app.callback.DeviceHost;
import app.ui.adapter.AppUtils;

public final class ViewReportFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * The host app's ReportBackup folder (the one the report screen writes to), set when the view
     * is built.
     */
    public String reportDirectory;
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
        // The cast throws ClassCastException if the hosting activity does not implement
        // DeviceHost.
        reportDirectory = ((DeviceHost) requireActivity()).getStorageFolder().getAbsolutePath() + "/ReportBackup";
        // The report file is chosen by AppUtils.sharedPath (the row's file name) inside the ReportBackup folder.
        String file_path = this.reportDirectory + '/' + AppUtils.sharedPath;
        // Example: sharedPath "Trip.PDF" gives <folder>/ReportBackup/Trip.PDF, which passes
        // because the suffix match ignores case; a non-PDF name skips loading and returns the
        // empty viewer.
        if (StringsKt.endsWith(file_path, ".pdf", true)) {
            Uri pdfUri = Uri.fromFile(new File(file_path));
            PDFView.Configurator configurator = pdfView.fromUri(pdfUri);
            // A null page array loads every page of the document in its own order.
            configurator.pages((int[]) null);
            configurator.defaultPage(0);
            configurator.enableSwipe(true);
            // Pages scroll vertically, and viewing starts at the first page (index 0).
            configurator.swipeHorizontal(false);
            configurator.onError(new OnErrorListener() {
                @Override
                public void onError(Throwable e) {
                    String message = e.getMessage();
                    Toast.makeText(getContext() ,message, Toast.LENGTH_LONG).show();
                    // Going back after the toast leaves the screen rather than showing a viewer
                    // with no document.
                    requireActivity().onBackPressed();
                }
            });
            configurator.enableDoubletap(true);
            configurator.onDraw(PageDrawer.DRAW_BEFORE);
            configurator.onDrawAll(PageDrawer.DRAW_AFTER);
            configurator.onPageChange(PageScrollListener.INSTANCE);
            configurator.onTap(TouchConsumer.INSTANCE);
            configurator.onRender(new OnRenderListener() {
                @Override
                public void onInitiallyRendered(int nbPages) {
                    // Once the first render is done, page 0 is scaled to fill the view's width.
                    pdfView.fitToWidth(0);
                }
            });
            configurator.enableAntialiasing(true);
            // load starts opening and rendering the file; the settings above take effect only from
            // this call.
            configurator.load();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
