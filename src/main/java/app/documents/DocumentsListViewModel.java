package app.documents;

import java.util.ArrayList;

import app.model.Parameter;

import z.o.q;
import z.o.y_2;

/**
 * Same placeholder text as DocumentsViewModel; paramList stays null until something assigns it.
 */
public final class DocumentsListViewModel extends y_2 {
    public final q<String> text;
    public ArrayList<Parameter> paramList;

    public DocumentsListViewModel() {
        super();
        q<String> mutableLiveData = new q<>();
        mutableLiveData.j("This is Documents Fragment");
        text = mutableLiveData;
    }
}
