/*
 * Shows a PDF stored under the Elevator documents folder in a PDF viewer, chosen by the fragment
 * arguments. onCreateView reads language, series and fileType, builds the file name as
 * series-fileType.pdf, and picks a base folder by fileType under the app's global folder. It then
 * opens basePath/language/fileName. The viewer scrolls vertically, starts on page 0 and fits to
 * width after the first render. On a load error it shows the message and goes back. A missing
 * argument ends view creation with a NullPointerException.
 */
package presentation.documents_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.language.AppGlobals;

import com.renbevik.deltadrivetool.elevator.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class ViewDocFragment_elev extends Fragment {
   public PDFView pdfView;
   public String language = "";
   public String fileName = "";
   public String series = "EDB3000";
   public String basePath = "";

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      final View view = inflater.inflate(R.layout.fragment_view_um_ds_elev, container, false);
      // requireArguments throws if the fragment has no arguments at all, so the bundle seen here
      // is never null.
      Bundle requiredArguments = this.requireArguments();
      Intrinsics.checkExpressionValueIsNotNull(requiredArguments, "requireArguments()");
      // An empty bundle skips this block and leaves language and fileName empty, but fileType is
      // still required below.
      if (!requiredArguments.isEmpty()) {
         Bundle arguments = this.getArguments();
         String value;
         if(arguments != null) {
            value = arguments.getString("language");
         } else {
            value = null;
         }

         // A missing language entry throws a NullPointerException here; series and fileType are
         // checked the same way.
         if(value == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         this.language = value;
         arguments = this.getArguments();
         if(arguments != null) {
            value = arguments.getString("series");
         } else {
            value = null;
         }

         if(value == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         this.series = value;
         StringBuilder nameBuilder = (new StringBuilder()).append(this.series).append('-');
         arguments = this.getArguments();
         if(arguments != null) {
            value = arguments.getString("fileType");
         } else {
            value = null;
         }

         if(value == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         // For example, series EDB3000 with fileType UserManual gives EDB3000-UserManual.pdf.
         this.fileName = nameBuilder.append(value).append(".pdf").toString();
      }

      Bundle arguments = this.getArguments();
      String fileType;
      if(arguments != null) {
         fileType = arguments.getString("fileType");
      } else {
         fileType = null;
      }

      // fileType is read again outside the block above, so it is required even when that block was
      // skipped.
      if(fileType == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      // Documents are kept under <folder>/Elevator/DocumentsBackup/<type>/<series>
      if(Intrinsics.areEqual(fileType, "UserManual")) {
         StringBuilder pathBuilder = new StringBuilder();
         pathBuilder.append(AppGlobals.getFolderName().getAbsolutePath());
         this.basePath = pathBuilder.append("/Elevator/DocumentsBackup/UserManual/").append(this.series).toString();
      } else {
         arguments = this.getArguments();
         if(arguments != null) {
            fileType = arguments.getString("fileType");
         } else {
            fileType = null;
         }

         if(fileType == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         // Any fileType other than UserManual or DataSheet leaves basePath empty, so the path
         // starts at the root as /language/fileName.
         if(Intrinsics.areEqual(fileType, "DataSheet")) {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(AppGlobals.getFolderName().getAbsolutePath());
            this.basePath = pathBuilder.append("/Elevator/DocumentsBackup/DataSheet/").append(this.series).toString();
         }
      }

      View viewerView = view.findViewById(R.id.pdf_viewer);
      Intrinsics.checkExpressionValueIsNotNull(viewerView, "view.findViewById(R.id.pdf_viewer)");
      this.pdfView = (PDFView)viewerView;
      // Example: language en with the values above gives
      // <folder>/Elevator/DocumentsBackup/UserManual/EDB3000/en/EDB3000-UserManual.pdf.
      String path = this.basePath + "/" + this.language + "/" + this.fileName;
      PDFView viewer = this.pdfView;
      if(viewer == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pdfView");
         throw null;
      }

      // Each option below is recorded on the configurator and takes effect only when load is
      // called, so load must stay last.
      PDFView.Configurator configurator = viewer.fromFile(new File(path));
      // A null page list keeps every page of the file in order.
      configurator.pages((int[]) null);
      configurator.defaultPage(0);
      configurator.enableSwipe(true);
      configurator.swipeHorizontal(false);
      // Registered before load, so failures while opening or parsing the file reach this callback
      // instead of leaving an empty viewer.
      configurator.onError(new OnErrorListener() {
         @Override
         public final void onError(Throwable error) {
            // Show why the document could not be opened and leave the viewer
            String message = error.getMessage();
            Toast.makeText(ViewDocFragment_elev.this.getContext(), message, Toast.LENGTH_LONG).show();
            ViewDocFragment_elev.this.requireActivity().onBackPressed();
         }
      });
      configurator.enableDoubletap(true);
      // The draw, page-change and tap hooks get shared stateless instances; the tap one reports
      // every tap as handled.
      configurator.onDraw(NoopPageDrawer.INSTANCE);
      configurator.onDrawAll(NoopPageDecorator.INSTANCE);
      configurator.onPageChange(NoopPageSizeListener.INSTANCE);
      configurator.onTap(ConsumeTouchListener.INSTANCE);
      // Fitting waits for the first render, when the viewer knows its page sizes; page 0 is fitted
      // to the view width.
      configurator.onRender(new OnRenderListener() {
         @Override
         public final void onInitiallyRendered(int pageCount) {
            PDFView renderedView = ViewDocFragment_elev.this.pdfView;
            if(renderedView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("pdfView");
               throw null;
            }
            renderedView.fitToWidth(0);
         }
      });
      configurator.enableAntialiasing(true);
      configurator.load();
      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

}
