/*
 * Toggles the parameter shown in a ParamDetailFragment in or out of its view model's favourites
 * list when the favourite button is clicked, using the button's current label to decide which way
 * to go. After each change the whole list is written through
 * AppGlobals.getSharedRepository().saveFavouriteParams, the label is flipped, and the outcome is
 * shown in a long Toast. Adding needs the view model's selectedParam and an initialised list,
 * while removing needs the item that an earlier add stored in fragment.favouriteParam.
 */
package app.ui.parameters;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.presentation.parameters.ParamDetailFragment;

import java.util.ArrayList;

import app.data.entity.ParamItem;
import app.language.AppGlobals;
import app.model.AppPrefs;
import kotlin.jvm.internal.Intrinsics;

public final class FavouriteClickListener implements View.OnClickListener {
    /**
     * Its favouriteParam field carries the item between clicks, because removal reads it back
     * instead of the view model's selected parameter.
     */
    public final ParamDetailFragment fragment;

    public FavouriteClickListener(ParamDetailFragment paramDetailFragment) {
        this.fragment = paramDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        String str;
        Button button = (Button) ParamDetailFragment.getRootView(this.fragment).findViewById(R.id.favouriteBtn);
        Intrinsics.checkNotNullExpressionValue(button, "root.favouriteBtn");
        CharSequence text = button.getText();
        ParamDetailFragment paramDetailFragment = this.fragment;
        // The label is compared with the button_favourite string: a match means add, and any other
        // label means remove.
        if (Intrinsics.areEqual(text, paramDetailFragment.getString(R.string.button_favourite))) {
            // This is stored before the capacity check, so it is overwritten even when the list
            // turns out to be full.
            this.fragment.favouriteParam = ParamDetailFragment.getViewModel(this.fragment).getSelectedParam();
            ArrayList<ParamItem> arrayList = ParamDetailFragment.getViewModel(this.fragment).favouriteParamList;
            if (arrayList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("favouriteParamList");
                throw null;
            } else if (arrayList.size() < 20) {
                Button favouriteButton = (Button) ParamDetailFragment.getRootView(this.fragment).findViewById(R.id.favouriteBtn);
                Intrinsics.checkNotNullExpressionValue(favouriteButton, "root.favouriteBtn");
                // The label switches before the add, so the next click on this button takes the
                // remove branch.
                favouriteButton.setText(this.fragment.getString(R.string.button_unfavourite));
                ParamDetailViewModel viewModel = ParamDetailFragment.getViewModel(this.fragment);
                ParamItem selected = this.fragment.favouriteParam;
                if (selected != null) {
                    ArrayList<ParamItem> addList = viewModel.favouriteParamList;
                    if (addList != null) {
                        // add appends without checking for an equal entry already present, and the
                        // cap counts every entry.
                        addList.add(selected);
                        AppPrefs prefs = AppGlobals.getSharedRepository();
                        ArrayList<ParamItem> savedList = viewModel.favouriteParamList;
                        if (savedList != null) {
                            prefs.saveFavouriteParams(savedList);
                            paramDetailFragment = this.fragment;
                            str = "Added to Favourite List";
                            Toast.makeText(paramDetailFragment.getActivity(), str, Toast.LENGTH_LONG).show();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("favouriteParamList");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("favouriteParamList");
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                paramDetailFragment = this.fragment;
                str = "Favourite List is full";
                Toast.makeText(paramDetailFragment.getActivity(), str, Toast.LENGTH_LONG).show();
            }
        } else {
            // Removal uses fragment.favouriteParam rather than the view model's selected
            // parameter, and if no add has set it the click throws NullPointerException.
            ParamDetailViewModel viewModel = ParamDetailFragment.getViewModel(this.fragment);
            ParamItem selected = this.fragment.favouriteParam;
            if (selected != null) {
                ArrayList<ParamItem> removeList = viewModel.favouriteParamList;
                if (removeList != null) {
                    // ArrayList.remove drops only the first entry equal to the item and leaves the
                    // list unchanged if none matches, and the save and message below run either
                    // way.
                    removeList.remove(selected);
                    AppPrefs prefs = AppGlobals.getSharedRepository();
                    ArrayList<ParamItem> savedList = viewModel.favouriteParamList;
                    if (savedList != null) {
                        prefs.saveFavouriteParams(savedList);
                        Button favouriteButton = (Button) ParamDetailFragment.getRootView(this.fragment).findViewById(R.id.favouriteBtn);
                        Intrinsics.checkNotNullExpressionValue(favouriteButton, "root.favouriteBtn");
                        // Unlike the add path, here the label is reset only after the save has
                        // run.
                        favouriteButton.setText(this.fragment.getString(R.string.button_favourite));
                        paramDetailFragment = this.fragment;
                        str = "Removed from Favourite List";
                        Toast.makeText(paramDetailFragment.getActivity(), str, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("favouriteParamList");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("favouriteParamList");
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
