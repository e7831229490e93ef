/*
 * Plain public data holder: an ArrayMap from integer keys to long values, a file descriptor, a
 * long value, and a ChildNode type that nests into a tree.
 */
package app.transfer;

import android.os.ParcelFileDescriptor;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Transfer {
  public final Map<Integer, Long> valueMap = new ArrayMap<>();

  public ParcelFileDescriptor fileDescriptor;
  public long value;

  public static class ChildNode {
    public List<ChildNode> children = new ArrayList<>();
  }

  public static class Placeholder {}
}
