/*
 * Holds one LiveData status string, seeded with a fixed placeholder in the constructor so an
 * observer gets a value as soon as it attaches.
 */
package app.tutorial;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class VfdStatusViewModel extends ViewModel {
    public final MutableLiveData<String> statusText;

    public VfdStatusViewModel() {
        super();
        MutableLiveData<String> mutableLiveData = new MutableLiveData<>();
        mutableLiveData.setValue("This is VFD Status Fragment");
        statusText = mutableLiveData;
    }
}
