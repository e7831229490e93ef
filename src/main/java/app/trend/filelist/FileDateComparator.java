/*
 * Orders ParamFile entries by createdDate, earliest first; Integer.signum narrows the comparison
 * result to -1, 0 or 1, and INSTANCE is a shared stateless instance.
 */
package app.trend.filelist;

import java.util.Comparator;

import app.model.ParamFile;

public final class FileDateComparator
    implements Comparator<ParamFile> {

  public static final FileDateComparator INSTANCE = new FileDateComparator();

  @Override
  public int compare(ParamFile file1,
                     ParamFile file2) {
    return Integer.signum(
        file1.createdDate.compareTo(file2.createdDate));
  }
}
