package app.documents;

import z.o.q;
import z.o.y_2;

/**
 * Only carries fixed placeholder text set during construction.
 */
public final class DocumentsStatusViewModel extends y_2 {
    public final q<String> statusText;

    public DocumentsStatusViewModel() {
        super();
        q<String> mutableLiveData = new q<>();
        mutableLiveData.j("This is Documents Fragment");
        statusText = mutableLiveData;
    }
}
