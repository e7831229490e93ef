/*
 * Stand-in for the PDF viewer's native renderer (pdfium's JNI library behind
 * com.shockwave.pdfium.PdfiumCore, which can't load on the JVM): a Robolectric shadow of
 * PdfiumCore's native methods (and of getNumFd, which reads Android's FileDescriptor field). It
 * reads a plain PDF's page objects and their /MediaBox sizes so that the viewer can open, lay out
 * and page through a document; pages are rendered blank (white). Not a PDF renderer: a document it
 * finds no pages in is refused like a corrupt one. Named in src/test/resources/robolectric.properties
 * (shadows=).
 */
package stubs.pdfium;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    private static final AtomicLong handles = new AtomicLong(1);
    private static final Map<Integer, ParcelFileDescriptor> files = new HashMap<>();
    /** document handle -> page sizes in points ({width, height}) */
    private static final Map<Long, List<float[]>> documents = new HashMap<>();
    /** page handle -> {document handle, page index} */
    private static final Map<Long, long[]> pages = new HashMap<>();

    @Implementation
    protected static synchronized int getNumFd(ParcelFileDescriptor fd) {
        int number = (int) handles.getAndIncrement();
        files.put(number, fd);
        return number;
    }

    @Implementation
    protected long nativeOpenDocument(int fd, String password) throws IOException {
        ParcelFileDescriptor file;
        synchronized (ShadowPdfiumCore.class) {
            file = files.remove(fd);
        }
        if (file == null) throw new IOException("File not in PDF format or corrupted.");
        try (FileChannel channel = new FileInputStream(file.getFileDescriptor()).getChannel()) {
            ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
            while (buffer.hasRemaining() && channel.read(buffer, buffer.position()) > 0) { }
            return open(buffer.array());
        }
    }

    private static synchronized long open(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("File not in PDF format or corrupted.");
        float[] inherited = {612f, 792f};
        Matcher first = MEDIA_BOX.matcher(text);
        if (first.find()) inherited = box(first);
        List<float[]> sizes = new ArrayList<>();
        for (String object : text.split("endobj")) {
            if (!PAGE.matcher(object).find()) continue;
            Matcher own = MEDIA_BOX.matcher(object);
            sizes.add(own.find() ? box(own) : inherited);
        }
        if (sizes.isEmpty()) throw new IOException("File not in PDF format or corrupted.");
        long handle = handles.getAndIncrement();
        documents.put(handle, sizes);
        return handle;
    }

    private static float[] box(Matcher m) {
        return new float[]{Math.abs(Float.parseFloat(m.group(3)) - Float.parseFloat(m.group(1))),
                Math.abs(Float.parseFloat(m.group(4)) - Float.parseFloat(m.group(2)))};
    }

    @Implementation
    protected synchronized void nativeCloseDocument(long docPtr) {
        documents.remove(docPtr);
    }

    @Implementation
    protected synchronized int nativeGetPageCount(long docPtr) {
        return documents.get(docPtr).size();
    }

    @Implementation
    protected synchronized long nativeLoadPage(long docPtr, int pageIndex) {
        long handle = handles.getAndIncrement();
        pages.put(handle, new long[]{docPtr, pageIndex});
        return handle;
    }

    @Implementation
    protected synchronized void nativeClosePage(long pagePtr) {
        pages.remove(pagePtr);
    }

    @Implementation
    protected synchronized Size nativeGetPageSizeByIndex(long docPtr, int pageIndex, int dpi) {
        float[] size = documents.get(docPtr).get(pageIndex);
        return new Size((int) (size[0] * dpi / 72), (int) (size[1] * dpi / 72));
    }

    /** Pages are drawn blank. */
    @Implementation
    protected void nativeRenderPageBitmap(long pagePtr, Bitmap bitmap, int dpi, int startX, int startY,
                                          int drawSizeHor, int drawSizeVer, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    @Implementation
    protected long[] nativeGetPageLinks(long pagePtr) {
        return new long[0];
    }
}
