/*
 * Compares two parameter backup files in the background and reports the result to the file list
 * screen. onPreExecute shows a progress message. doInBackground parses both files, checks that
 * their structure matches and collects the parameters whose values differ. It puts the outcome in
 * a Bundle whose "data" key holds either a status string or the list of differing groups.
 * onPostExecute reads that key, then either shows a toast or navigates to the compare screen with
 * the same Bundle, and finally dismisses the message.
 */
package app.ui.filelist.task

import android.os.AsyncTask
import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import app.callback.DeviceHost
import app.callback.ScreenController
import app.export.parseGroups
import app.model.CompareGroupData
import app.model.CompareParamData
import app.model.ParamFile
import app.util.MessageBuilder
import app.viewdetails.ViewGroupDetails
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.presentation.fileManager.FileListFragment

class CompareFilesTask(
    val fragment: FileListFragment,
    val file1: ParamFile,
    val file2: ParamFile
) : AsyncTask<Void, Void, Bundle>() {
    override fun onPreExecute() {
        super.onPreExecute()
        (fragment.activity as ScreenController).showMessage(fragment.resources.getString(R.string.file_comparing), null)
    }

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg voids: Void?): Bundle? {
        // Both paths are the backup directory plus "/ParameterBackup/" plus the file name, so each
        // ParamFile must name a file inside that folder.
        var back = FileListFragment.getBackupDir(fragment).absolutePath + "/ParameterBackup/"
        var path1 = MessageBuilder.newBuilder(back).append(file1.fileName).toString()
        var path2 = MessageBuilder.newBuilder(back).append(file2.fileName).toString()
        var f1 = ArrayList<ViewGroupDetails>()
        var f2 = ArrayList<ViewGroupDetails>()
        var bundleData: Bundle = Bundle()
        var finalCompareData = ArrayList<CompareGroupData>()
        var paramCount1 = 0
        var paramCount2 = 0
        // A parse failure leaves f1 as the empty list it started as and records a per-file flag,
        // so the size check below reports failedFormat instead of the exception escaping.
        try {
            f1 = parseGroups(path1)
            for (g1 in f1) {
                paramCount1 += g1.paramList.size
            }
        } catch (ex: Exception) {
            bundleData.putSerializable("data1", "failedFormatFile1")
        }
        try {
            f2 = parseGroups(path2)
            for (g2 in f2) {
                paramCount2 += g2.paramList.size
            }
        } catch (ex: Exception) {
            bundleData.putSerializable("data2", "failedFormatFile2")
        }
        // A file that parses without error but has no groups also ends here, with no data1 or
        // data2 flag, so onPostExecute shows no toast for it.
        if (f1.size == 0 || f2.size == 0) {
            bundleData.putSerializable("data", "failedFormat")
            return bundleData
        }

        // Checks run from coarse to fine: group count, total parameter count, then per group the
        // name and size. The first mismatch returns its own status string.
        if (f1.size != f2.size) {
            bundleData.putSerializable("data", "diffGroupCount")
            return bundleData
        }
        if (paramCount1 != paramCount2) {
            bundleData.putSerializable("data", "diffParamCount")
            return bundleData
        }

        // Groups and parameters are paired by position, not by name: group j with group j,
        // parameter i with parameter i.
        for (j in 0 until f1.size) {
            var groupNo1 = f1[j].groupName
            var groupNo2 = f2[j].groupName
            var compareGroup = CompareGroupData("", ArrayList())
            if (groupNo1 != groupNo2) {
                bundleData.putSerializable("data", "diffGroupType")
                return bundleData
            }
            var p1Data = f1[j].paramList
            var p2Data = f2[j].paramList
            if (p1Data.size != p2Data.size) {
                bundleData.putSerializable("data", "diffParamType")
                return bundleData
            }
            var isDifferent = false
            var params = ArrayList<CompareParamData>()
            for (i in 0 until p1Data.size) {
                // Only values are compared, and the number, name and format come from file 1. For
                // example, if group 01 holds [10.0, 5.0] in file 1 and [10.0, 6.0] in file 2, one
                // entry is added for the second parameter, with 5.0 and 6.0.
                if (p1Data[i].paramValue != p2Data[i].paramValue) {
                    params.add(
                        CompareParamData(
                            p1Data[i].paramNo,
                            p1Data[i].paramName,
                            p1Data[i].paramValue,
                            p2Data[i].paramValue,
                            p1Data[i].attribute,
                            p1Data[i].decimalPoint
                        )
                    )
                    isDifferent = true
                }
            }
            // Groups with no differing value are left out, so identical files give an empty list.
            if (isDifferent) {
                compareGroup.groupName = groupNo1
                // Each reported group's list starts with a blank entry ahead of its differing
                // parameters, so the example above ends with two entries.
                params.add(0, CompareParamData("", "", 0.0, 0.0, 0, 0.toByte()))
                compareGroup.comparedParamList = params
                finalCompareData.add(compareGroup)
            }

        }

        // On success "data" holds the ArrayList, which equals none of the status strings tested in
        // onPostExecute and so leads to navigation.
        bundleData.putSerializable("data", finalCompareData)
        bundleData.putSerializable("file1", file1.fileName)
        bundleData.putSerializable("file2", file2.fileName)

        return bundleData
    }

    @Deprecated("Deprecated in Java")
    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        if (result!!.get("data") == "failedFormat") {
            val message="${fragment.resources.getString(R.string.incorrect_file_format)}"
            // n is a bit mask of which files failed to parse: 1 for the first, 2 for the second, 3
            // for both. 0 matches no branch and shows nothing.
            var n = 0
            if (result.get("data1") == "failedFormatFile1")
                n += 1
            if (result.get("data2") == "failedFormatFile2")
                n += 2
            when (n) {
                1 -> {
                    Toast.makeText(fragment.context,
                        MessageBuilder.newBuilderWith(message, ": ").append(file1.fileName).toString(),
                        Toast.LENGTH_LONG).show()
                }
                2 -> {
                    Toast.makeText(fragment.context,
                        MessageBuilder.newBuilderWith(message, ": ").append(file2.fileName).toString(),
                        Toast.LENGTH_LONG).show()
                }
                3 -> {
                    Toast.makeText(fragment.context,
                        "${fragment.resources.getString(R.string.both_files_incorrect)}",
                        Toast.LENGTH_LONG).show()
                }
                else -> {
                }
            }

        } else if (result.get("data") == "diffGroupCount"
            || result.get("data") == "diffParamCount"
            || result.get("data") == "diffGroupType"
            || result.get("data") == "diffParamType"
        ) {
            Toast.makeText(
                fragment.context,
                "${fragment.resources.getString(R.string.incomparable_files)}",
                Toast.LENGTH_LONG
            ).show()
        } else {
            // The action id is resolved by name at runtime, with getResourcePackage() passed as the
            // package argument of getIdentifier.
            NavHostFragment.findNavController(fragment)
                .navigate(
                    fragment.resources.getIdentifier(
                        "from_file_list_to_compare_file",
                        "id",
                        (fragment.activity as DeviceHost).getResourcePackage()
                    ), result, null, null
                )
        }
        (fragment.activity as ScreenController).dismiss()
    }
}
