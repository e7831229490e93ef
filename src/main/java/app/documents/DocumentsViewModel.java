package app.documents;

import java.util.ArrayList;

import app.model.Parameter;

import z.o.q;
import z.o.y_2;

/**
 * The text is set once here; paramList is left null by the constructor.
 */
public final class DocumentsViewModel extends y_2 {
    public final q<String> text;
    public ArrayList<Parameter> paramList;

    public DocumentsViewModel() {
        super();
        q<String> mutableLiveData = new q<>();
        mutableLiveData.j("This is Documents Fragment");
        text = mutableLiveData;
    }
}
