/*
 * Describes one stored parameter file: a numeric id, its name, its creation time both as text and
 * as a Date, and a comment. The constructor rejects null for every reference argument. equals,
 * hashCode and toString cover all five fields, so two files with the same name but different ids
 * are not equal.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class ParamFile {

    /**
     * A primitive long, so it needs no null check; equals compares it with ==.
     */
    public long fileId;
    public String fileName;
    public String createdOn;
    /**
     * Date is mutable, so changing the stored instance in place changes the equals and hashCode
     * results for this file.
     */
    public Date createdDate;
    public String comment;

    public ParamFile(long fileId, String fileName, String createdOn, Date createdDate, String comment) {
        // Checks stop at the first null, in the order fileName, createdOn, createdDate, comment.
        // Intrinsics throws there, so no field is set.
        if (fileName == null) {
            Intrinsics.checkNotNullParameter(null, "fileName");
            throw null;
        } else if (createdOn == null) {
            Intrinsics.checkNotNullParameter(null, "createdOn");
            throw null;
        } else if (createdDate == null) {
            Intrinsics.checkNotNullParameter(null, "createdDate");
            throw null;
        } else if (comment == null) {
            Intrinsics.checkNotNullParameter(null, "comment");
            throw null;
        } else {
            this.fileId = fileId;
            this.fileName = fileName;
            this.createdOn = createdOn;
            this.createdDate = createdDate;
            this.comment = comment;
        }
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ParamFile) {
                ParamFile that = (ParamFile) other;

                if ( this.fileId == that.fileId
                    && Intrinsics.areEqual(this.fileName, that.fileName)
                    && Intrinsics.areEqual(this.createdOn, that.createdOn)
                    && Intrinsics.areEqual(this.createdDate, that.createdDate)
                    && Intrinsics.areEqual(this.comment, that.comment)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Long.hashCode XORs the high 32 bits into the low ones. fileId 1 hashes to 1, and fileId
        // 4294967296 (2^32) also hashes to 1.
        int fileIdHash = Long.hashCode(this.fileId);
        String value = this.fileName;
        int commentHash = 0;
        int fileNameHash = value != null ? value.hashCode() : 0;
        value = this.createdOn;
        int createdOnHash = value != null ? value.hashCode() : 0;
        Date date = this.createdDate;
        int createdDateHash = date != null ? date.hashCode() : 0;
        value = this.comment;
        if (value != null) {
            commentHash = value.hashCode();
        }

        return (((fileIdHash * 31 + fileNameHash) * 31 + createdOnHash) * 31 + createdDateHash) * 31 + commentHash;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("ParamFile(fileId=");
        builder.append(this.fileId);
        builder.append(", fileName=");
        builder.append(this.fileName);
        builder.append(", createdOn=");
        builder.append(this.createdOn);
        builder.append(", createdDate=");
        builder.append(this.createdDate);
        builder.append(", comment=");
        builder.append(this.comment);
        builder.append(")");
        return builder.toString();
    }
}
