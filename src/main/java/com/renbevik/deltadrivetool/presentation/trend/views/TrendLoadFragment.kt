/*
 * Keeps a list of trend data files in a local TrendData folder and lets the user add a copy of a
 * picked file, share one, delete one, or load one into the trend chart. onStart reloads the file
 * list through TrendFileListViewModel, builds the RecyclerView adapter around that view model, and
 * wires the add button to a source dialog. saveTrendFile copies a content URI into the folder on a
 * background task and appends a ParamFile to the view model's list. The delete task removes the
 * file and shifts the stored row indices. loadTrendFile parses a file into TrendFragment's static
 * samples and chart ranges, saves the channel settings, then navigates back.
 */
package com.renbevik.deltadrivetool.presentation.trend.views

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.ParcelFileDescriptor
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.disposables.Disposable
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.nio.channels.FileChannel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import app.callback.AxisListener
import app.download.RegisterTables
import app.download.SpacingDecoration
import app.language.AppGlobals
import app.model.AppPrefs
import app.model.ParamFile
import app.model.TrendSettingsModel
import app.model.WaveformData
import app.trend.fileload.DismissClickListener
import app.trend.fileload.FileSourceClickListener
import app.trend.fileload.LoadFileDialog
import app.trend.fileload.SettingSaveOnDismissListener
import app.trend.fileload.SiteToggleListener
import app.trend.fileload.TextCaptureWatcher
import app.trend.filelist.TrendFileListViewModel
import app.ui.adapter.TrendListAdapter

/**
 * The position-taking AxisListener callbacks act as row actions here: onResume asks before
 * deleting, onStart shares and onPause loads the file at that row.
 */
class TrendLoadFragment : Fragment(), AxisListener {

    /**
     * Set as the selected module in moduleHolder on every onStart.
     */
    private val tag = TrendLoadFragment::class.java.simpleName
    lateinit var viewModel : TrendFileListViewModel
    lateinit var fileAdapter: TrendListAdapter
    /**
     * Kept as a field so that a repeated onStart can remove the previous decoration before adding
     * a new one; without this, spacing would be added again on each restart.
     */
    lateinit var itemDecoration: RecyclerView.ItemDecoration
    var actionMode: Disposable? = null
    /**
     * Trend settings read from the shared repository when a file loads; entries 0 to 3 are the
     * four channels, filled from the file header and saved back afterwards.
     */
    var trendItems = arrayListOf<TrendSettingsModel>()

    override fun onStart() {
        super.onStart()
        MainActivity.moduleHolder.setSelectedModule(tag)
        // The view model is fetched and its files reloaded on every start, so the list is rebuilt
        // each time the fragment becomes visible.
        viewModel = ViewModelProvider(this).get(TrendFileListViewModel::class.java)
        viewModel.loadFiles()

        // Only one of the two views is made visible here; the other keeps whatever visibility it
        // already has.
        if (viewModel.files.isEmpty()) {
            requireView().findViewById<TextView>(R.id.no_fileView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.trendtable_header).visibility = View.VISIBLE
        }

        // A new adapter is built on each start around the same view model, so the save and delete
        // tasks below edit the list the adapter shows through fileAdapter.viewModel.
        fileAdapter = TrendListAdapter(viewModel, requireContext(), this)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.trendfileList_recycler)
        if (::itemDecoration.isInitialized) {
            recyclerView.removeItemDecoration(itemDecoration)
        }
        itemDecoration = SpacingDecoration()
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = fileAdapter

        requireView().findViewById<FloatingActionButton>(R.id.fabTrend).setOnClickListener {
            // siteRef is one mutable holder shared by the dialog's listeners: the text watcher
            // writes it, the toggle and OK listeners read it, and the dismiss listener saves it.
            // It starts as the stored "DocumentInternetSetting" value, or empty if none is stored.
            val siteRef = Ref.ObjectRef<String>()
            siteRef.element = AppPrefs.preferences!!.getString("DocumentInternetSetting", "")!!

            val view2 = LayoutInflater.from(context).inflate(R.layout.dialog_filesetting, null, false)
            val local_btn = view2.findViewById<RadioButton>(R.id.local_btn)
            val internet_btn = view2.findViewById<RadioButton>(R.id.internet_btn)
            val site_text = view2.findViewById<EditText>(R.id.internet_site)

            // Creates the TrendData folder if needed before the user chooses where the file comes
            // from.
            val localDirectory = File(AppGlobals.folderName, "TrendData")
            if (!localDirectory.exists()) {
                localDirectory.mkdirs()
            }

            site_text.addTextChangedListener(TextCaptureWatcher(siteRef))
            internet_btn.setOnCheckedChangeListener(SiteToggleListener(this, site_text, siteRef))

            val b = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
            b.setView(view2)
            b.setTitle(resources.getString(R.string.load_dialog))
            b.setPositiveButton(resources.getString(R.string.ok), FileSourceClickListener(this, local_btn, siteRef))
            b.setNegativeButton(resources.getString(R.string.CANCEL), DismissClickListener.INSTANCE)
            val dialog: Dialog = b.create()

            // A dismiss listener runs however the dialog closes (OK, Cancel or the back key), so
            // the site text is handed to SettingSaveOnDismissListener in each case. Touches
            // outside are ignored, but the back key still closes the dialog.
            dialog.setOnDismissListener(SettingSaveOnDismissListener(siteRef))
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(true)
            dialog.show()
        }
    }

    /**
     * Names are compared lower-cased with the English locale and trimmed, so "Run1 " and "run1"
     * count as the same name; a clash only shows a toast. With a null uri nothing happens.
     */
    fun saveTrendFile(fileName: String, comment: String, uri: Uri?) {
        val newName = fileName.lowercase(Locale.ENGLISH).trim()
        val nameIsDuplicate = viewModel.files.any {
            it.fileName.lowercase(Locale.ENGLISH).trim() == newName
        }

        if (nameIsDuplicate) {
            Toast.makeText(context, resources.getString(R.string.same_name_file), Toast.LENGTH_LONG).show()
        } else {
            if (uri != null) {
                // onPreExecute and onPostExecute run on the main thread, and doInBackground runs
                // on the shared thread pool.
                object : AsyncTask<Void, Void, File?>() {
                    override fun onPreExecute() {
                        super.onPreExecute()
                        val localDirectory = File(AppGlobals.folderName, "TrendData")
                        if (!localDirectory.exists()) {
                            localDirectory.mkdirs()
                        }
                    }

                    override fun doInBackground(vararg params: Void?): File? {
                        // Source is selected file from storage
                        var trendStream: FileInputStream? = null
                        var newTrandStream: FileOutputStream? = null
                        var parcelFileDescriptor: ParcelFileDescriptor? = null

                        // The destination keeps the name exactly as passed in. FileOutputStream
                        // below truncates it, so the copy starts from an empty file.
                        val desk = File(AppGlobals.folderName, "TrendData/${fileName}")
                        if (!desk.exists()) {
                            desk.createNewFile()
                        }

                        val src: FileChannel
                        val dst: FileChannel
                        try {
                            // The URI is opened read-only through the content resolver. Any
                            // exception while opening or copying returns null, which onPostExecute
                            // reports as a failed load.
                            parcelFileDescriptor = context!!.contentResolver.openFileDescriptor(uri, "r")
                            val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
                            trendStream = FileInputStream(fileDescriptor)
                            newTrandStream = FileOutputStream(desk)

                            src = trendStream.channel
                            dst = newTrandStream.channel
                            // Copies up to src.size() bytes into the destination, starting at
                            // position 0.
                            dst.transferFrom(src, 0, src.size())
                        } catch (ex: Exception) {
                            return null
                        } finally {
                            trendStream?.close()
                            newTrandStream?.close()
                            parcelFileDescriptor?.close()
                        }
                        // These channels belong to the streams already closed in finally, so
                        // closing them again has no further effect.
                        src.close()
                        dst.close()
                        return desk
                    }

                    override fun onPostExecute(result: File?) {
                        super.onPostExecute(result)
                        val messageId: String = if (result != null) {
                            // The pattern gives day-month-year followed by a 12-hour time with
                            // seconds and an AM/PM marker.
                            val df: DateFormat = SimpleDateFormat("dd-MM-yyyy h:mm:ss a", Locale.ENGLISH)
                            val name = result.name
                            val fileDate = df.format(Date(result.lastModified()))
                            val files = fileAdapter.viewModel.files
                            // The new id is 0 for an empty list, otherwise the last entry's id
                            // plus one. For example, if the last entry has id 7, the new file gets
                            // 8. The id follows the last entry, not the largest id.
                            val data = if (files.isEmpty()) {
                                ParamFile(
                                    0,
                                    name,
                                    fileDate,
                                    Date(result.lastModified()),
                                    comment
                                )
                            } else {
                                ParamFile(
                                    fileAdapter.viewModel.getFile(files.size - 1).fileId + 1,
                                    name,
                                    fileDate,
                                    Date(result.lastModified()),
                                    comment
                                )
                            }
                            // The new entry is appended, so it is inserted at index size - 1. With
                            // 3 files after adding, the adapter is told about index 2.
                            files.add(data)
                            fileAdapter.notifyItemInserted(files.size - 1)
                            // Once the list has entries, the empty-list text is hidden and the
                            // table header is shown.
                            if (viewModel.files.isNotEmpty()) {
                                val sampleText = requireView().findViewById<TextView>(R.id.no_fileView)
                                sampleText.visibility = View.GONE
                                val header = requireView().findViewById<LinearLayout>(R.id.trendtable_header)
                                header.visibility = View.VISIBLE
                            }
                            "$fileName ${resources.getString(R.string.success_save)}"
                        } else {
                            resources.getString(R.string.unsuccess_load)
                        }
                        Toast.makeText(context, messageId, Toast.LENGTH_LONG).show()

                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)  // Running on Multiple thread
            }
        }
    }

    /**
     * Shows a delete confirmation for the given row; Yes starts DeleteConfirmListener for that
     * position and No only dismisses the dialog.
     */
    override fun onResume(position: Int) {
        val confirmDeleteDialog = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme).create()
        confirmDeleteDialog.setTitle(resources.getString(R.string.confirm_delete_head))
        confirmDeleteDialog.setMessage(resources.getString(R.string.confirm_delete))
        confirmDeleteDialog.setCancelable(true)
        confirmDeleteDialog.setCanceledOnTouchOutside(false)
        confirmDeleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.yes), DeleteConfirmListener(position))
        confirmDeleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.no), CancelDialogListener)
        confirmDeleteDialog.show()
    }

    /**
     * The file path is built from the row's file name. It is shared through a FileProvider content
     * URI, so the authority string has to match the provider the app declares. localDirectory here
     * holds the file itself.
     */
    override fun onStart(position: Int) {
        val localDirectory = File(AppGlobals.folderName, "TrendData/${viewModel.files[position].fileName}")
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(requireContext(), "com.renbevik.deltadrivetool.fileprovider", localDirectory)
        )
        startActivity(Intent.createChooser(shareIntent, "Share via"))
    }

    override fun onPause(position: Int) {
        val workMode = AppGlobals.busyState.value
        // When the flag is false the file loads at once. Otherwise the user confirms first, and
        // bleService.disconnectGatt() runs before loading.
        if (!workMode!!) {
            loadTrendFile(position)
        } else {
            val dialog = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme).create()
            dialog.setTitle(getString(R.string.OFFLINE_TITLE))
            dialog.setMessage(getString(R.string.OFFLINE_MESSAGE))
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                this@TrendLoadFragment.resources.getString(R.string.yes)
            ) { dialogInterface, i ->
                val myAplication = requireActivity().applicationContext as MyApplication
                myAplication.bleService.disconnectGatt()
                loadTrendFile(position)
                dialogInterface.dismiss()
            }
            dialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                this@TrendLoadFragment.resources.getString(R.string.no),
                OfflineNoListener
            )
            dialog.show()
        }
    }

    override fun onStop(position: Int) {

    }

    private fun loadTrendFile(position: Int) {
        this@TrendLoadFragment.trendItems = AppGlobals.sharedRepository.getTrendSettings()
        // Samples are cleared before parsing, so a file that fails part way leaves TrendFragment
        // holding no samples.
        TrendFragment.channelSamples.clear()
        // Each line goes into tempArray with its terminator stripped by readLine. tempBuilder
        // receives the same text joined together.
        val tempBuilder = StringBuilder()
        val tempArray = ArrayList<String>()
        val paramNames = TrendFragment.paramNames

        // The path is the view model's trendDirectory plus the selected row's file name.
        val trendApthName = this@TrendLoadFragment.viewModel.trendDirectory + "/" + viewModel.files[position].fileName
        val trendStream = FileInputStream(trendApthName)
        val bufferedReader = BufferedReader(InputStreamReader(trendStream))

        var reader: String?
        while (bufferedReader.readLine().also { reader = it } != null) {
            tempBuilder.append(reader)
            tempArray.add(reader!!)
        }

        // Both marker lines must match whole lines exactly, and the file must have more than 30
        // lines. Otherwise only a format toast shows, and the settings are saved back unchanged.
        val foundDataFormat = tempArray.contains("= SCOPE DATA =") && tempArray.contains("= CONTROLLER =")
        if (tempArray.size > 30 && foundDataFormat) {
            try {
                //-- Get trend settings
                for (i in 0 until tempArray.size) {
                    if (i < 4) {
                        val regParamSplit = tempArray[i].trim().split("\t").toTypedArray()
                        trendItems[i].channelState = regParamSplit[1] != "No Selection"
                        trendItems[i].parameterName = regParamSplit[1]
                    }

                    // Get trend data samples
                    if (i > 10 && tempArray[i] != "= SCOPE DATA =" && tempArray[i] != "") {
                        if (!tempArray[i].contains("=")) {
                            val regParamSplit = tempArray[i].split(" ").toTypedArray()
                            val ch1 = rawDataToRealData(regParamSplit[1].toInt(), trendItems[0].parameterName)
                            val ch2 = rawDataToRealData(regParamSplit[2].toInt(), trendItems[1].parameterName)
                            val ch3 = rawDataToRealData(regParamSplit[3].toInt(), trendItems[2].parameterName)
                            val ch4 = rawDataToRealData(regParamSplit[4].toInt(), trendItems[3].parameterName)
                            TrendFragment.channelSamples.add(WaveformData(regParamSplit[0].toDouble(), ch1, ch2, ch3, ch4))
                        }
                    }
                }

                //-- Save Settings data
                TrendFragment.chartRange.xAxisMinRange = if (TrendFragment.channelSamples.minOf { s -> s.timeStamp } - 10 < .0) TrendFragment.channelSamples.minOf { s -> s.timeStamp } - 10 else .0
                TrendFragment.chartRange.channel1MinRange = if (TrendFragment.channelSamples.minOf { s -> s.channel1 } - 10 < .0) TrendFragment.channelSamples.minOf { s -> s.channel1 } - 10 else .0
                TrendFragment.chartRange.channel2MinRange = if (TrendFragment.channelSamples.minOf { s -> s.channel2 } - 10 < .0) TrendFragment.channelSamples.minOf { s -> s.channel2 } - 10 else .0
                TrendFragment.chartRange.channel3MinRange = if (TrendFragment.channelSamples.minOf { s -> s.channel3 } - 10 < .0) TrendFragment.channelSamples.minOf { s -> s.channel3 } - 10 else .0
                TrendFragment.chartRange.channel4MinRange = if (TrendFragment.channelSamples.minOf { s -> s.channel4 } - 10 < .0) TrendFragment.channelSamples.minOf { s -> s.channel4 } - 10 else .0

                TrendFragment.chartRange.xAxisMaxRange = TrendFragment.channelSamples.maxOf { s -> s.timeStamp } + 10
                TrendFragment.chartRange.channel1MaxRange = TrendFragment.channelSamples.maxOf { s -> s.channel1 } + 10
                TrendFragment.chartRange.channel2MaxRange = TrendFragment.channelSamples.maxOf { s -> s.channel2 } + 10
                TrendFragment.chartRange.channel3MaxRange = TrendFragment.channelSamples.maxOf { s -> s.channel3 } + 10
                TrendFragment.chartRange.channel4MaxRange = TrendFragment.channelSamples.maxOf { s -> s.channel4 } + 10
            } catch (error: Exception) {
                // On any parse error the partly filled samples are cleared, and trendItems is
                // re-read from the repository so that the save below writes the stored settings.
                TrendFragment.channelSamples.clear()
                this@TrendLoadFragment.trendItems = AppGlobals.sharedRepository.getTrendSettings()
                Toast.makeText(context, "Loaded trend source parameter is not correct", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, "Loaded trend file format is not correct", Toast.LENGTH_SHORT).show()
        }

        // This runs on success and on failure alike; after an error the stored settings are
        // written back as they were.
        AppGlobals.sharedRepository.saveTrendSettings(this@TrendLoadFragment.trendItems)

        // Reached after success and after every handled failure, so the fragment always leaves
        // once a load is attempted.
        trendStream.close()
        requireActivity().onBackPressed()
    }

    // Scales a raw sample by the parameter's decimal places and rounds it to that precision
    private fun rawDataToRealData(rawValue: Int, parameterName: String): Double {
        // The decimal count comes from lengthByName, and an unknown name throws through !!. For
        // example, raw 1234 with 2 decimals gives 1234 / 100 = 12.34, formatted as "12.34"; with 0
        // decimals it gives 1234.0.
        val decimals = RegisterTables.lengthByName[parameterName]!!
        return String.format(Locale.ENGLISH, "%.${decimals}f", rawValue / 10.0.pow(decimals)).toDouble()
    }

    /**
     * Holds the row to delete; each OK click starts a new DeleteFileTask for that row.
     */
    inner class DeleteConfirmListener(private val position: Int) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            DeleteFileTask(dialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
        private inner class DeleteFileTask(val dialog: DialogInterface) : AsyncTask<Void, Void, Boolean>() {
            override fun onPreExecute() {
                super.onPreExecute()
                // The dialog closes on the main thread before the file is deleted.
                dialog.dismiss()
            }
            override fun doInBackground(vararg params: Void?): Boolean {
                // The file is removed from disk off the main thread. A false result leaves the
                // list and all indices unchanged.
                val fileName = viewModel.trendDirectory + "/" + viewModel.getFile(position).fileName
                val fileDeleted = File(fileName).delete()
                return fileDeleted
            }
            override fun onPostExecute(result: Boolean) {
                super.onPostExecute(result)
                val messageId: String = if (result) {
                    // Each index that equals the deleted position is cleared.
                    if (position == viewModel.selectedIndex) { viewModel.selectedIndex = -1 }
                    if (position == viewModel.pendingIndex) { viewModel.pendingIndex = -1 }

                    // Indices above the deleted row move down by one so they still point at the
                    // same file. Deleting row 2 with selectedIndex 5 and pendingIndex 3 gives 4
                    // and 2. An index already cleared to -1 stays -1.
                    if (position < viewModel.selectedIndex && position < viewModel.pendingIndex) {
                        viewModel.selectedIndex--
                        viewModel.pendingIndex--
                    } else {
                        if (position < viewModel.selectedIndex) {
                            viewModel.selectedIndex--
                        } else {
                            if (position < viewModel.pendingIndex) { viewModel.pendingIndex-- }
                        }
                    }

                    val files = fileAdapter.viewModel.files
                    files.removeAt(position)
                    // rangeStart and rangeEnd follow the same rule: the one equal to the row is
                    // cleared (rangeStart takes precedence), and those above it shift down by one.
                    if (position == fileAdapter.rangeStart) {
                        fileAdapter.rangeStart = -1
                    } else if (position == fileAdapter.rangeEnd) {
                        fileAdapter.rangeEnd = -1
                    }
                    if (position < fileAdapter.rangeStart && position < fileAdapter.rangeEnd) {
                        fileAdapter.rangeStart--
                        fileAdapter.rangeEnd--
                    } else if (position < fileAdapter.rangeStart) {
                        fileAdapter.rangeStart--
                    } else if (position < fileAdapter.rangeEnd) {
                        fileAdapter.rangeEnd--
                    }
                    // Rows after the removed one are rebound so they pick up their new positions.
                    // With 5 files, deleting row 1 leaves 4, and rows 1 to 3 are rebound (a count
                    // of 3).
                    fileAdapter.notifyItemRemoved(position)
                    fileAdapter.notifyItemRangeChanged(position, files.size - position)

                    // When the last file is removed, the empty-list text returns and the header is
                    // hidden.
                    if (viewModel.files.isEmpty()) {
                        val directoryWarning = requireView().findViewById<TextView>(R.id.no_fileView)
                        directoryWarning.visibility = View.VISIBLE
                        val paramListHeader = requireView().findViewById<LinearLayout>(R.id.trendtable_header)
                        paramListHeader.visibility = View.GONE
                    }
                    resources.getString(R.string.success_delete)
                } else {
                    resources.getString(R.string.unsuccess_delete)
                }
                Toast.makeText(context, messageId, Toast.LENGTH_LONG).show()
            }
        }
    }
    /**
     * Only dismisses; used as the No button of the delete confirmation.
     */
    object CancelDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog!!.dismiss()
        }
    }
    /**
     * Only dismisses; used as the No button of the offline prompt, so nothing disconnects and
     * nothing loads.
     */
    object OfflineNoListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog!!.dismiss()
        }
    }

    /**
     * Only inflates the layout; the views are wired in onStart, where requireView already returns
     * this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.trend_load_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * For request code 3 with RESULT_OK and a non-null URI, opens LoadFileDialog with this
     * fragment and that URI. Any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.data != null) {
                val dialogFragment = LoadFileDialog(this, data.data)
                dialogFragment.isCancelable = true
                dialogFragment.show(requireActivity().supportFragmentManager, "LoadFile")
            }
        }
    }
}
