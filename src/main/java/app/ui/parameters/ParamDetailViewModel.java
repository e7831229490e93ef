/*
 * Holds a parameter detail screen's state: LiveData for the parameter that the database repository
 * finds by paramShowId, the selected parameter, and the favourites list. The favourites list stays
 * null until other code assigns it, and readers of it throw while it is unset.
 */
package app.ui.parameters;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;

import app.data.entity.ParamItem;
import app.language.AppGlobals;
import kotlin.jvm.internal.Intrinsics;

public final class ParamDetailViewModel extends AndroidViewModel {
    public ArrayList<ParamItem> favouriteParamList;
    public final LiveData<ParamItem> paramLiveData;
    public ParamItem selectedParam;

    /**
     * Both arguments are required, and a null for either makes the constructor throw with that
     * argument's name. The LiveData is fixed at construction, so a different parameter needs a new
     * view model.
     */
    public ParamDetailViewModel(Application application, ParamItem paramItem) {
        super(application);
        if (application == null) {
            Intrinsics.checkNotNullParameter(null, "application");
            throw null;
        } else if (paramItem != null) {
            this.paramLiveData = AppGlobals.getDatabaseRepos().findParamsById(paramItem.paramShowId);
        } else {
            Intrinsics.checkNotNullParameter(null, "selectedParameter");
            throw null;
        }
    }

    /**
     * Throws UninitializedPropertyAccessException until selectedParam has been assigned.
     */
    public final ParamItem getSelectedParam() {
        ParamItem paramItem = this.selectedParam;
        if (paramItem != null) {
            return paramItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("selectedParam");
        throw null;
    }
}
