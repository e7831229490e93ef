/*
 * Keeps selectedParams in step with the checkboxes of a multi-choice dialog. Each click maps the
 * checkbox position to its label in names and finds the one Parameter in allParams with that
 * paramName. It then adds that parameter to selectedParams when the box is checked, or removes it
 * when the box is unchecked.
 */
package app.monitor.dialogs;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import app.model.Parameter;

public final class ParamMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final ArrayList allParams;
    public final List names;
    public final ArrayList selectedParams;

    @Override
    public final void onClick(DialogInterface dialogInterface, int pos, boolean selected) {
        // The parameter whose name matches the checked entry must be unique
        boolean found = false;
        Object match = null;
        Parameter param;
        ArrayList it;
        // Both branches scan the whole of allParams instead of stopping at the first hit. A second
        // parameter with the same name throws IllegalArgumentException, and no match throws
        // NoSuchElementException. For example, if names.get(2) is "Output Current", exactly one
        // parameter must carry that name.
        if (selected) {

            Iterator iterator = allParams.iterator();

            while (iterator.hasNext()) {
                Object next = iterator.next();
                Parameter item = (Parameter) next;

                if (Intrinsics.areEqual(item.paramName, (String) names.get(pos))) {
                    if (found) {
                        throw new IllegalArgumentException("Collection contains more than one matching element.");
                    }
                    found = true;
                    match = next;
                }
            }

            if (!found) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            param = (Parameter) match;


            it = selectedParams;

            it.add(param);
        } else {

            Iterator iterator = allParams.iterator();

            while (iterator.hasNext()) {
                Object next = iterator.next();
                Parameter item = (Parameter) next;

                if (Intrinsics.areEqual(item.paramName, (String) names.get(pos))) {
                    if (found) {
                        throw new IllegalArgumentException("Collection contains more than one matching element.");
                    }
                    found = true;
                    match = next;
                }
            }

            if (!found) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            param = (Parameter) match;


            it = selectedParams;

            // ArrayList.remove(Object) drops only the first element equal to param and does
            // nothing if it is absent.
            it.remove(param);
        }
    }

    public ParamMultiChoiceListener(ArrayList allParams, List names, ArrayList selectedParams) {

        this.allParams = allParams;
        this.names = names;
        this.selectedParams = selectedParams;
    }
}
