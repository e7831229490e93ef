/*
 * Stand-in for the native part of android.graphics.pdf.PdfDocument (the platform's Skia PDF
 * back end, which does not run on the JVM): a Robolectric shadow of PdfDocument's native methods
 * and of startPage, which gives each page a canvas of its own (its own native handle, in both of
 * Robolectric's graphics modes) that keeps each drawing with its paint as it was then. A finished
 * page's drawing (text, lines, rectangles) is written out as a plain PDF: one page object with
 * its /MediaBox per page, text in Helvetica (bold faces in Helvetica-Bold) and stroked or filled
 * paths. Text widths for centred and right-aligned text are estimated (half the text size per
 * character). Not Skia: no images, curves, paths or clipping. Named in
 * src/test/resources/robolectric.properties (shadows=).
 */
package stubs.pdf;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Constructor;
import org.robolectric.util.reflector.ForType;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    @RealObject private PdfDocument document;
    private PdfDocument.Page current;
    private final List<PdfDocument.PageInfo> infos = new ArrayList<>();
    private final List<String> contents = new ArrayList<>();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        current = reflector(PageReflector.class).newPage(new PageCanvas(pageInfo.getPageHeight()), pageInfo);
        reflector(DocumentReflector.class, document).setCurrentPage(current);
        return current;
    }

    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    /** Called before the page lets go of its canvas: its drawing becomes the page's content. */
    @Implementation
    protected void nativeFinishPage(long document) {
        infos.add(current.getInfo());
        contents.add(((PageCanvas) current.getCanvas()).content.toString());
        current = null;
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        int pageCount = infos.size();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pageCount; i++) kids.append(5 + 2 * i).append(" 0 R ");
        write(pdf, "%PDF-1.4\n");
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pageCount + " >>");
        object(pdf, offsets, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        object(pdf, offsets, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold >>");
        for (int i = 0; i < pageCount; i++) {
            PdfDocument.PageInfo info = infos.get(i);
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + info.getPageWidth() + " "
                    + info.getPageHeight() + "] /Resources << /Font << /F1 3 0 R /F2 4 0 R >> >> /Contents "
                    + (6 + 2 * i) + " 0 R >>");
            byte[] stream = contents.get(i).getBytes(StandardCharsets.ISO_8859_1);
            object(pdf, offsets, "<< /Length " + stream.length + " >>\nstream\n" + contents.get(i) + "\nendstream");
        }
        int xref = pdf.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) table.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        table.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(pdf, table.toString());
        pdf.writeTo(out);
    }

    @Implementation
    protected void nativeClose(long document) {
    }

    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String body) {
        offsets.add(pdf.size());
        write(pdf, (offsets.size()) + " 0 obj\n" + body + "\nendobj\n");
    }

    private static void write(ByteArrayOutputStream pdf, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        pdf.write(bytes, 0, bytes.length);
    }

    /** A page's canvas: each drawing becomes PDF content (PDF's y axis points up). */
    static final class PageCanvas extends Canvas {
        final StringBuilder content = new StringBuilder();
        private final int height;

        PageCanvas(int height) {
            this.height = height;
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            content.append(String.format(Locale.ROOT, "%.1f w %.1f %.1f m %.1f %.1f l S\n", paint.getStrokeWidth(),
                    startX, height - startY, stopX, height - stopY));
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            content.append(String.format(Locale.ROOT, "%.1f w %.1f %.1f %.1f %.1f re %s\n", paint.getStrokeWidth(),
                    left, height - bottom, right - left, bottom - top, paint.getStyle() == Paint.Style.FILL ? "f" : "S"));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            float size = paint.getTextSize();
            float width = 0.5f * size * text.length();
            if (paint.getTextAlign() == Paint.Align.RIGHT) x -= width;
            if (paint.getTextAlign() == Paint.Align.CENTER) x -= width / 2;
            boolean bold = paint.getTypeface() != null && paint.getTypeface().isBold();
            content.append(String.format(Locale.ROOT, "BT /%s %.1f Tf %.1f %.1f Td (%s) Tj ET\n", bold ? "F2" : "F1",
                    size, x, height - y, escape(text)));
        }
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') out.append('\\');
            out.append(c < 256 ? c : '?');
        }
        return out.toString();
    }

    @ForType(PdfDocument.class)
    interface DocumentReflector {
        @Accessor("mCurrentPage")
        void setCurrentPage(PdfDocument.Page page);
    }

    @ForType(PdfDocument.Page.class)
    interface PageReflector {
        @Constructor
        PdfDocument.Page newPage(Canvas canvas, PdfDocument.PageInfo pageInfo);
    }
}
