/*
 * Lists the .txt backups kept in a ParameterBackup folder under the host's storage folder, and
 * lets the user share, open, delete, compare, import or create them, or send one to a connected
 * device. Row actions come in through the listener overrides, which take a position. Backup and
 * transfer run as a state machine: startOperation sets searchText, background tasks send requests,
 * and each reply comes back into handleResponse, which reads searchText to choose the next step.
 * groupIndex, paramIndex, paramCount and progress hold the position of that walk; both
 * startOperation and finishOperation reset them, and both flip AppGlobals.initialized and
 * MainActivity.isRegistered under a lock. File work runs on the AsyncTask thread pool and reports
 * back on the main thread, where it updates the shared FileSelectionViewModel list and the
 * adapter.
 */
package com.renbevik.deltadrivetool.presentation.fileManager

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import app.ui.adapter.AppUtils
import app.ui.adapter.FileListAdapter
import app.language.AppGlobals
import app.callback.AxisListener
import app.callback.DeviceHost
import app.callback.ParamItemListener
import app.callback.ScreenController
import app.model.AppPrefs
import app.model.ParamFile
import app.ui.filelist.task.CompareFilesTask
import app.ui.filelist.task.FileCommandTask
import app.ui.filelist.task.FileComparator
import app.ui.filelist.task.FileRangeCommandTask
import app.ui.filelist.task.FileSelectionViewModel
import app.ui.filelist.task.LoadBackupFilesTask
import app.ui.filelist.task.SendCommandTask
import app.download.FileNameDialog
import app.download.SpacingDecoration
import app.download.ByteConverter
import app.download.HexConverter
import app.checksum.CrcFrame
import app.export.parseGroups
import app.export.writeParamFile
import app.viewdetails.ViewGroupDetails
import app.viewdetails.ViewParameterDetails

/**
 * The overrides onStart, onStop, onPause and onResume that take a position are row callbacks from
 * the adapter. They are separate overloads from the lifecycle methods of the same names.
 */
class FileListFragment : Fragment(), ParamItemListener,AxisListener {

    /**
     * Used as the log tag, and passed to AppUtils.sendBytes by the three frame runnables.
     */
    val TAG = FileListFragment::class.java.simpleName
    /**
     * Set in onCreateView from the host. Every backup path is this folder plus ParameterBackup, so
     * it can only be read once the view has been created.
     */
    private lateinit var folderPath: File
    private lateinit var itemDecoration: RecyclerView.ItemDecoration
    /**
     * Created in onResume through a ViewModelProvider scoped to this fragment. Any method that
     * runs before the first onResume would touch an uninitialized lateinit.
     */
    private lateinit var fileListViewModel: FileSelectionViewModel
    private lateinit var fileAdapter: FileListAdapter
    /**
     * The group being read during a backup. It is created in the GroupDetails step and gets its
     * parameter list when the last parameter of the group arrives.
     */
    private lateinit var groupDetail: ViewGroupDetails
    /**
     * The parameters collected for the current group. A fresh list replaces it at the start of
     * each group's parameter walk.
     */
    private lateinit var parameterDetails: ArrayList<ViewParameterDetails>
    /**
     * The groups gathered so far in a backup. startOperation starts it fresh, and saveBackupFile
     * writes it out, including partial results when a step fails.
     */
    private lateinit var finalBackupFile: ArrayList<ViewGroupDetails>
    /**
     * The backup percentage that sendParameterRequest adds to after each request. It is zeroed at
     * start and at finish.
     */
    private var progress = 0.0
    /**
     * The zero-based group being read in a backup. In a transfer it counts acknowledged replies
     * instead.
     */
    var groupIndex = 0
    var paramCount = 0
    /**
     * The zero-based parameter within the current group, sent in the low byte of each request
     * address.
     */
    private var paramIndex = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_file_list, container, false)
        // The cast requires the host activity to implement DeviceHost.
        folderPath = (activity as DeviceHost).getStorageFolder()
        view.findViewById<View>(R.id.backup_btn).setOnClickListener { backupParameters() }
        view.findViewById<View>(R.id.import_btn).setOnClickListener { importBackupFile() }
        return view
    }

    /**
     * Rebuilds the list from disk on every resume, so files added or removed elsewhere show up. It
     * then wires the adapter, the decoration, the compare button and the connection observer
     * again.
     */
    override fun onResume() {
        super.onResume()
        fileListViewModel = ViewModelProvider(this).get(FileSelectionViewModel::class.java)
        val path = folderPath.absolutePath + "/ParameterBackup"
        // Clearing first stops the list from doubling, because the view model outlives this call.
        fileListViewModel.fileList.clear()
        val folder = File(path)
        if (folder.exists()) {
            // The listing index becomes the file id, so ids skip entries that are not .txt. For
            // example, a listing of a.txt, b.bin, c.txt gives ids 0 and 2.
            for ((index, file) in folder.listFiles()!!.withIndex()) {
                if (file.extension == "txt") {
                    // Each entry holds the file name, the modified time as formatted text, the
                    // same time as a Date, and an empty comment.
                    val paramFileItem = ParamFile(index.toLong(), file.name, SimpleDateFormat("dd-MM-yyyy h:mm:ss a", Locale.ENGLISH).format(Date(file.lastModified())).toString(), Date(file.lastModified()), "")
                    fileListViewModel.fileList.add(paramFileItem)
                }
            }
        }
        // FileComparator sets the order once, after all entries have been added.
        fileListViewModel.fileList.sortWith(FileComparator.INSTANCE)
        // Only one of the empty message and the table header is made visible here. addFileEntry
        // and the delete task swap them later.
        if (fileListViewModel.fileList.isEmpty()) {
            requireView().findViewById<TextView>(R.id.no_fileView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.table_header).visibility = View.VISIBLE
        }
        fileAdapter = FileListAdapter(fileListViewModel, requireContext(), this, this)
        // Removing the previous decoration before adding a new one stops repeated resumes from
        // stacking extra spacing on the RecyclerView.
        if (::itemDecoration.isInitialized) {
            requireView().findViewById<RecyclerView>(R.id.fileList_recycler).removeItemDecoration(itemDecoration)
        }
        itemDecoration = SpacingDecoration()
        requireView().findViewById<RecyclerView>(R.id.fileList_recycler).addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.fileList_recycler).adapter = fileAdapter
        // Compare needs both slots set by onParamChanged: the first (pendingItem) and the second
        // (selectedItem). Otherwise a toast asks the user to select files.
        requireView().findViewById<FloatingActionButton>(R.id.compare_fab).setOnClickListener() {
            val first = fileListViewModel.pendingItem
            val second = fileListViewModel.selectedItem
            if (first != null && second != null) {
                CompareFilesTask(this,first,second).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }else {
                Toast.makeText(context, resources.getString(R.string.compare_select), Toast.LENGTH_LONG).show()
            }
        }
        // A lost connection aborts a running backup or transfer
        AppGlobals.busyState.removeObservers(viewLifecycleOwner)
        // The observer acts only on a false value while an operation is marked initialized, so a
        // disconnect while idle does nothing. The removeObservers call just before it keeps
        // repeated resumes from registering more than one observer.
        AppGlobals.busyState.observe(viewLifecycleOwner, Observer {
            if (!it && AppGlobals.initialized) {
                finishOperation()
            }
        })
    }

    /**
     * Checks the file limit, then opens the system picker for a plain-text document. The result
     * comes back in onActivityResult under request code 3.
     */
    fun importBackupFile() {
        val itemCount = AppGlobals.getSharedRepository().getParamFileLimit()
        val folder = File(folderPath, "ParameterBackup")
        // Every entry in the folder counts against the limit, not only .txt files.
        val preCount = if (folder.exists()) folder.listFiles()!!.size else 0
        // The limit applies only when the repository reports it as active. For example, with a
        // limit of 10 and 10 entries, the import is refused.
        if (AppGlobals.getSharedRepository().getParamFileStatus() && preCount >= itemCount) {
            Toast.makeText(context, resources.getString(R.string.limit_reached), Toast.LENGTH_LONG).show()
        } else {
            // The !! throws if AppPrefs.preferences is null.
            val site = AppPrefs.preferences?.getString("InternetSetting", "")!!
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_filesetting, null, false)
            val localBtn = view.findViewById<RadioButton>(R.id.local_btn)

            // Keeps the entered site text in sync
            view.findViewById<EditText>(R.id.internet_site).addTextChangedListener(InternetSiteWatcher(site))

            // Directly launch file picker for local file import
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "text/plain"
            }
            // Request code 3 is the only code that onActivityResult handles.
            startActivityForResult(intent, 3)
        }
    }


    /**
     * A successful pick with a Uri opens FileNameDialog with that Uri so the user can name the
     * copy. A cancelled pick, or a result with no Uri, does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            val dialog: DialogFragment = FileNameDialog(this, data.data)
            val manager: FragmentManager = requireActivity().supportFragmentManager
            dialog.isCancelable = true
            dialog.show(manager, "LoadFile")
        }
    }

    /**
     * On each edit, stores the field's latest text in its own site property. The two other
     * callbacks are required by TextWatcher and are left empty.
     */
    private class InternetSiteWatcher(private var site: String):TextWatcher{

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            site = s.toString()
        }

    }

    /**
     * Handles both import and backup. A non-null Uri copies that document into ParameterBackup,
     * and a null Uri starts a device backup under the given name. Either way, a name that matches
     * an existing entry, ignoring case and surrounding spaces, is refused; for example " Pump.txt"
     * matches "pump.txt".
     */
    fun saveImportedFile(fileName:String, comment: String, uri: Uri?) {
        val isDuplicate = fileListViewModel.fileList.any {
            it.fileName.lowercase(Locale.getDefault()).trim() == fileName.lowercase(Locale.getDefault()).trim()
        }
        if (isDuplicate) {
            Toast.makeText(context, resources.getString(R.string.same_name_file), Toast.LENGTH_LONG).show()
        } else if (uri != null) {
            object : AsyncTask<Void, Void, File?>() {

                override fun onPreExecute() {
                    super.onPreExecute()
                    // Runs on the main thread before the copy, so the folder exists when the
                    // destination file is created.
                    val mainFolder = File(folderPath, "ParameterBackup")
                    if (!mainFolder.exists()) {
                        mainFolder.mkdirs()
                    }
                }

                override fun doInBackground(vararg params: Void?): File? {
                    val dest = File(folderPath, "ParameterBackup/$fileName")
                    // created is true only when this call made a new file. A failed copy therefore
                    // deletes only a file it created, never one that already existed under that
                    // name.
                    val created = !dest.exists() && dest.createNewFile()
                    try {
                        // Opens the picked document read-only through the content resolver. Each
                        // use block closes the descriptor and both channels even when the copy
                        // throws.
                        val pfd = context!!.contentResolver.openFileDescriptor(uri, "r")
                        pfd!!.use {
                            val fd = it.fileDescriptor
                            FileInputStream(fd).channel.use { fin ->
                                FileOutputStream(dest).channel.use { fou ->
                                    fou.transferFrom(fin, 0, fin.size())
                                }
                            }
                        }
                        return dest
                    } catch (e: Exception) {
                        // Any exception during the copy leads to a null result, which
                        // onPostExecute reports as an unsuccessful load.
                        if (created) dest.delete()
                    }
                    return null
                }

                /**
                 * Adds a row with the copied file's own name and modified time and the user's
                 * comment. addFileEntry replaces the -1 id.
                 */
                override fun onPostExecute(result: File?) {
                    super.onPostExecute(result)
                    var message = resources.getString(R.string.unsuccess_load)
                    if (result!=null) {
                        val itemCount = result.name
                        val preCount = SimpleDateFormat("dd-MM-yyyy h:mm:ss a", Locale.ENGLISH).format(
                            Date(result.lastModified())
                        ).toString()
                        val parem = Date(result.lastModified())
                        val paramFileItem = ParamFile(
                            -1,
                            itemCount,
                            preCount,
                            parem,
                            comment
                        )
                        addFileEntry(paramFileItem)
                        message = "$fileName ${resources.getString(R.string.success_save)}"
                    }
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } else {
            // The backup path keeps the name and comment in the view model for saveBackupFile.
            // "Backup" selects the backup branch of startOperation.
            fileListViewModel.backupFileName = fileName
            fileListViewModel.backupComments = comment
            fileListViewModel.searchText = "Backup"
            startOperation(null)
        }
    }

    /**
     * Shares the file at this row. FileProvider turns the file into a content Uri under the given
     * authority, which the receiving app can open, and the chooser lets the user pick that app.
     */
    override fun onStart(position: Int) {
        val file = File(folderPath,"ParameterBackup/"+fileListViewModel.fileList[position].fileName)
        val uri=FileProvider.getUriForFile(requireContext(),"com.renbevik.deltadrivetool.fileprovider",file)
        val share=Intent(Intent.ACTION_SEND)
        share.type="text/plain"
        share.putExtra(Intent.EXTRA_STREAM,uri)
        startActivity(Intent.createChooser(share,"Share via"))
    }

    /**
     * Treats a true busyState as connected. In that case a dialog asks to confirm sending the
     * row's file to the device; otherwise a toast asks the user to connect first. The as Boolean
     * cast throws if busyState has no value.
     */
    override fun onStop(position:Int) {
        if (AppGlobals.busyState.value as Boolean) {
            val alert = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme).create()
            //setting title of dialog
            alert.setTitle(resources.getString(R.string.confirm_transfer_head))
            //setting description of dialog
            alert.setMessage(resources.getString(R.string.confirm_transfer))
            //setting dismissble of the dialog
            alert.setCancelable(true)
            //setting outsite touch of dialog
            alert.setCanceledOnTouchOutside(false)
            alert.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.yes), DialogInterface.OnClickListener {dialog,_ ->
                dialog.dismiss()
                // Any searchText other than "Backup" sends startOperation down the transfer
                // branch.
                fileListViewModel.searchText = "Transfer"
                startOperation(fileListViewModel.getFileAt(position))
            })
            alert.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.no), DismissTransferDialogListener)
            alert.show()
        }
        else{
            Toast.makeText(context,getString(R.string.CONNECT_TO_DRIVE_BFR_PARAMETER_TRANSFER) , Toast.LENGTH_LONG).show()
        }
    }
    /**
     * A shared listener with no state; the No button only closes the dialog.
     */
    private object DismissTransferDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * Detaches the decoration and the adapter so the RecyclerView keeps no reference to this
     * fragment's adapter. onResume builds both again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<RecyclerView>(R.id.fileList_recycler).removeItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.fileList_recycler).adapter=null
    }
    /**
     * Records the two compare slots from the adapter's type string, matched ignoring case. check1
     * and uncheck1 drive the first slot (pendingIndex, pendingItem); check2 and uncheck2 drive the
     * second (currentIndex, selectedItem). Unchecking sets the index to -1 but stores whatever
     * item the adapter passes. Any other type is ignored.
     */
    override fun onParamChanged(paramItem: ParamFile?, position: Int, type: String?) {
        if (type.equals("check1", true)) {
            fileListViewModel.pendingIndex = position
            fileListViewModel.pendingItem = paramItem
        }else if (type.equals("check2", true)) {
            fileListViewModel.currentIndex = position
            fileListViewModel.selectedItem = paramItem
        }else if (type.equals("uncheck1", true)) {
            fileListViewModel.pendingIndex = -1
            fileListViewModel.pendingItem = paramItem
        }else if (type.equals("uncheck2", true)) {
            fileListViewModel.currentIndex = -1
            fileListViewModel.selectedItem = paramItem
        }
    }

    /**
     * Marks an operation as active so that handleResponse and the senders act. It clears
     * MainActivity.isRegistered under the moduleHolder lock, resets the counters, and then sets
     * searchText to the first step. A backup first asks for the group count; a transfer hands the
     * chosen file to LoadBackupFilesTask.
     */
    fun startOperation(fileItem:ParamFile?) {
        AppGlobals.initialized=true
        synchronized(MainActivity.moduleHolder){
            MainActivity.isRegistered=false
        }
        progress = 0.0
        groupIndex = 0
        paramIndex = 0
        paramCount = 0
        if (fileListViewModel.searchText == "Backup") {
            // Each backup gets a new list, so groups from an earlier run are not carried over.
            finalBackupFile = ArrayList()
            // Set before SendCommandTask runs, so its reply is read as the group count.
            fileListViewModel.searchText = "GroupCount"
            (activity as ScreenController).showProgress(resources.getString(R.string.create_backup),getString(R.string.DO_LEAVE_SCREEN_MSZ))
            SendCommandTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
        else {
            fileListViewModel.searchText = "TransferParam"
            (activity as ScreenController).showProgress(getString(R.string.GETTING_PARAMETERS),getString(R.string.DO_LEAVE_SCREEN_MSZ))
            // fileItem must be non-null here. In this class only onStop's confirmed transfer
            // passes a file.
            LoadBackupFilesTask(this,fileItem!!).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    /**
     * Undoes startOperation. It re-registers under the same lock and clears the active flag, so
     * handleResponse drops late replies; then it zeroes the indices and progress and hides the
     * progress view. It is called on success, on failure, after saving and from the busyState
     * observer.
     */
    fun finishOperation() {
        synchronized(MainActivity.moduleHolder){
            MainActivity.isRegistered=true
        }
        AppGlobals.initialized=false
        fileListViewModel.searchText = ""
        fileListViewModel.lastIndex = 0
        fileListViewModel.selectedIndex = 0
        progress = 0.0
        groupIndex = 0
        paramIndex = 0
        paramCount = 0
        (activity as ScreenController).hideProgress()
    }

    /**
     * Sends the read request for the parameter at groupIndex and paramIndex off the main thread,
     * then adds that parameter's share of progress on the main thread. The reply arrives later in
     * handleResponse, in the ParameterDetails step.
     */
    fun sendParameterRequest() {
        object : AsyncTask<Void, Void, Any?>() {
            override fun doInBackground(vararg params: Void): Any? {
                // Each index becomes two lowercase hex digits for values 0 to 255. For example,
                // groupIndex 3 and paramIndex 10 give "0x03" + "0a" = "0x030a", which parseAddress
                // turns into the two-byte address sent in the frame.
                val groupIndexText = "0x" + String.format("%2s", Integer.toHexString(groupIndex)).replace(" ", "0")
                val paramIndexText = String.format("%2s", Integer.toHexString(paramIndex)).replace(" ", "0")
                val addressText = groupIndexText + paramIndexText
                val address = HexConverter.parseAddress(addressText)
                // The same two payload bytes go with every read request sent by CommandRunnable.
                val rwNumber = byteArrayOf(0, 15)
                // The runnable depends on whether the context's text form contains PumpActivity.
                // If it does, SendAbortTask is used with payload 0, 1; otherwise CommandRunnable
                // is used with rwNumber.
                if (context.toString().contains("PumpActivity")) {
                    SendAbortTask(address, byteArrayOf(0, 1)).run()
                }
                else {
                    CommandRunnable(address, rwNumber).run()
                }
                return null
            }
            override fun onPostExecute(result: Any?) {
                super.onPostExecute(result)
                // Each parameter is worth 100 divided by the group count and by the parameters per
                // group. For example, 5 groups with lastIndex 9 give 100 / 5 / 10 = 2 percent per
                // reply, so 50 replies reach 100.
                val factor = 100.0 / fileListViewModel.selectedIndex / (fileListViewModel.lastIndex + 1)
                progress += factor
                (activity as ScreenController).updateProgress(resources.getString(R.string.create_backup) + " (" + progress.toInt() + "%)",getString(R.string.DO_LEAVE_SCREEN_MSZ))
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    // Drives the backup and transfer steps by the current state in searchText
    fun handleResponse(value: ByteArray, address: ByteArray) {
        // Replies that arrive before startOperation or after finishOperation are dropped here.
        if (!AppGlobals.initialized) {
            return
        }
        when (fileListViewModel.searchText) {

            "GroupCount" -> {
                if (value.isNotEmpty()) {
                    // Only a reply from address 0x2111 is taken as the group count. Any other
                    // non-empty reply in this state is ignored and the step keeps waiting.
                    if (address.contentEquals(HexConverter.parseAddress("0x2111"))) {
                        val groupCount = ByteConverter.toIntegerString(value, "UINT")
                        // selectedIndex holds the number of groups for the rest of the backup.
                        fileListViewModel.selectedIndex = groupCount.toInt()
                        fileListViewModel.searchText = "GroupDetails"
                        FileCommandTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    }
                }
                else {
                    Toast.makeText(requireActivity().applicationContext, resources.getString(R.string.unsuccess_backup), Toast.LENGTH_LONG).show()
                    finishOperation()
                }
            }

            "GroupDetails" -> {
                if (value.isNotEmpty()) {
                    val groupData = ByteConverter.toText(value)
                    val groupTitle1: String
                    val groupTitle2: String
                    // If the first two characters are not a number, the whole text becomes the
                    // title and the number is groupIndex padded to two digits. For example,
                    // "Motor" at groupIndex 4 gives "04 - Motor", while "12Speed" gives "12 -
                    // Speed".
                    if (groupData.take(2).trim().toIntOrNull() == null) {
                        groupTitle1 = groupData.trim()
                        groupTitle2 = String.format("%2s", groupIndex).replace(" ", "0")
                    }else{
                        groupTitle1 = groupData.drop(2).trim()
                        groupTitle2 = groupData.take(2).trim()
                    }
                    val groupTitle = "$groupTitle2 - $groupTitle1"
                    groupDetail = ViewGroupDetails(groupTitle2, groupTitle, ArrayList())
                    // When the feature package name contains elevator, the parameter count is not
                    // requested and each group reads indices 0 to 99. Other packages request the
                    // count first through FileRangeCommandTask.
                    if ((activity as DeviceHost).getFeaturePackage().contains("elevator")) {
                        fileListViewModel.lastIndex = 99
                        fileListViewModel.searchText = "ParameterDetails"
                        parameterDetails = ArrayList()
                        paramIndex = 0
                        sendParameterRequest()
                    } else {
                        fileListViewModel.searchText = "ParameterCount"
                        FileRangeCommandTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    }
                } else {
                    // An empty reply ends the backup early but still saves the groups finished so
                    // far. saveBackupFile then runs finishOperation.
                    saveBackupFile(finalBackupFile)
                    Toast.makeText(requireActivity().applicationContext, resources.getString(R.string.unsuccess_backup), Toast.LENGTH_LONG).show()
                }
            }

            "ParameterCount" -> {
                if (value.isNotEmpty()) {
                    // Parsing as Double before taking the Int also accepts text such as "12.0".
                    // The local name shadows the paramCount field, which stays unchanged.
                    val paramCount = ByteConverter.toIntegerString(value, "UINT").toDouble().toInt()
                    fileListViewModel.lastIndex = paramCount
                    fileListViewModel.searchText = "ParameterDetails"
                    parameterDetails = ArrayList()
                    paramIndex = 0
                    sendParameterRequest()
                } else {
                    saveBackupFile(finalBackupFile)
                    Toast.makeText(requireActivity().applicationContext, resources.getString(R.string.unsuccess_backup), Toast.LENGTH_LONG).show()
                }
            }

            "ParameterDetails" -> {
                if (value.isNotEmpty()) {
                    // ByteConverter builds the entry from the reply together with the current
                    // group and parameter indices.
                    val viewParameterDetails = ByteConverter.parseParameterDetail(value, groupIndex, paramIndex)
                    parameterDetails.add(viewParameterDetails)
                    // paramIndex runs from 0 up to and including lastIndex. Each reply triggers
                    // the next request until the last index is reached.
                    if (paramIndex < fileListViewModel.lastIndex) {
                        paramIndex++
                        sendParameterRequest()
                    } else {
                        // The group is complete, so its list is attached and the group is stored.
                        // The next group starts with another FileCommandTask, and after the last
                        // group the backup is written.
                        groupDetail.paramList = parameterDetails
                        finalBackupFile.add(groupDetail)
                        groupIndex += 1
                        if (groupIndex < fileListViewModel.selectedIndex) {
                            fileListViewModel.searchText = "GroupDetails"
                            FileCommandTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                        } else {
                            saveBackupFile(finalBackupFile)
                        }
                    }
                } else {
                    saveBackupFile(finalBackupFile)
                    Toast.makeText(
                        requireActivity().applicationContext,
                        resources.getString(R.string.unsuccess_backup),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            "TransferParam" -> {
                if (value.isNotEmpty()) {
                    // Each acknowledged reply advances groupIndex, used here as a reply counter,
                    // against lastIndex as the total. For example, with lastIndex 40 the 10th
                    // reply shows 25% and the 40th completes the transfer.
                    if (++groupIndex != fileListViewModel.lastIndex) {
                        val progress=groupIndex*100.0 / fileListViewModel.lastIndex
                        (activity as ScreenController).updateProgress("${getString(R.string.TRANSFERRING_PARAMETER)}"+" ("+"${progress.toInt()}%)",getString(R.string.DO_LEAVE_SCREEN_MSZ))
                    } else {
                        (activity as ScreenController).hideProgress()
                        Toast.makeText(context, getString(R.string.PARAMETER_TRANSFER_COMPLETED), Toast.LENGTH_SHORT).show()
                        finishOperation()
                    }
                }
                else {
                    // An empty reply aborts the transfer with an error toast.
                    Toast.makeText(requireActivity().applicationContext, getString(R.string.ERR_IN_PARAMETER_TRANSFER), Toast.LENGTH_SHORT).show()
                    finishOperation()
                }
            }
        }
    }

    /**
     * Writes the collected groups to ParameterBackup under the view model's backup file name on a
     * worker thread. It then adds a list row dated now with the stored comment, and calls
     * finishOperation whatever the result.
     */
    fun saveBackupFile(fileList: ArrayList<ViewGroupDetails>) {
        object : AsyncTask<Void, Void, Boolean>() {

            override fun onPreExecute() {
                super.onPreExecute()
                (activity as ScreenController).updateProgress(getString(R.string.SAVING_PARAMETER_BACKUP),getString(R.string.DO_LEAVE_SCREEN_MSZ))
            }

            override fun doInBackground(vararg params: Void?): Boolean? {
                writeParamFile(folderPath.absolutePath +"/ParameterBackup", fileListViewModel.getBackupFileName(), fileList)
                return true
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
                if (result!!) {
                    val itemCount = fileListViewModel.getBackupFileName()
                    val preCount = SimpleDateFormat("dd-MM-yyyy h:mm:ss a", Locale.ENGLISH).format(
                        Date()
                    ).toString()
                    // The row's date is the save time, not the modified time read back from the
                    // file.
                    val parem = Date()
                    val comments=fileListViewModel.backupComments
                    val paramFileItem = ParamFile(-1, itemCount, preCount,parem,comments)
                    addFileEntry(paramFileItem)
                    val message = "${fileListViewModel.getBackupFileName()} ${resources.getString(R.string.success_save)}"
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(context, resources.getString(R.string.unsuccess_backup), Toast.LENGTH_LONG).show()
                }
                finishOperation()
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Gives a new row the id one above the last row's id, or 0 when the list is empty. For
     * example, after ids 0, 2, 5 the new row gets 6. The row is appended and announced to the
     * adapter as inserted at the end, and the empty message gives way to the header. Appended rows
     * are not re-sorted until the next onResume.
     */
    private fun addFileEntry(fileItem: ParamFile){
        val paramFileItem=if (fileListViewModel.fileList.isEmpty()){
            ParamFile(0L,fileItem.fileName, fileItem.createdOn,fileItem.createdDate,fileItem.comment)
        }
        else{
            ParamFile(fileListViewModel.getFileAt(fileListViewModel.fileList.size-1).fileId+1L,fileItem.fileName, fileItem.createdOn,fileItem.createdDate,fileItem.comment)
        }
        fileListViewModel.fileList.add(paramFileItem)
        fileAdapter.notifyItemInserted(fileListViewModel.fileList.size-1)
        if (fileListViewModel.fileList.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.no_fileView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.table_header).visibility = View.VISIBLE
        }
    }

    /**
     * Entry point for a backup. It needs busyState to be true and passes the same folder limit as
     * import, then opens FileNameDialog with no Uri. saveImportedFile treats a null Uri as a
     * backup.
     */
    fun backupParameters() {
        // The !! and the cast throw if busyState has no value yet.
        val isConnected= AppGlobals.busyState.value!! as Boolean
        if (isConnected) {
            val itemCount=AppGlobals.getSharedRepository().getParamFileLimit()
            val folder = File(folderPath, "ParameterBackup")
            val preCount=if (folder.exists()){
                folder.listFiles()!!.size
            }else{
                0
            }
            // Allowed when the limit is off or the count is below it. With a limit of 10, 9
            // entries pass and 10 do not.
            if (!AppGlobals.getSharedRepository().getParamFileStatus() || preCount<itemCount) {
                val dialog: DialogFragment = FileNameDialog(this, null)
                val manager: FragmentManager = requireActivity().supportFragmentManager
                dialog.isCancelable = true
                dialog.show(manager, "Backup File")
            }
            else{
                Toast.makeText(context,resources.getString(R.string.limit_reached), Toast.LENGTH_LONG).show()
            }
        }
        else {
            Toast.makeText(context, getString(R.string.BACKUP_MESSAGE) , Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Opens a row's file by parsing it with parseGroups on a worker thread. On success it
     * navigates to the viewer with the parsed data under "data". A parse exception stores the text
     * "Failed" instead, which the main thread checks to show a format error.
     */
    override fun onPause(position: Int) {
        object : AsyncTask<Void, Void, Bundle>() {

            override fun onPreExecute() {
                super.onPreExecute()
                (activity as ScreenController).showProgress(resources.getString(R.string.file_loading), null)
            }

            override fun doInBackground(vararg params: Void?): Bundle {
                val path = folderPath.absolutePath + "/ParameterBackup/" + fileListViewModel.getFileAt(position).fileName
                val bundle = Bundle()
                try {
                    bundle.putSerializable("data", parseGroups(path))
                } catch (e: Exception) {
                    bundle.putSerializable("data", "Failed")
                }
                return bundle
            }

            override fun onPostExecute(result: Bundle?) {
                super.onPostExecute(result)
                if (result!!.get("data") == "Failed") {
                    Toast.makeText(context, resources.getString(R.string.incorrect_file_format), Toast.LENGTH_LONG).show()
                } else {
                    val controller = NavHostFragment.findNavController(this@FileListFragment)
                    // The action id is looked up at run time by name among the resources of the
                    // package returned by getFeaturePackage.
                    controller.navigate(
                        resources.getIdentifier("from_file_list_to_view_file", "id", (activity as DeviceHost).getFeaturePackage()),
                        result, null, null
                    )
                }
                // isFileLoading is cleared on both outcomes, after the check and any navigation.
                fileListViewModel.isFileLoading = false
                (activity as ScreenController).hideProgress()
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Asks for confirmation before deleting a row's file. Yes runs DeleteClickListener for this
     * position; No only closes the dialog.
     */
    override fun onResume(position:Int) {
        val alert = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme).create()
        //setting title of dialog
        alert.setTitle(resources.getString(R.string.confirm_delete_head))
        //setting description of dialog
        alert.setMessage(resources.getString(R.string.confirm_delete))
        //setting dismissble of the dialog
        alert.setCancelable(true)
        //setting outsite touch of dialog
        alert.setCanceledOnTouchOutside(false)
        alert.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.yes), DeleteClickListener(this,position))
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.no), DismissDialogListener)
        alert.show()
    }
    private object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }
    /**
     * Deletes the backup at a fixed position, then adjusts every stored index that refers to list
     * positions, both in the view model and in the adapter.
     */
    class DeleteClickListener(private val fragment: FileListFragment,private val position:Int) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            DeleteFileTask(dialog!!).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }

        /**
         * Declared inner so it can read the listener's fragment and position.
         */
        inner class DeleteFileTask(private val dialog: DialogInterface):AsyncTask<Void,Void,Boolean>(){
            override fun doInBackground(vararg params: Void?): Boolean {
                // The path is built from the row's name when the task runs, on the worker thread.
                val path = folderOf(fragment).absolutePath + "/ParameterBackup/" + viewModelOf(fragment).getFileAt(position).fileName
                val file=File(path)
                return file.delete()
            }

            override fun onPreExecute() {
                super.onPreExecute()
                // The dialog is dismissed on the main thread before the delete starts.
                this.dialog.dismiss()
            }

            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
                var isDeleted=false
                if (result==true){
                    isDeleted=true
                    val fileViewModel= viewModelOf(fragment)
                    // A deleted row that held a compare slot clears that slot. Rows after it shift
                    // down by one, so higher slot indices drop by one; for example, with
                    // pendingIndex 2 and currentIndex 5, deleting row 3 leaves 2 and 4.
                    if (position==fileViewModel.pendingIndex){
                        fileViewModel.pendingIndex=-1
                        fileViewModel.pendingItem=null
                    }
                    else if (position==fileViewModel.currentIndex){
                        fileViewModel.currentIndex=-1
                        fileViewModel.selectedItem=null
                    }
                    // A cleared slot holds -1, which is never above position, so it stays -1.
                    if (position<fileViewModel.pendingIndex&&position<fileViewModel.currentIndex){
                        fileViewModel.pendingIndex--
                        fileViewModel.currentIndex--
                    }else if (position<fileViewModel.pendingIndex){
                        fileViewModel.pendingIndex--
                    }else if (position<fileViewModel.currentIndex){
                        fileViewModel.currentIndex--
                    }
                    val adapter=fragment.fileAdapter
                    // The row is removed from the list first, then the adapter's own selection
                    // indices are adjusted by the same rules.
                    adapter.fileListViewModel.fileList.removeAt(position)
                    if (position==adapter.firstSelected){
                        adapter.firstSelected = -1
                    }else if (position==adapter.secondSelected){
                        adapter.secondSelected = -1
                    }
                    if (position<adapter.firstSelected&&position<adapter.secondSelected){
                        adapter.firstSelected = adapter.firstSelected-1
                        adapter.secondSelected = adapter.secondSelected-1
                    }else if (position<adapter.firstSelected){
                        adapter.firstSelected = adapter.firstSelected-1
                    }else if (position<adapter.secondSelected){
                        adapter.secondSelected = adapter.secondSelected-1
                    }
                    adapter.notifyItemRemoved(position)
                    // Rows after the removed one are rebound so that their bound positions update.
                    adapter.notifyItemRangeChanged(position,adapter.fileListViewModel.fileList.size-position)
                    // When the last row is gone, the empty message returns and the header is
                    // hidden.
                    if (viewModelOf(fragment).fileList.isEmpty()){
                        fragment.requireView().findViewById<TextView>(R.id.no_fileView).visibility=View.VISIBLE
                        fragment.requireView().findViewById<LinearLayout>(R.id.table_header).visibility=View.GONE
                    }
                }
                // If File.delete returns false, the list is left untouched and the toast reports
                // failure.
                Toast.makeText(fragment.context,fragment.resources.getString(if (isDeleted) R.string.success_delete else R.string.unsuccess_delete),Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Lets the nested task read the fragment's private storage folder.
         */
        fun folderOf(fragment: FileListFragment):File{
            return fragment.folderPath
        }

        /**
         * Lets the nested task read the fragment's private view model.
         */
        fun viewModelOf(fragment: FileListFragment):FileSelectionViewModel{
            return fragment.fileListViewModel
        }
    }
    companion object {
        const val DEFAULT_FLAG=0b00

        // The page's state as its tasks reach it
        @JvmStatic fun getSelectionViewModel(fragment: FileListFragment) = fragment.fileListViewModel

        /**
         * Returns the same view model as getSelectionViewModel.
         */
        @JvmStatic fun getViewModel(fragment: FileListFragment) = fragment.fileListViewModel

        /**
         * Returns the storage root, not the ParameterBackup subfolder.
         */
        @JvmStatic fun getBackupDir(fragment: FileListFragment) = fragment.folderPath
    }

    /**
     * Builds a CrcFrame with address 3, the two header bytes as value and the first two payload
     * bytes as extra. It encodes the frame with encodeLong and sends it through the host's BLE
     * service. Nothing is sent unless an operation is active, and both arrays need at least two
     * bytes.
     */
    inner class CommandRunnable(private val header: ByteArray, private val payload: ByteArray):Runnable{
        override fun run() {
            if (AppGlobals.initialized){
                Log.d(TAG, "Sending Task : ${header[0]} ${header[1]}")
                val frame=CrcFrame().apply {
                    address=0x3
                    value= byteArrayOf(header[0],header[1])
                    extra= byteArrayOf(payload[0],payload[1])
                }
                val data=frame.encodeLong()
                (activity as DeviceHost).getBleService().let {
                    AppUtils.sendBytes(data,it,TAG)
                }
            }
        }
    }

    /**
     * Builds the same frame as CommandRunnable except that the address is 6. The same
     * active-operation check and two-byte minimum apply.
     */
    inner class ParamSendRunnable(private val header: ByteArray, private val payload: ByteArray):Runnable{
        override fun run() {
            if (AppGlobals.initialized){
                Log.d(TAG, "Sending Task : ${header[0]} ${header[1]}")
                val frame=CrcFrame().apply {
                    address=0x6
                    value= byteArrayOf(header[0],header[1])
                    extra= byteArrayOf(payload[0],payload[1])
                }
                val data=frame.encodeLong()
                (activity as DeviceHost).getBleService().let {
                    AppUtils.sendBytes(data,it,TAG)
                }
            }
        }
    }
    /**
     * Builds the same frame again with address 0x63, which is 99. sendParameterRequest uses it
     * when the context's text contains PumpActivity.
     */
    inner class SendAbortTask(private val header: ByteArray, private val payload: ByteArray):Runnable{
        override fun run() {
            if (AppGlobals.initialized){
                Log.d(TAG, "Sending Task : ${header[0]} ${header[1]}")
                val frame=CrcFrame().apply {
                    address=0x63
                    value= byteArrayOf(header[0],header[1])
                    extra= byteArrayOf(payload[0],payload[1])
                }
                val data=frame.encodeLong()
                (activity as DeviceHost).getBleService().let {
                    AppUtils.sendBytes(data,it,TAG)
                }
            }
        }
    }
}
