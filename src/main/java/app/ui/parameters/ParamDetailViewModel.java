package app.ui.parameters;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;

import app.data.entity.ParamItem;
import app.language.AppGlobals;

public final class ParamDetailViewModel extends z.o.a {
    public ArrayList<ParamItem> favouriteParamList;
    public final LiveData<ParamItem> paramLiveData;
    public ParamItem selectedParam;

    public ParamDetailViewModel(Application application, ParamItem paramItem) {
        super(application);
        if (application == null) {
            c0.s.c.h_2.f("application");
            throw null;
        } else if (paramItem != null) {
            // Data is loaded by the item's paramShowId. selectedParam and favouriteParamList are
            // left unset here and must be assigned by callers.
            this.paramLiveData = AppGlobals.getDatabaseRepos().loadParam(paramItem.paramShowId);
        } else {
            c0.s.c.h_2.f("selectedParameter");
            throw null;
        }
    }

    /**
     * Requires selectedParam to be assigned first; otherwise this throws.
     */
    public final ParamItem getSelectedParam() {
        ParamItem paramItem = this.selectedParam;
        if (paramItem != null) {
            return paramItem;
        }
        c0.s.c.h_2.g("selectedParam");
        throw null;
    }
}
