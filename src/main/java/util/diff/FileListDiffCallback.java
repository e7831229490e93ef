/*
 * DiffUtil callback over two ParamFile lists, held as given. An item keeps its identity while its
 * fileId matches, and it counts as unchanged only if the whole items are equal.
 */
package util.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

import app.model.ParamFile;

/**
 * Compares two file lists by position: fileId decides identity and whole-item equality decides
 * content.
 */
public final class FileListDiffCallback extends DiffUtil.Callback {
    public List<ParamFile> oldItems;
    public List<ParamFile> newItems;

    public FileListDiffCallback(List<ParamFile> oldItems, List<ParamFile> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return this.oldItems.get(oldItemPosition).fileId == this.newItems.get(newItemPosition).fileId;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this only for pairs already matched by fileId. Objects.equals treats two
        // null items as equal and a single null as different.
        return Objects.equals(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
    }
}
