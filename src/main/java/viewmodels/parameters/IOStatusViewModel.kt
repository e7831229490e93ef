package viewmodels.parameters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.entity.ParamItem
import app.language.AppGlobals

/**
 * The I/O status page's description items: for each function register the page polls, the DDF
 * parameter whose option list names the function values (DI 02-01, relay 02-13, AI 03-00, AO 03-20).
 * The status items have no DDF parameter and stay empty. Without a loaded DDF every item is empty
 * and the page shows the bare numbers.
 */
class IOStatusViewModel : ViewModel() {
    val diInputData: LiveData<ParamItem> = MutableLiveData()
    val diFunctionData: LiveData<ParamItem> = described("02-01")
    val roFunctionData: LiveData<ParamItem> = described("02-13")
    val aiStatusData: LiveData<ParamItem> = MutableLiveData()
    val aiFunctionData: LiveData<ParamItem> = described("03-00")
    val aoFunctionData: LiveData<ParamItem> = described("03-20")
    val aoStatusData: LiveData<ParamItem> = MutableLiveData()
    val doOutputData: LiveData<ParamItem> = MutableLiveData()
    val roOutputData: LiveData<ParamItem> = MutableLiveData()
    val analogOutputData: LiveData<ParamItem> = MutableLiveData()

    private fun described(paramShowId: String): LiveData<ParamItem> =
        AppGlobals.databaseRepos?.findParamsById(paramShowId) ?: MutableLiveData()
}
