/*
 * Stand-in for the native part of android.graphics.pdf.PdfDocument (the platform's Skia PDF
 * back end, which does not run on the JVM): a Robolectric shadow of PdfDocument's native methods
 * (and of startPage, to keep each page's canvas). A finished page's drawing, as Robolectric's
 * canvas records it (text, lines, rectangles), is written out as a plain PDF: one page object with
 * its /MediaBox per page, text in Helvetica (bold faces in Helvetica-Bold) and stroked or filled
 * paths. Text widths for centred and right-aligned text are estimated (half the text size per
 * character). Robolectric's canvas keeps each drawing's Paint object, not its state at the time, so
 * text drawn with one Paint that is changed between calls gets that Paint's last size and alignment.
 * Not Skia: no images, curves, paths or clipping. Named in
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    @RealObject private PdfDocument document;
    private PdfDocument.Page current;
    private final List<PdfDocument.PageInfo> infos = new ArrayList<>();
    private final List<String> contents = new ArrayList<>();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        current = reflector(DocumentReflector.class, document).startPage(pageInfo);
        return current;
    }

    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int pageWidth, int pageHeight,
                                          int left, int top, int right, int bottom) {
        return 1;
    }

    /** Called before the page lets go of its canvas: its drawing becomes the page's content. */
    @Implementation
    protected void nativeFinishPage(long document) {
        infos.add(current.getInfo());
        contents.add(content(current.getCanvas(), current.getInfo().getPageHeight()));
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

    /** The page's drawing as PDF content (PDF's y axis points up). */
    private static String content(Canvas canvas, int height) {
        Object shadow = Shadow.extract(canvas);
        if (!(shadow instanceof ShadowLegacyCanvas)) return "";
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadow;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < drawn.getLinePaintHistoryCount(); i++) {
            ShadowCanvas.LinePaintHistoryEvent line = drawn.getDrawnLine(i);
            out.append(String.format(Locale.ROOT, "%.1f w %.1f %.1f m %.1f %.1f l S\n", line.paint.getStrokeWidth(),
                    line.startX, height - line.startY, line.stopX, height - line.stopY));
        }
        for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) {
            ShadowCanvas.RectPaintHistoryEvent rect = drawn.getDrawnRect(i);
            out.append(String.format(Locale.ROOT, "%.1f w %.1f %.1f %.1f %.1f re %s\n", rect.paint.getStrokeWidth(),
                    rect.left, height - rect.bottom, rect.right - rect.left, rect.bottom - rect.top,
                    rect.paint.getStyle() == Paint.Style.FILL ? "f" : "S"));
        }
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent text = drawn.getDrawnTextEvent(i);
            float size = text.paint.getTextSize();
            float width = 0.5f * size * text.text.length();
            float x = text.x;
            if (text.paint.getTextAlign() == Paint.Align.RIGHT) x -= width;
            if (text.paint.getTextAlign() == Paint.Align.CENTER) x -= width / 2;
            boolean bold = text.paint.getTypeface() != null && text.paint.getTypeface().isBold();
            out.append(String.format(Locale.ROOT, "BT /%s %.1f Tf %.1f %.1f Td (%s) Tj ET\n", bold ? "F2" : "F1",
                    size, x, height - text.y, escape(text.text)));
        }
        return out.toString();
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
        @Direct
        PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo);
    }
}
