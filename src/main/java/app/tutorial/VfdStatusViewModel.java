package app.tutorial;

import z.o.q;
import z.o.y_2;

/**
 * Holds fixed placeholder text; nothing here changes it after construction.
 */
public final class VfdStatusViewModel extends y_2 {
    public final q<String> statusText;

    public VfdStatusViewModel() {
        super();
        q<String> mutableLiveData = new q<>();
        mutableLiveData.j("This is VFD Status Fragment");
        statusText = mutableLiveData;
    }
}
