/*
 * A TextWatcher that copies each edit of a limit field into a shared IntRef, which its creator
 * reads later.
 */
package app.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FileLimitTextWatcher implements TextWatcher {
   public final Ref.IntRef limitRef;

   /**
    * The before-change and on-change callbacks only reject null text.
    */
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
       if (s == null) {
           Intrinsics.checkNotNullParameter(null, "s");
           throw null;
       }
   }


   public void onTextChanged(CharSequence s, int start, int before, int count) {
       if (s == null) {
           Intrinsics.checkNotNullParameter(null, "s");
           throw null;
       }
   }


   // Keeps the typed limit; empty text counts as 0
   public void afterTextChanged(Editable s) {
       if (s == null) {
           Intrinsics.checkNotNullParameter(null, "s");
           throw null;
       }

       // Only the empty string maps to 0; other text goes through parseInt, so "12" gives 12 and
       // non-numeric text throws NumberFormatException.
       int limit = Intrinsics.areEqual(s.toString(), "") ? 0 : Integer.parseInt(s.toString());
       this.limitRef.element = limit;
   }


   public FileLimitTextWatcher(Ref.IntRef limitRef) {
       super();
       this.limitRef = limitRef;
   }
}
