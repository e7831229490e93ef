/*
 * Holds a user's contact details, stored as JSON through UserType and read back by
 * AppPrefs.getUser. The five-argument constructor takes a bit mask that replaces chosen arguments
 * with empty strings, so the no-argument form yields a record whose fields are all empty. The
 * fields stay public and mutable. Equality and hashing compare all four fields by value.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class User {
    public String fullName;
    public  String company;
    public  String  phone;
    public String email;

    // A set bit gives "", an unset bit keeps the passed value, which is rejected if null.
    public User(String str, String str2, String str3, String str4, int i) {

        str = (i & 1) != 0 ? "" : str;
        str2 = (i & 2) != 0 ? "" : str2;
        str3 = (i & 4) != 0 ? "" : str3;
        str4 = (i & 8) != 0 ? "" : str4;
        // A clear bit among 1, 2, 4 and 8 with a null passed value ends here. With 15,
        // all four bits are set, which leaves four empty strings.
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "fullName");
            throw null;
        }
        if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "company");
            throw null;
        }
        if (str3 == null) {
            Intrinsics.checkNotNullParameter(null, "phone");
            throw null;
        }
        if (str4 == null) {
            Intrinsics.checkNotNullParameter(null, "email");
            throw null;
        }
        this.fullName = str;
         this.company = str2;
        this.phone = str3;
        this.email = str4;
    }

    /**
     * Builds the same all-empty record that getUser returns when nothing is stored.
     */
    public User() {
        this(null, null, null, null, 15);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once; otherwise each field is compared with areEqual,
        // which also treats two nulls as equal, since assignments after construction can set a
        // field to null.
        if (this != other) {
            if (other instanceof User) {
                User user = (User) other;
                if (Intrinsics.areEqual(this.fullName, user.fullName) && Intrinsics.areEqual(this.company, user.company) && Intrinsics.areEqual(this.phone, user.phone) && Intrinsics.areEqual(this.email, user.email)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step adds a field's hash, with null counting as 0, to the running value and
        // multiplies by 31 before the next field. The all-empty user hashes to 0, because
        // "".hashCode() is 0 at every step. Changing a field after the user is placed in a hash
        // set changes its hash, so the set can no longer find it.
        String str = this.fullName;
        int hashCode = ((str != null ? str.hashCode() : 0) * 31) ;
        String str2 = this.company;
        int hashCode2 = ((str2 != null ? str2.hashCode() : 0) + hashCode) * 31;
        String str3 = this.phone;
        int hashCode3 = ((str3 != null ? str3.hashCode() : 0) + hashCode2) * 31;
        String str4 = this.email;
        return (str4 != null ? str4.hashCode() : 0) + hashCode3;
    }

    @Override
    public String toString() {
        return "User(fullName=" + this.fullName + ", company=" + this.company + ", phone=" + this.phone + ", email=" + this.email + ")";
    }
}
