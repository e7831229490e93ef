/*
 * Same shape as the list view model: a LiveData text seeded with a placeholder at construction,
 * plus a public parameter list that stays null until assigned.
 */
package app.documents;

import java.util.ArrayList;

import app.model.Parameter;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DocumentsViewModel extends ViewModel {
    public final MutableLiveData<String> text;
    public ArrayList<Parameter> paramList;

    public DocumentsViewModel() {
        super();
        MutableLiveData<String> mutableLiveData = new MutableLiveData<>();
        mutableLiveData.setValue("This is Documents Fragment");
        text = mutableLiveData;
    }
}
