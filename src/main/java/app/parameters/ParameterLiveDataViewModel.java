/*
 * Opens ten LiveData queries against the database repository when created, one per parameter id,
 * so observers can follow each stored ParamItem. Each field name is the id with its hyphen
 * removed; for example, dataGroup0216 holds the query for "02-16". The repository must be
 * reachable through AppGlobals at construction time.
 */
package app.parameters;

import androidx.lifecycle.LiveData;

import app.data.entity.ParamItem;
import app.language.AppGlobals;

import androidx.lifecycle.ViewModel;

public final class ParameterLiveDataViewModel extends ViewModel {
    public LiveData<ParamItem> dataGroup0201;
    public LiveData<ParamItem> dataGroup0202;
    public LiveData<ParamItem> dataGroup0203;
    public LiveData<ParamItem> dataGroup0204;
    public LiveData<ParamItem> dataGroup0300;
    public LiveData<ParamItem> dataGroup0301;
    public LiveData<ParamItem> dataGroup0216;
    public LiveData<ParamItem> dataGroup0213;
    public LiveData<ParamItem> dataGroup0214;
    public LiveData<ParamItem> dataGroup0320;

    /**
     * All ten queries are issued in the constructor, so they exist before any observer attaches.
     */
    public ParameterLiveDataViewModel() {
        super();

        dataGroup0201 = AppGlobals.getDatabaseRepos().findParamsById("02-01");
        dataGroup0202 = AppGlobals.getDatabaseRepos().findParamsById("02-02");
        dataGroup0203 = AppGlobals.getDatabaseRepos().findParamsById("02-03");
        dataGroup0204 = AppGlobals.getDatabaseRepos().findParamsById("02-04");
        dataGroup0300 = AppGlobals.getDatabaseRepos().findParamsById("03-00");
        dataGroup0301 = AppGlobals.getDatabaseRepos().findParamsById("03-01");
        dataGroup0216 = AppGlobals.getDatabaseRepos().findParamsById("02-16");
        dataGroup0213 = AppGlobals.getDatabaseRepos().findParamsById("02-13");
        dataGroup0214 = AppGlobals.getDatabaseRepos().findParamsById("02-14");
        dataGroup0320 = AppGlobals.getDatabaseRepos().findParamsById("03-20");
    }
}
