/*
 * Holds state for a documents list screen: a LiveData text that starts with a fixed placeholder
 * string, and a parameter list that stays null until something assigns it.
 */
package app.documents;

import java.util.ArrayList;

import app.model.Parameter;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DocumentsListViewModel extends ViewModel {
    public final MutableLiveData<String> text;
    public ArrayList<Parameter> paramList;

    public DocumentsListViewModel() {
        super();
        MutableLiveData<String> mutableLiveData = new MutableLiveData<>();
        mutableLiveData.setValue("This is Documents Fragment");
        text = mutableLiveData;
    }
}
