/*
 * Orders ParamFile entries by createdDate, oldest first in that field's natural order. A null
 * createdDate on the first argument throws NullPointerException.
 */
package app.ui.filelist.task;

import java.util.Comparator;

import app.model.ParamFile;

public final class FileComparator<T> implements Comparator<ParamFile> {
    public static final FileComparator INSTANCE = new FileComparator<>();

    public FileComparator() {
    }

    @Override
    public final int compare(ParamFile first, ParamFile second) {
        return first.createdDate.compareTo(second.createdDate);
    }
}
