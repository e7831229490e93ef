import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Gives attributes the fixed resource ids the code reads them by (aapt v1 numbers every attr
 * 0x7f01xxxx and has no option to pin one): in each compiled layout of the resource apk, the
 * attribute-resource map (chunk 0x0180 of the binary XML) gets the pinned id in place of aapt's.
 * Run by build/android-prep.sh: java PinAttrIds.java RESOURCES_APK R_JAVA NAME=0xID [NAME=0xID ...]
 * (pump: CircularProgressView reads pumpGaugeId/pumpGaugeProgress by app.pump.ui.ConstantCodes
 * 0x7d020004/0x7d020005; each attribute keeps aapt's order, so the pinned ids must be in that order).
 */
public class PinAttrIds {
    public static void main(String[] args) throws IOException {
        Path apk = Paths.get(args[0]);
        String rJava = new String(Files.readAllBytes(Paths.get(args[1])), "UTF-8");
        Matcher block = Pattern.compile("class attr \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(rJava);
        if (!block.find()) throw new IllegalStateException("no R.attr in " + args[1]);
        Map<Integer, Integer> swap = new HashMap<>();
        for (int i = 2; i < args.length; i++) {
            String[] pin = args[i].split("=");
            Matcher id = Pattern.compile("\\b" + pin[0] + "\\s*=\\s*0x([0-9a-fA-F]+);").matcher(block.group(1));
            if (!id.find()) throw new IllegalStateException("no attr " + pin[0]);
            swap.put((int) Long.parseLong(id.group(1), 16), (int) Long.parseLong(pin[1].substring(2), 16));
        }
        Path tmp = Paths.get(args[0] + ".tmp");
        int pinned = 0;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(apk));
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                String name = entry.getName();
                if (name.startsWith("res/layout") && name.endsWith(".xml") && patch(data, swap)) pinned++;
                ZipEntry copy = new ZipEntry(name);
                copy.setMethod(entry.getMethod());
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                out.putNextEntry(copy);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
        System.out.println("PinAttrIds: " + pinned + " layout(s) pinned");
    }

    /** Rewrites the resource-map entries of one binary XML in place; true if any changed. */
    static boolean patch(byte[] xml, Map<Integer, Integer> swap) {
        ByteBuffer buf = ByteBuffer.wrap(xml).order(ByteOrder.LITTLE_ENDIAN);
        boolean changed = false;
        int pos = buf.getShort(2) & 0xFFFF;
        while (pos + 8 <= xml.length) {
            int type = buf.getShort(pos) & 0xFFFF, headerSize = buf.getShort(pos + 2) & 0xFFFF, size = buf.getInt(pos + 4);
            if (type == 0x0180) {
                for (int at = pos + headerSize; at < pos + size; at += 4) {
                    Integer to = swap.get(buf.getInt(at));
                    if (to != null) {
                        buf.putInt(at, to);
                        changed = true;
                    }
                }
            }
            if (size <= 0) break;
            pos += size;
        }
        return changed;
    }
}
