/*
 * Exposes fixed help text through LiveData; helpTextLiveData is the same object, typed read-only.
 * Because setValue is used, the model must be created on the main thread.
 */
package app.ui.help;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class HelpViewModel extends ViewModel {

    public final MutableLiveData<String> helpText;
    public final LiveData<String> helpTextLiveData;

    public HelpViewModel() {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        liveData.setValue("This is Help Fragment");
        this.helpText = liveData;
        this.helpTextLiveData = this.helpText;
    }
}
