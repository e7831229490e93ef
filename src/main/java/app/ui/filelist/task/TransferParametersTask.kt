/*
 * Writes every writable parameter of a parsed backup to the device, one command per parameter.
 * onPreExecute tells the DeviceHost activity that the fragment's tasks stopped and shows a dialog.
 * doInBackground first adds the writable count to the fragment and sets the view model's
 * lastIndex. It then builds an address and value for each parameter and runs the fragment's
 * ParamSendRunnable on this thread, in group and parameter order.
 */
package app.ui.filelist.task

import android.os.AsyncTask
import app.callback.DeviceHost
import app.callback.ScreenController
import app.download.HexConverter
import app.util.MessageBuilder
import app.viewdetails.ViewGroupDetails
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.presentation.fileManager.FileListFragment
import kotlin.math.pow

class TransferParametersTask(
    val fragment: FileListFragment,
    val backupFiles: ArrayList<ViewGroupDetails>
) : AsyncTask<Void, Void, Any?>() {
    override fun onPreExecute() {
        super.onPreExecute()
        (fragment.activity as DeviceHost).onTasksStopped(fragment.TAG)
        (fragment.activity as ScreenController).showDialog(fragment.getString(R.string.TRANSFERRING_PARAMETER), fragment.getString(R.string.DO_LEAVE_SCREEN_MSZ))
    }

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg voids: Void?): Any? {
        for (group in backupFiles) {
            // paramCount is added to here, not reset, so lastIndex below is one less than the
            // fragment's running total.
            fragment.paramCount += group.paramList.filter { it.readOnly == false }.size
        }
        (FileListFragment.getViewModel(fragment)).lastIndex = fragment.paramCount - 1

        for (group in backupFiles) {
            for (param in group.paramList) {
                if (param.readOnly == false) {

                    val groupCode = Integer.parseInt(group.groupNo)
                    // The parameter's number is the text after the '-' ("01-10" gives 10). With no
                    // '-', the whole paramNo is parsed.
                    val paramCode = Integer.parseInt(param.paramNo.substringAfter('-'))
                    if (groupCode == 12 && paramCode == 0) {
                        // Parameter 12-00 is not transferred
                    } else {
                        // The address is two hex digits of group followed by two of parameter,
                        // each zero-padded: group 1, parameter 10 gives "0x010a".
                        val address: ByteArray = HexConverter.parseAddress(
                            "0x" + "%2s".format(Integer.toHexString(groupCode)).replace(" ", "0") +
                                    "%2s".format(Integer.toHexString(paramCode)).replace(" ", "0"))

                        // With no decimal places the integer part of the value's text is used, so
                        // 25.0 gives 25. Otherwise the value is scaled by ten to the decimal
                        // places and rounded, so 12.34 with 2 places gives 1234.
                        var value: Int=if (param.decimalPoint == 0.toByte())
                            Integer.parseInt(param.paramValue.toString().substringBefore("."))
                        else Math.round(param.paramValue * 10.0.pow(param.decimalPoint.toDouble())).toInt()

                        // The value is zero-padded to at least four hex digits, so 1234 becomes
                        // "0x04d2".
                        val bytes = HexConverter.parseAddress(
                            MessageBuilder.newBuilder("0x")
                                .append("%4s".format(Integer.toHexString(value)).replace(" ", "0")).toString())

                        val sendParamCmd = fragment.ParamSendRunnable(address, bytes)
                        sendParamCmd.run()
                    }
                }
            }
        }
        return null
    }
}
