/*
 * Exposes one LiveData status text, set to a fixed placeholder string in the constructor so an
 * observer that attaches at once receives a value.
 */
package app.documents;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DocumentsStatusViewModel extends ViewModel {
    public final MutableLiveData<String> statusText;

    public DocumentsStatusViewModel() {
        super();
        MutableLiveData<String> mutableLiveData = new MutableLiveData<>();
        mutableLiveData.setValue("This is Documents Fragment");
        statusText = mutableLiveData;
    }
}
