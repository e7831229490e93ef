/*
 * Keeps a selection list in step with a multi-choice dialog. The clicked row's name is taken from
 * names at index which, and the single Parameter in allParams with that paramName is located. That
 * parameter is added to selected when the row is checked and removed when it is unchecked. The
 * list passed in as selected is the one mutated, so whoever created this listener sees the
 * changes.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import app.model.Parameter;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleParamListener implements DialogInterface.OnMultiChoiceClickListener {
    public final List names;
    public final ArrayList selected;
    public final ArrayList allParams;

    public ToggleParamListener(ArrayList arrayList, List list, ArrayList arrayList2) {
        this.allParams = arrayList;
        this.names = list;
        this.selected = arrayList2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        // Exactly one parameter must carry the clicked name
        boolean found = false;
        Object parameter = null;
        if (isChecked) {
            Iterator it = this.allParams.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // The whole list is scanned even after a match so that a second match can be
                // caught; the comparison is a null-safe equals.
                if (Intrinsics.areEqual(((Parameter) next).paramName, (String) this.names.get(which))) {
                    if (found) {
                        // Two parameters with the same name throw IllegalArgumentException, and no
                        // match throws NoSuchElementException below.
                        throw new IllegalArgumentException("Collection contains more than one matching element.");
                    }
                    found = true;
                    parameter = next;
                }
            }
            if (!found) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            // add does not check for an existing entry, so the same parameter can appear in
            // selected more than once.
            this.selected.add((Parameter) parameter);
            return;
        }
        Iterator it2 = this.allParams.iterator();
        while (it2.hasNext()) {
            Object next2 = it2.next();
            if (Intrinsics.areEqual(((Parameter) next2).paramName, (String) this.names.get(which))) {
                if (found) {
                    throw new IllegalArgumentException("Collection contains more than one matching element.");
                }
                found = true;
                parameter = next2;
            }
        }
        if (!found) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        // ArrayList.remove drops only the first element equal to the found parameter and leaves
        // the list unchanged if none is present.
        this.selected.remove((Parameter) parameter);
    }
}
