/*
 * Lists the saved report files kept in a ReportBackup folder under the host activity's storage
 * folder, and builds new one-page PDF reports from values read off the connected device. onStart
 * matches the view model's file list against that folder, saves the list if it changed, and binds
 * the adapter and drag helper. A save runs saveReportFile, then requestAllData, then one SendTask
 * per entry of AddressList. Each reply reaches parseResponse, which fills a ReportModel and counts
 * replies; on the fourteenth it calls writeToPdf on destFile and dismisses the progress message.
 * The busyState observer set in onResume toggles reportViewModel.saving, and SendTask sends
 * nothing while that flag is false.
 */
package com.renbevik.deltadrivetool.presentation.report_page

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import app.checksum.CrcFrame
import app.ui.adapter.AppUtils
import app.ui.adapter.DocListAdapter
import app.ui.adapter.ReorderTouchCallback
import app.download.ByteConverter
import app.download.HexConverter
import app.download.SpacingDecoration
import app.callback.DeviceHost
import app.callback.ScreenController
import app.callback.RecyclerCallback
import app.callback.SelectionListener
import app.language.AppGlobals
import app.model.ParamFile
import app.model.ReportModel
import app.report.dialog.DocumentListViewModel as ReportViewModel
import app.report.dialog.UserKeyDialog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * The fragment is passed to DocListAdapter and to ReorderTouchCallback as their listener, so row
 * taps, shares, deletes and drag starts from the list come back through the override methods
 * below.
 */
class ReportFragment : Fragment(), SelectionListener, RecyclerCallback, ReorderTouchCallback.ReorderListener {

    /**
     * Used as the log tag, and also handed to sendBytes and onTasksStopped as the caller's name.
     */
    private val TAG = ReportFragment::class.java.simpleName
    /**
     * Replaced by a fresh ReportModel in every requestAllData call and filled by parseResponse, so
     * parseResponse must not run before the first requestAllData or this lateinit field is still
     * unset.
     */
    private lateinit var reportModel: ReportModel
    /**
     * Obtained in onStart from ViewModelProvider(this), so it is scoped to this fragment and keeps
     * fileList, backupPath, saving and scheduledTasks across view recreation.
     */
    private lateinit var reportViewModel: ReportViewModel
    /**
     * Rebuilt in every onStart. DeleteTask reaches the row list through this adapter's viewModel.
     */
    private lateinit var fileAdapter: DocListAdapter
    private lateinit var recyclerObserver: ReorderTouchCallback
    /**
     * At most one helper is kept. onStart detaches the previous one before making a new one, so a
     * stale adapter never receives drag events.
     */
    private lateinit var mItemTouchHelper: ItemTouchHelper
    /**
     * Created by the busy-state observer when busyState turns true. The sends in requestAllData
     * run directly on the caller's thread and do not go through this executor.
     */
    private lateinit var reportTaskExecutor: ScheduledThreadPoolExecutor
    /**
     * Rebuilt by initAddressList. Its order is the order in which requests are sent, and its size
     * must match the 14 that parseResponse waits for.
     */
    private lateinit var AddressList: ArrayList<String>
    private lateinit var itemDecoration: RecyclerView.ItemDecoration
    /**
     * Set in onCreateView, so it is ready before onStart builds backupPath from it.
     */
    private lateinit var folderPath: File
    /**
     * Set by saveReportFile just before the requests go out. writeToPdf writes to whatever it
     * holds when the fourteenth reply arrives, so a second save started before then redirects the
     * output.
     */
    private lateinit var destFile : File
    /**
     * Counts replies, not distinct addresses. requestAllData resets it to 0, each matched branch
     * in parseResponse adds one, and the PDF is written only when it equals 14 exactly.
     */
    private var receivedCount = 0
    /**
     * Keeps the disconnect dialog from stacking when busyState reports false repeatedly. Either
     * dialog button sets it back to false.
     */
    private var dialogShown = false
    /**
     * The handler runs on the main looper, so posting any message to it shows the failure toast on
     * the UI thread whatever thread writeToPdf ran on. Returning true marks the message as
     * handled.
     */
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback {
        Toast.makeText(
            context, "Unable to download file", Toast.LENGTH_LONG
        ).show()
        return@Callback true
    })

    /**
     * Runs before onStart, which depends on the folderPath set here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val newView = inflater.inflate(R.layout.fragment_report, container, false)

        // A decoration is added to each newly inflated RecyclerView, so a recreated view gets
        // exactly one.
        itemDecoration = SpacingDecoration()
        newView.findViewById<RecyclerView>(R.id.docfileList_recycler)
            .addItemDecoration(itemDecoration)

        // The activity must implement DeviceHost. The folder it returns is the root for
        // ReportBackup.
        folderPath = (activity as DeviceHost).storageFolder

        // Each tap shows a new cancelable UserKeyDialog, tagged "LoadFile", on the activity's
        // fragment manager. The dialog is given this fragment as its argument.
        newView.findViewById<Button>(R.id.reportGen).setOnClickListener(object : View.OnClickListener {
            override fun onClick(curView: View?) {
                val changeDialog =
                    UserKeyDialog(this@ReportFragment)
                changeDialog.isCancelable = true
                changeDialog.show(requireActivity().supportFragmentManager, "LoadFile")
            }
        })

        return newView
    }

    /**
     * Runs each time the fragment becomes visible and brings the in-memory list in line with the
     * folder before building the adapter. Because of this, reportViewModel, fileAdapter and
     * mItemTouchHelper exist only after the first onStart.
     */
    override fun onStart() {
        super.onStart()
        reportViewModel = ViewModelProvider(this)[ReportViewModel::class.java]
        // Every file path used later (row files, delete targets, shares) resolves to this folder.
        reportViewModel.backupPath = File(folderPath, "ReportBackup").absolutePath

        val dir = File(reportViewModel.backupPath)

        // When the folder is missing, only the in-memory list is cleared and nothing is saved to
        // the repository.
        if (dir.exists()) {
            var requestUpdate = false
            var deleteCount = 0
            val backupFiles = dir.listFiles()
            // The list's names are captured before anything is added, so the removal pass below
            // looks only at the entries that were present at the start, by their original indices.
            val fileNames =
                reportViewModel.fileList.map { file -> file.fileName }.toMutableList()
            // This holds every name in the folder whatever its extension, so the removal pass
            // keeps any entry whose name is still on disk.
            val docNames = backupFiles!!.map { file -> file.name }.toMutableList()

            for (i in backupFiles.indices) {
                // Only files with extension "doc" become rows, and their id is their index in the
                // folder listing. For a listing [a.doc, b.pdf, c.doc], a gets id 0, c gets id 2
                // and b is skipped.
                val extList = arrayOf("doc")
                if (backupFiles[i].extension in extList) {
                    // The label uses day-month-year with a 12-hour clock and an AM/PM marker,
                    // formatted in the English locale so the marker does not change with the
                    // device language.
                    val lastModDate =
                        SimpleDateFormat("dd-MM-yyyy h:mm:ss a", Locale.ENGLISH).format(Date(backupFiles[i].lastModified()))
                            .toString()
                    val lastModFormatted = Date(backupFiles[i].lastModified())
                    val newParam = ParamFile(
                        i.toLong(), backupFiles[i].name, lastModDate, lastModFormatted, ""
                    )

                    // A name already in the list is not added again. New rows are appended after
                    // all existing ones, which keeps the original indices valid for the removal
                    // pass.
                    if (backupFiles[i].name !in fileNames) {

                        reportViewModel.fileList.add(newParam)
                        requestUpdate = true
                    }
                }
            }

            // Each earlier removal shifts later rows down by one, hence j - deleteCount. With a
            // start list [x, y, z] where x and z are gone from disk: j=0 removes index 0
            // (deleteCount becomes 1), then j=2 removes index 1, which is z.
            for (j in fileNames.indices) {
                if (fileNames[j] !in docNames) {
                    reportViewModel.fileList.removeAt(j - deleteCount)
                    requestUpdate = true
                    deleteCount++
                }
            }
            // The list is saved only when this pass added or removed something.
            if (requestUpdate) {
                AppGlobals.sharedRepository.saveFileList(reportViewModel.fileList)
            }

        } else {
            reportViewModel.fileList.clear()
        }

        (activity as DeviceHost).paramList

        // Exactly one of the two views is made visible here. Hiding them again is left to
        // saveReportFile and DeleteTask.
        if (reportViewModel.fileList.isEmpty()) {
            requireView().findViewById<TextView>(R.id.no_fileView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.doctable_header).visibility = View.VISIBLE
        }

        // The fragment is passed in two argument positions, so the adapter reaches it through both
        // interfaces.
        fileAdapter = DocListAdapter(reportViewModel, requireContext(), this@ReportFragment, this)
        requireView().findViewById<RecyclerView>(R.id.docfileList_recycler).adapter = fileAdapter

        // The new callback is bound to the new adapter. The old helper is then detached so that
        // only one helper handles swipes and drags on the list.
        recyclerObserver = ReorderTouchCallback(fileAdapter, this@ReportFragment)
        if (::mItemTouchHelper.isInitialized) mItemTouchHelper.attachToRecyclerView(null)
        mItemTouchHelper = ItemTouchHelper(recyclerObserver)
        mItemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.docfileList_recycler))
    }

    /**
     * Starts a report save for the given name. The duplicate check ignores case and surrounding
     * spaces, so "Report " clashes with "report", but the name is stored and written exactly as
     * passed.
     */
    fun saveReportFile(fileName: String) {
        val isExist = reportViewModel.fileList.any {
            it.fileName.lowercase(Locale.getDefault()).trim() == fileName.lowercase(Locale.getDefault()).trim()
        }

        // Each branch only builds a toast. The single show() at the end displays it.
        val toastMsg = if (isExist) {
            Toast.makeText(
                context, resources.getString(R.string.same_name_file), Toast.LENGTH_LONG
            )
        } else { // save file
            // mkdirs' result is not checked. A failure shows up later when writeToPdf cannot
            // create the file.
            val backupDir = File("${folderPath.absolutePath}/ReportBackup")
            if (!backupDir.exists()) {
                backupDir.mkdirs()
            }
            // destFile must be set before requestAllData, because the last reply writes the PDF to
            // it.
            destFile = File(folderPath, "ReportBackup/$fileName")

           // Requests go out only when no file of that name exists on disk. If one exists but was
           // not in the list, nothing is sent and the row below is still added for the existing
           // file.
           if (!destFile.exists()) {

                try {
                    (activity as ScreenController).showMessage("Generating report and creating pdf", null)
                    // Every SendTask runs inline here. An exception from sending is only logged,
                    // and the row is still added below.
                    requestAllData()

                } catch (exc: Exception) {
                    Log.d(TAG, "onFileSave: ${exc.message}")
                }
            }
            if (destFile != null) {

                val newName = destFile.name
                // The PDF is written only after all 14 replies arrive, so the row takes the time
                // of the save for its date and id.
                val lastModFormatted = Date()
                // The row's date label uses the same format as the rows that onStart rebuilds from
                // the folder.
                val lastModDate =
                    SimpleDateFormat("dd-MM-yyyy h:mm:ss a", Locale.ENGLISH).format(lastModFormatted)
                        .toString()
                val newParam: ParamFile
                // The first entry gets id 0. Later entries use the save time in
                // milliseconds as their id.
                if (fileAdapter.viewModel.fileList.isEmpty()) {
                    newParam = ParamFile(
                        0,
                        newName,
                        lastModDate,
                        lastModFormatted,
                        ""
                    )
                } else {
                    newParam = ParamFile(
                        lastModFormatted.time,
                        newName,
                        lastModDate,
                        lastModFormatted,
                        ""
                    )
                }
                // The row is appended and persisted before the PDF exists. Only the last position
                // is notified, so existing rows are not rebound.
                fileAdapter.viewModel.fileList.add(newParam)
                AppGlobals.sharedRepository.saveFileList(fileAdapter.viewModel.fileList)
                fileAdapter.notifyItemInserted(fileAdapter.viewModel.fileList.size - 1)

                // Hiding the empty-list text once a file exists
                if (reportViewModel.fileList.isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.no_fileView).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.doctable_header).visibility =
                        View.VISIBLE
                }
                // Success is reported once the row is stored. The PDF itself is written later,
                // when the replies complete.
                Toast.makeText(
                    context,
                    fileName + " " + resources.getString(R.string.success_save),
                    Toast.LENGTH_SHORT
                )
            } else {
                Toast.makeText(
                    context, resources.getString(R.string.unsuccess_load), Toast.LENGTH_LONG
                )
            }
        }
        // This shows whichever toast the branches above built.
        toastMsg.show()
    }

    /**
     * Prepares a paint for a section title: bold, left-aligned, filled, size 30. It leaves the
     * typeface bold, so callers reset it to NORMAL before the rows, and it restores FILL after the
     * STROKE used for section boxes so titles are not drawn as outlines.
     */
    private fun applyHeaderPaint(p: Paint) {
        p.textAlign = Paint.Align.LEFT
        p.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        p.style = Paint.Style.FILL
        p.textSize = 30F
    }

    /**
     * Rebuilds the fixed list of 14 register addresses. Adding or removing one here also needs a
     * matching branch in parseResponse and a new count in its completion check.
     */
    fun initAddressList() {
        AddressList = ArrayList<String>()
        AddressList.add("0x2110") // device model
        AddressList.add("0x0006") // firmware version

        AddressList.add("0x2210")
        AddressList.add("0x2211")

        AddressList.add("0x220B")
        AddressList.add("0x220C")

        AddressList.add("0x210C")
        AddressList.add("0x2229")

        AddressList.add("0x051C") // operating time (day)
        AddressList.add("0x052C")

        AddressList.add("0x2100") // active alarm/warning

        AddressList.add("0x0C5D")
        AddressList.add("0x0C5E")
        AddressList.add("0x0C5F")


    }

    /**
     * Resets the model and the counter before sending, so replies left over from an earlier save
     * are counted into a clean state. Requests are sent one after another on the calling thread,
     * in AddressList order.
     */
    fun requestAllData() {
        initAddressList()
        reportModel = ReportModel()
        receivedCount = 0

        for (add in AddressList) {
            // read one register at each address
            val quantity = byteArrayOf(0, 1)
            // SendTask reads only the first two bytes of parseAddress's result.
            SendTask(HexConverter.parseAddress(add), quantity).run()
        }
    }

    /**
     * An inner class, so it reaches the fragment's reportViewModel and activity. A run while the
     * activity is detached would fail at the DeviceHost cast.
     */
    inner class SendTask(private val address: ByteArray, private val extra: ByteArray) : Runnable {
        override fun run() {
                // When saving is false, nothing is sent, no reply comes back, the count never
                // reaches 14 and no PDF is written.
                if (reportViewModel.saving) {
                    // Bytes print as signed decimals, so any byte above 0x7F appears negative in
                    // this log.
                    Log.d(TAG, "Sending Task : ${address[0]} ${address[1]}")
                    val crcMsg = CrcFrame()
                    // The frame's address field is always 0x03 here. Only value and extra change
                    // between requests.
                    crcMsg.address = 0x03.toByte()
                    crcMsg.value = byteArrayOf(address[0], address[1])
                    crcMsg.extra = byteArrayOf(extra[0], extra[1])
                    // The encoded frame is sent through the bleService that the host activity
                    // exposes.
                    val sendValue = crcMsg.encodeLong()
                    AppUtils.sendBytes(
                        sendValue, (activity as DeviceHost).bleService, TAG
                    )
                }

        }
    }

    /**
     * Handles one reply. data is the reply body and paramAdd is the register address it belongs
     * to, matched by content against the same strings as in initAddressList. A reply for an
     * address not listed adds nothing to the count, and nothing is processed while
     * MainActivity.isRegistered is false.
     */
    fun parseResponse(data: ByteArray, paramAdd: ByteArray) {
        if (MainActivity.isRegistered) {
            when {
                paramAdd.contentEquals(HexConverter.parseAddress("0x2110")) -> { // device model

                    // The byte at index 3 selects a model label from the table, and any code not
                    // listed gives the generic label.
                    reportModel.ModelName = when (data[3]) {
                        0x14.toByte() -> "VFD - C"
                        0x15.toByte() -> "VFD - CP"
                        0x16.toByte() -> "VFD - CH"
                        0x1E.toByte() -> "VFD - CT"
                        0x1F.toByte() -> "VFD - MH"
                        0x20.toByte() -> "VFD - MS"
                        0x21.toByte() -> "VFD - ME"
                        0x08.toByte() -> "VFD - EL"
                        0x2A.toByte() -> "VFD - CFP"
                        0x32.toByte() -> "MP"
                        0x35.toByte() -> "ED-B"
                        else -> "VFD"
                    }
                    receivedCount += 1
                }

                paramAdd.contentEquals(HexConverter.parseAddress("0x0006")) -> { // firmware version

                    // FWVersion comes from toNumericString with the arguments 2 and "UINT".
                    reportModel.FWVersion =
                        ByteConverter.toNumericString(data, 2, "UINT")
                    receivedCount += 1
                }

                paramAdd.contentEquals(HexConverter.parseAddress("0x2210")) -> {
                    receivedCount += 1
                }

                paramAdd.contentEquals(HexConverter.parseAddress("0x2211")) -> {
                    receivedCount += 1
                    ByteConverter.toScaledString(data, 0.01)
                }

                paramAdd.contentEquals(HexConverter.parseAddress("0x220B")) -> {
                    receivedCount += 1
                }

                paramAdd.contentEquals(HexConverter.parseAddress("0x220C")) -> {
                    receivedCount += 1
                    ByteConverter.toScaledString(data, 0.01)
                }

                paramAdd.contentEquals(HexConverter.parseAddress("0x210C")) -> {
                    receivedCount += 1
                }

                paramAdd.contentEquals(HexConverter.parseAddress("0x2229")) -> {
                    receivedCount += 1
                    ByteConverter.toScaledString(data, 0.01)
                }

                paramAdd.contentEquals(HexConverter.parseAddress("0x051C")) -> { // operating time (day)

                    // Only OperatingTime_Day is filled from the operating-time replies.
                    // OperatingTime_Min keeps whatever a new ReportModel holds.
                    reportModel.OperatingTime_Day = ByteConverter.toUnsignedDecimal(data)
                    receivedCount += 1
                }

                paramAdd.contentEquals(HexConverter.parseAddress("0x052C")) -> {
                    receivedCount += 1
                }

                paramAdd.contentEquals(HexConverter.parseAddress("0x2100")) -> { // active alarm/warning

                    // The high byte is stored in ActiveWarning and the low byte in ActiveFault,
                    // which are the values the PDF prints under those labels.
                    val alarms = ByteConverter.getHighByte(data)
                    val warnings = ByteConverter.getLowByte(data)

                    reportModel.ActiveWarning = alarms
                    reportModel.ActiveFault = warnings
                    receivedCount += 1
                }

                paramAdd.contentEquals(HexConverter.parseAddress("0x0C5D")) -> {
                    ByteConverter.toScaledString(data, 0.01)
                    receivedCount += 1
                }

                paramAdd.contentEquals(HexConverter.parseAddress("0x0C5E")) -> {
                    receivedCount += 1
                }

                paramAdd.contentEquals(HexConverter.parseAddress("0x0C5F")) -> {
                    ByteConverter.toScaledString(data, 0.01)
                    receivedCount += 1
                }
            }
            // Checked after every reply, so the PDF is written on the reply that brings the count
            // to exactly 14, on whatever thread delivered it. Fields no branch sets print as a new
            // ReportModel holds them.
            if (receivedCount == 14) {
                writeToPdf(reportModel, destFile)
                (activity as ScreenController).dismiss()
            }
        }
    }

    /**
     * Navigates to the report view, looking up the action id by name in the resource package
     * supplied by DeviceHost, then clears the view model's loading flag.
     */
    override fun onMove(position: Int) {
        findNavController().navigate(resources.getIdentifier("from_report_list_to_view_report", "id", (activity as DeviceHost).resourcePackage), null, null, null)
        reportViewModel.loading = false
    }

    override fun onItemClick(view: View, position: Int) {}
    /**
     * Shares the row's file through a content URI. The authority string must match a FileProvider
     * declared for the app, and the read-grant flag lets the chosen app open the URI. The MIME
     * type is always PDF.
     */
    override fun onSelect(position: Int) {
        val path = folderPath
        val filepath = File(path, "ReportBackup/" + reportViewModel.fileList.get(position).fileName)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "application/pdf"
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val screenshotUri = FileProvider.getUriForFile(
            requireContext(), "com.renbevik.deltadrivetool.fileprovider", filepath
        )
        shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri)
        startActivity(Intent.createChooser(shareIntent, "Share via"))
    }

    /**
     * A nested class, not inner, so it keeps the fragment and row position explicitly. The delete
     * runs on AsyncTask's shared thread pool.
     */
    class DeleteListener(val fragment: ReportFragment, val position: Int) :
        DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            DeleteTask(this, dialogInterface).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }

        private class DeleteTask(
            val listener: DeleteListener, val dialog: DialogInterface
        ) : AsyncTask<Void, Void, Boolean>() {
            /**
             * Runs on the main thread. The row is removed only when the file delete returned true,
             * so a missing file leaves the row and shows the failure text.
             */
            override fun onPostExecute(result: Boolean) {
                super.onPostExecute(result)
                val message: String
                if (result == true) {
                    // The repository is not written here. The next onStart drops any name whose
                    // file is gone and saves the list then.
                    listener.fragment.fileAdapter.viewModel.fileList.removeAt(listener.position)
                    listener.fragment.fileAdapter.notifyItemRemoved(listener.position)
                    // Positions after the removed row move up by one, so they are rebound. For 5
                    // rows with row 1 deleted, 4 remain and the range is (1, 3).
                    listener.fragment.fileAdapter.notifyItemRangeChanged(
                        listener.position,
                        listener.fragment.fileAdapter.viewModel.fileList.size - listener.position
                    )
                    if (listener.fragment.reportViewModel.fileList.isEmpty()) {
                        listener.fragment.requireView().findViewById<TextView>(R.id.no_fileView).visibility =
                            View.VISIBLE
                        listener.fragment.requireView().findViewById<LinearLayout>(R.id.doctable_header).visibility =
                            View.GONE
                    }

                    message = listener.fragment.resources.getString(R.string.success_delete)

                } else message = listener.fragment.resources.getString(R.string.unsuccess_delete)

                Toast.makeText(listener.fragment.context, message, Toast.LENGTH_LONG).show()
            }

            /**
             * The dialog is dismissed on the main thread before the background delete starts.
             */
            override fun onPreExecute() {
                super.onPreExecute()
                dialog.dismiss()
            }

            override fun doInBackground(vararg params: Void?): Boolean {
                // The path is built from backupPath and the file name at the stored position, so
                // the row must still be at that position when this runs.
                val deletePath =
                    "${listener.fragment.reportViewModel.backupPath}/${listener.fragment.reportViewModel.getFile(listener.position).fileName}"
                return File(deletePath).delete()
            }
        }
    }

    /**
     * Stateless, so a single shared instance serves every confirm dialog's negative button.
     */
    object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface?, position: Int) {
            dialogInterface!!.dismiss()
        }
    }

    override fun onDelete(position: Int) {
        // A new confirm dialog is built for each request, with the row position captured in its
        // DeleteListener.
        val confirmDialog = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme).create()
        confirmDialog.setTitle(getString(R.string.confirm_delete_head))
        confirmDialog.setMessage(getString(R.string.confirm_delete))
        confirmDialog.setCancelable(true)
        // Back still cancels the dialog, but a touch outside it does not.
        confirmDialog.setCanceledOnTouchOutside(false)
        confirmDialog.setButton(
            AlertDialog.BUTTON_POSITIVE, getString(R.string.yes), DeleteListener(this, position)
        )
        confirmDialog.setButton(
            AlertDialog.BUTTON_NEGATIVE, getString(R.string.no), DismissListener
        )
        confirmDialog.show()
    }

    override fun onResume() {
        super.onResume()

            // The observer is re-added on every resume, so existing ones are removed first to keep
            // exactly one per view lifecycle.
            AppGlobals.busyState.removeObservers(viewLifecycleOwner)
            AppGlobals.busyState.observe(viewLifecycleOwner) {
                if (it && isAdded) {
                    // Setting saving to true lets SendTask send again after a reconnect.
                    reportViewModel.saving = true
                    // Any earlier executor is shut down before it is replaced, so at most one
                    // stays live.
                    if (::reportTaskExecutor.isInitialized) reportTaskExecutor.shutdownNow()
                    reportTaskExecutor =
                        ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors())
                    // Cancelled tasks leave the queue at once, and after shutdown neither delayed
                    // nor periodic tasks run.
                    reportTaskExecutor.removeOnCancelPolicy = true
                    reportTaskExecutor.continueExistingPeriodicTasksAfterShutdownPolicy = false
                    reportTaskExecutor.executeExistingDelayedTasksAfterShutdownPolicy = false
                    Log.d(TAG, "mConnectState is TRUE in Monitor")
                    Log.d(TAG, "Calling requestData() in MonitorFragment")
                    // This only rebuilds the address list and sends nothing.
                    initAddressList()
                } else if (!it && isAdded) {
                    // Clearing saving makes any later SendTask skip its send.
                    reportViewModel.saving = false
                    Log.d(TAG, "mConnectState is FALSE in MonitorFragment")
                    // cancel(true) interrupts tasks that are running. purge and queue.clear then
                    // empty the executor, and the host is told the tasks stopped.
                    if (reportViewModel.scheduledTasks.isNotEmpty()) {
                        Log.d(TAG, "Stopping Tasks")
                        reportViewModel.scheduledTasks.forEach {
                            it.value.cancel(true)
                        }
                        reportViewModel.scheduledTasks.clear()
                        reportTaskExecutor.purge()
                        reportTaskExecutor.queue.clear()
                        Log.d(TAG, "Clearing Executor Queue")
                        (activity as DeviceHost).onTasksStopped(TAG)
                    }
                    // Only one dialog is shown at a time. Its two buttons do the same thing, and
                    // it cannot be dismissed with back or by touching outside it.
                    if (!dialogShown) {
                        dialogShown = true
                        AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
                            .create().apply {
                                setTitle(getString(R.string.BLUETOOTH_TITLE))
                                setMessage(getString(R.string.CONNECT_DRIVE_FOR_PARAMETERS))
                                setCanceledOnTouchOutside(false)
                                setButton(
                                    AlertDialog.BUTTON_POSITIVE,
                                    "OK"
                                ) { _, _ ->
                                    dialogShown = false
                                    dismiss()
                                }
                                setButton(
                                    AlertDialog.BUTTON_NEGATIVE,
                                    "CANCEL"
                                ) { _, _ ->
                                    dialogShown = false
                                    dismiss()
                                }
                                setCancelable(false)
                                show()
                            }
                    }
                }
            }
    }


    override fun onDestroyView() {
        super.onDestroyView()

            // The executor is shut down only when busyState currently reads true.
            val dataState = AppGlobals.busyState.value!!

            if (dataState) {
                reportTaskExecutor.shutdownNow()
            }


    }

    override fun onViewHolderBound(viewHolder: RecyclerView.ViewHolder) {
        // The adapter calls this to start a manual drag through the helper attached in onStart.
        mItemTouchHelper.startDrag(viewHolder)
    }

    /**
     * Draws a single page report into file. Titles are centred at x=300, labels are left-aligned
     * at x=20 and values are right-aligned at x=560. Each section box is drawn in stroke style,
     * its title sits 10 above the box top, and rows are 40 apart: the Operating Time box spans y
     * 870 to 950 with rows at 900 and 940.
     */
    fun writeToPdf(data: ReportModel, file: File) {

        try {
            // createNewFile returns false when the file already exists. The result is not checked,
            // and the FileOutputStream below overwrites the file either way.
            file.createNewFile()

            // The user's name, email, phone and company are drawn as-is on the right side of the
            // user section.
            val cUser = AppGlobals.sharedRepository.getUser()

            val pdfDocument = PdfDocument()
            // The page is 600 by 1300, and the last argument is the page number.
            val pageInfo = PdfDocument.PageInfo.Builder(600, 1300, 2).create()
            val bodyPaint = Paint()
            val heading2Paint = Paint()
            val page = pdfDocument.startPage(pageInfo)
            val canvas: Canvas = page.canvas

            // heading 1 text
            heading2Paint.textAlign = Paint.Align.CENTER
            // heading2Paint is reused for the title and for both divider lines, so its stroke
            // width also sets the line thickness.
            heading2Paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            heading2Paint.textSize = 45f
            // With CENTER alignment, x=300 is the middle of the 600-wide page.
            canvas.drawText("Pump Report", 300f, 40f, heading2Paint)
            heading2Paint.strokeWidth = 2f
            canvas.drawLine(0f, 60f, 600f, 60f, heading2Paint)

            // user section
            heading2Paint.textAlign = Paint.Align.CENTER
            heading2Paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            heading2Paint.textSize = 35f
            canvas.drawText("User Information", 300f, 90f, heading2Paint)
            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            canvas.drawText("User Name :", 20f, 130f, bodyPaint)

            canvas.drawText("Email :", 20f, 160f, bodyPaint)
            canvas.drawText("Phone No. :", 20f, 190f, bodyPaint)
            canvas.drawText("Company :", 20f, 220f, bodyPaint)

            // Switching to RIGHT makes x=560 the end point of each value, so values of any length
            // stay clear of the page edge.
            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(cUser.fullName, 600f - 40f, 130f, bodyPaint)
            canvas.drawText(cUser.email, 600f - 40f, 160f, bodyPaint)
            canvas.drawText(cUser.phone, 600f - 40f, 190f, bodyPaint)
            canvas.drawText(cUser.company, 600f - 40f, 220f, bodyPaint)


            // product Info
            heading2Paint.strokeWidth = 2f
            canvas.drawLine(0f, 250f, 600f, 250f, heading2Paint)

            // Stroke style draws the box as an outline. applyHeaderPaint switches back to fill for
            // the text that follows.
            bodyPaint.style = Paint.Style.STROKE
            bodyPaint.strokeWidth = 2f
            // The box spans y 310 to 350 around one row at 340, with the title above it at 300.
            canvas.drawRect(10f, 310f, 580f, 350f, bodyPaint)
            applyHeaderPaint(bodyPaint)
            canvas.drawText("Product Information (PN)", 20f, 300f, bodyPaint)
            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            // applyHeaderPaint left the typeface bold, so it is reset before the rows.
            bodyPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            canvas.drawText("Model Name :", 20f, 340f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.ModelName, 600f - 40f, 340f, bodyPaint)

            bodyPaint.style = Paint.Style.STROKE
            bodyPaint.strokeWidth = 2f
            canvas.drawRect(10f, 390f, 580f, 430f, bodyPaint)
            applyHeaderPaint(bodyPaint)
            canvas.drawText("Firmware Version", 20f, 380f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            bodyPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            canvas.drawText("FW Version :", 20f, 420f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.FWVersion, 600f - 40f, 420f, bodyPaint)

            // IO

            bodyPaint.style = Paint.Style.STROKE
            bodyPaint.strokeWidth = 2f
            canvas.drawRect(10f, 470f, 580f, 630f, bodyPaint)
            applyHeaderPaint(bodyPaint)
            canvas.drawText("I/O", 20f, 460f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            bodyPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            canvas.drawText("Digital Input Status:", 20f, 500f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.DigitalInStat, 600f - 40f, 500f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            canvas.drawText("Digital Output Status:", 20f, 540f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.DigitalOutStat, 600f - 40f, 540f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            canvas.drawText("Analog Input 1 Status:", 20f, 580f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.AnalogIn1Stat, 600f - 40f, 580f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            canvas.drawText("Analog Input 2 Status:", 20f, 620f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.AnalogIn2Stat, 600f - 40f, 620f, bodyPaint)


            // operating status

            bodyPaint.style = Paint.Style.STROKE
            bodyPaint.strokeWidth = 2f
            canvas.drawRect(10f, 670f, 580f, 750f, bodyPaint)
            applyHeaderPaint(bodyPaint)
            canvas.drawText("Pump Operating Status", 20f, 660f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            bodyPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            canvas.drawText("Motor Speed:", 20f, 700f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.MotorSpeed, 600f - 40f, 700f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            canvas.drawText("Estimated Rated Flow:", 20f, 740f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.EstimatedRatedFlow, 600f - 40f, 740f, bodyPaint)

            // Power Consumption

            bodyPaint.style = Paint.Style.STROKE
            bodyPaint.strokeWidth = 2f
            canvas.drawRect(10f, 790f, 580f, 830f, bodyPaint)
            applyHeaderPaint(bodyPaint)
            canvas.drawText("Power Consumption", 20f, 780f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            bodyPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            canvas.drawText("Power Consumption :", 20f, 820f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.PowerConsumption, 600f - 40f, 820f, bodyPaint)

            // Operating Time

            bodyPaint.style = Paint.Style.STROKE
            bodyPaint.strokeWidth = 2f
            canvas.drawRect(10f, 870f, 580f, 950f, bodyPaint)
            applyHeaderPaint(bodyPaint)
            canvas.drawText("Operating Time", 20f, 860f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            bodyPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            canvas.drawText("Operating Time(min):", 20f, 900f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.OperatingTime_Min, 600f - 40f, 900f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            canvas.drawText("Operating Time(day):", 20f, 940f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.OperatingTime_Day, 600f - 40f, 940f, bodyPaint)

            // History Alarm and Warning

            bodyPaint.style = Paint.Style.STROKE
            bodyPaint.strokeWidth = 2f
            canvas.drawRect(10f, 990f, 580f, 1070f, bodyPaint)
            applyHeaderPaint(bodyPaint)
            canvas.drawText("History Alarm and Warning", 20f, 980f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            bodyPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            canvas.drawText("Active Warning:", 20f, 1020f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.ActiveWarning, 600f - 40f, 1020f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            canvas.drawText("Active Fault:", 20f, 1060f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.ActiveFault, 600f - 40f, 1060f, bodyPaint)

            // Account Information (Date and Time)

            bodyPaint.style = Paint.Style.STROKE
            bodyPaint.strokeWidth = 2f
            canvas.drawRect(10f, 1110f, 580f, 1270f, bodyPaint)
            applyHeaderPaint(bodyPaint)
            canvas.drawText("Account Information (Date and Time)", 20f, 1100f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            bodyPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            canvas.drawText("Year:", 20f, 1140f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.Year, 600f - 40f, 1140f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            canvas.drawText("Date:", 20f, 1180f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.Date, 600f - 40f, 1180f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            canvas.drawText("Time:", 20f, 1220f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.Time, 600f - 40f, 1220f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.LEFT
            bodyPaint.textSize = 30f
            canvas.drawText("Week:", 20f, 1260f, bodyPaint)

            bodyPaint.textAlign = Paint.Align.RIGHT
            bodyPaint.textSize = 30f
            canvas.drawText(data.Week, 600f - 40f, 1260f, bodyPaint)



            pdfDocument.finishPage(page)
            try {
                // use closes the stream even if writeTo throws, and the outer finally always
                // closes the document.
                FileOutputStream(file).use { pdfDocument.writeTo(it) }
            } finally {
                pdfDocument.close()
            }
        } catch (e: IOException) {
            // Only IOException is caught. Any other exception from drawing or writing propagates
            // to the caller.
            Log.d(ByteConverter.TAG, "Unable to download file")
            // An empty message is enough, because the handler's callback ignores its content and
            // always shows the same toast.
            handler.obtainMessage().sendToTarget()
        }

    }
}
