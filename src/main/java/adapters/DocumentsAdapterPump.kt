/*
 * Drives an expandable list in which each group header is a series name and each child row is a
 * language. Tapping a child's expander opens a panel of load, view and delete buttons for that
 * series' user manual and data sheet, enabled according to whether the PDF already exists under
 * the backup folder. A load click checks connectivity, shows a wait message, stores the series in
 * seriesName and hands this adapter plus the row's three buttons to ManualFileLoader. bindRow, the
 * RowBinder callback, later starts a PumpDocumentDownload off the main thread. View navigates with
 * a bundle naming the document, delete removes the file, and offline clicks raise a toast through
 * messageHandler.
 */
package adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.navigation.fragment.NavHostFragment

import com.renbevik.deltadrivetool.pump.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

import app.callback.DeviceHost
import app.callback.RowBinder
import app.callback.ScreenController
import app.download.files.ManualFileLoader
import app.language.AppGlobals
import app.utils.Constants.Companion.TAG
import app.download.FileDownloader

import presentation.documents_page.DocumentsFragment_pump

import io.reactivex.disposables.Disposable
import okhttp3.OkHttpClient

/**
 * groupHeaders and childBodies are parallel: childBodies[i] holds the child titles of group i, so
 * both lists need the same length or the group and child lookups below throw. The group string
 * becomes the series folder and file-name prefix, and the child string becomes the language
 * folder, so both must be usable as path segments.
 */
class DocumentsAdapterPump(
    val context: Context,
    val fragment: DocumentsFragment_pump,
    private val groupHeaders: List<String>,
    private val childBodies: List<List<String>>
) : BaseExpandableListAdapter(), RowBinder {
    private lateinit var groupTitleView: TextView
    /**
     * Stays 0 until the first getChildView reads it from resources. The view and delete handlers
     * read this field and disabledColor at click time, so they use whatever the most recent child
     * bind stored.
     */
    var highlightColor = 0
    /**
     * Painted behind a view button whenever its PDF is absent, both when a panel opens and after a
     * delete resets the buttons.
     */
    var disabledColor = 0
    /** The running document download (PumpDocumentDownload). */
    var dlg: Disposable? = null
    private lateinit var userManualFile: File
    private lateinit var dataSheetFile: File
    private lateinit var loadUserManualEngButton: ImageButton
    private lateinit var loadDataSheetEngButton: ImageButton
    private lateinit var viewUserManualEngButton: Button
    private lateinit var viewDataSheetEngButton: Button
    private lateinit var deleteUserManualEngButton: ImageButton
    private lateinit var deleteDataSheetEngButton: ImageButton
    private lateinit var loadUserManualCnButton: ImageButton
    private lateinit var loadDataSheetCnButton: ImageButton
    private lateinit var viewUserManualCnButton: Button
    private lateinit var viewDataSheetCnButton: Button
    private lateinit var deleteUserManualCnButton: ImageButton
    private lateinit var deleteDataSheetCnButton: ImageButton
    private lateinit var loadUserManualTwButton: ImageButton
    private lateinit var loadDataSheetTwButton: ImageButton
    private lateinit var viewUserManualTwButton: Button
    private lateinit var viewDataSheetTwButton: Button
    private lateinit var deleteUserManualTwButton: ImageButton
    private lateinit var deleteDataSheetTwButton: ImageButton
    private var userManualPath = ""
    private var dataSheetPath = ""
    private val appId = "00000000-0000-0000-0000-000000000000"
    /**
     * lateinit, so reading it before any load click throws UninitializedPropertyAccessException.
     * Every load handler writes it just before calling downloadManualFile, and bindRow reads it.
     */
    private lateinit var seriesName: String


    /**
     * A single loader built with the adapter and shared by all six load handlers of every row.
     * Each call passes this adapter and the three buttons of the panel that was clicked.
     */
    private val fileDownloader = ManualFileLoader(context)
    /**
     * Built on first read, with a default OkHttpClient; every later read returns that same
     * FileDownloader.
     */
    val apiServiceLazy: FileDownloader by lazy { FileDownloader(OkHttpClient.Builder().build()) }

    /**
     * Handler() without a Looper argument binds to the Looper of the thread that constructs the
     * adapter. The offline branches post a Message here instead of building the toast inline, so
     * the toast is raised from that loop.
     */
    private val messageHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            // The text is read under the key "Internet", the same key every offline branch puts. A
            // Message whose data lacks that key yields a null text here.
            val bundle = msg?.data
            val type = bundle?.getString("Internet")
            val text: CharSequence? = type
            val duration = Toast.LENGTH_SHORT
            val toast = Toast.makeText(context, text, duration)
            // The toast's default view is restyled: its background becomes the pump error
            // drawable, and the standard message TextView (android.R.id.message) is turned white
            // so it stays readable on that background.
            toast.view.setBackgroundResource(R.drawable.error_msg_background_pump)
            val textView = toast.view.findViewById<TextView>(android.R.id.message)
            textView.setTextColor(Color.WHITE)
            toast.show()
        }
    }

    /**
     * Indexes the nested list directly, so a position outside either list throws
     * IndexOutOfBoundsException instead of returning null.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): String {
        return childBodies[groupPosition][childPosition]
    }

    /**
     * Ids repeat across groups; the first child of every group gets 0. hasStableIds returns false,
     * so the list does not rely on these ids being unique or lasting.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Binds one language row of a series. It stores the two colors in fields, builds this row's
     * backup paths, collapses every language panel and installs one expander listener. That
     * listener configures the panel's buttons only when it opens, so button state always reflects
     * the files on disk at the moment of opening.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val inflater = context
            .getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A new row is inflated only when the list offers no recycled view. A recycled view keeps
        // its old button listeners until the matching panel is reopened and they are set again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.documents_group_child_pump, null)
        }
        // Read again on every child bind because the row needs a Resources object. The same two
        // colors land in the shared fields each time.
        disabledColor = convertView!!.resources
            .getColor(com.renbevik.deltadrivetool.R.color.view_document_disabled_color, null)
        highlightColor = convertView!!.resources
            .getColor(com.renbevik.deltadrivetool.R.color.delta_drive_blue_color, null)
        // seriesName is this child's own group header, held locally so the handlers below keep
        // the series of this row.
        val seriesName = groupHeaders[groupPosition]
        // The child title is both the text shown and the key that picks the branch in the expander
        // listener below.
        val level2Title = convertView!!.findViewById<TextView>(R.id.level2Title)
        level2Title.text = childBodies[groupPosition][childPosition]
        // Captured once per bind, so every handler in this row builds its file path with the
        // language shown at bind time.
        val languageName = level2Title.text
        // For example, with series "X" and language "English", the user manual resolves to
        // <folder>/Pump/DocumentsBackup/UserManual/X/English/X-UserManual.pdf, where <folder> is
        // AppGlobals.getFolderName().
        val userManualPath =
            "${AppGlobals.getFolderName().absolutePath}/Pump/DocumentsBackup/UserManual/$seriesName"
        val dataSheetPath =
            "${AppGlobals.getFolderName().absolutePath}/Pump/DocumentsBackup/DataSheet/$seriesName"
        // A recycled row may still show expand_less from an earlier open panel, so the icon is
        // reset to match the panels being hidden next.
        val expander2 = convertView!!.findViewById<ImageView>(R.id.expander2)
        expander2.setImageResource(com.renbevik.deltadrivetool.R.drawable.expand_more)
        // All three panels are hidden on every bind, so a reused row never shows the panel of the
        // language it held before. It also means any rebind collapses a panel that was open.
        convertView!!.findViewById<View>(R.id.eng_doc).visibility = View.GONE
        convertView!!.findViewById<View>(R.id.cn_doc).visibility = View.GONE
        convertView!!.findViewById<View>(R.id.tw_doc).visibility = View.GONE
        // setOnClickListener replaces the listener from an earlier bind of this view, so a click
        // acts on this bind's series, language and paths.
        expander2.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                // Only the exact titles "English", "Simplified Chinese" and "Traditional Chinese"
                // have a branch. A row with any other title does nothing when tapped.
                if (level2Title.text == "English") {
                    // Closed to open shows the panel, then reads file state and sets all six
                    // button listeners afresh. Open to closed only hides the panel and leaves the
                    // listeners in place.
                    if ((convertView!!.findViewById<View>(R.id.eng_doc) as LinearLayout).visibility
                            == View.GONE) {
                        expander2.setImageResource(com.renbevik.deltadrivetool.R.drawable.expand_less)
                        (convertView!!.findViewById<View>(R.id.eng_doc) as LinearLayout).visibility =
                            View.VISIBLE
                        // The files and buttons below belong to this row, and the handlers set up
                        // here act on them.
                        val userManualFile =
                            File("$userManualPath/${languageName}/${seriesName}-UserManual.pdf")
                        // For series "X" this is
                        // <folder>/Pump/DocumentsBackup/DataSheet/X/English/X-DataSheet.pdf. Its
                        // existence decides the data sheet button state below.
                        val dataSheetFile =
                            File("$dataSheetPath/${languageName}/${seriesName}-DataSheet.pdf")
                        // The six buttons are looked up inside this row's view, so the handlers
                        // below act only on this row's English panel.
                        val loadUserManualEngButton: ImageButton =
                            convertView!!.findViewById(R.id.btn_loadUM_eng)
                        val viewUserManualEngButton: Button =
                            convertView!!.findViewById(R.id.view_fileUM_eng)
                        val deleteUserManualEngButton: ImageButton =
                            convertView!!.findViewById(R.id.btn_deleteUM_eng)
                        val loadDataSheetEngButton: ImageButton =
                            convertView!!.findViewById(R.id.btn_loadDS_eng)
                        val viewDataSheetEngButton: Button =
                            convertView!!.findViewById(R.id.view_fileDS_eng)
                        val deleteDataSheetEngButton: ImageButton =
                            convertView!!.findViewById(R.id.btn_deleteDS_eng)
                        // Button rule for each document: when the file is missing, only load is
                        // enabled and view gets disabledColor; when it exists, load is off while
                        // view (highlightColor) and delete are on. The delete handler restores the
                        // missing state.
                        if (!userManualFile.exists()) {
                            loadUserManualEngButton.isEnabled = true
                            viewUserManualEngButton.isEnabled = false
                            viewUserManualEngButton.setBackgroundColor(disabledColor)
                            deleteUserManualEngButton.isEnabled = false
                        } else {
                            loadUserManualEngButton.isEnabled = false
                            viewUserManualEngButton.isEnabled = true
                            viewUserManualEngButton.setBackgroundColor(highlightColor)
                            deleteUserManualEngButton.isEnabled = true
                        }
                        // The order matters: check connectivity, show the wait message, store the
                        // series, then start the loader. The series must be in the field before
                        // bindRow can read it.
                        loadUserManualEngButton.setOnClickListener {
                            // Connectivity is checked at click time, not at bind time, so the
                            // result follows the network state of the moment.
                            if(isOnline(context)){
                                (fragment.activity as ScreenController).showMessage(
                                    "Downloading Catalog...",
                                    "Please wait"
                                )

                                // The local seriesName (this row's group) is copied into the
                                // adapter field that bindRow reads once its coroutine runs.
                                this@DocumentsAdapterPump.seriesName = seriesName
                                // The user manual handlers pass "1" as the second argument and the
                                // data sheet handlers pass "2". The third argument is "1033" in
                                // the English branch, "2052" in the Simplified Chinese branch and
                                // "1028" in the Traditional Chinese branch.
                                fileDownloader.downloadManualFile(
                                    appId,
                                    "1",
                                    "1033",
                                    this@DocumentsAdapterPump,
                                    loadUserManualEngButton,
                                    viewUserManualEngButton,
                                    deleteUserManualEngButton
                                )
                            }
                            else{
                                // Offline clicks never reach the loader. The buttons stay as they
                                // are and only the toast is shown.
                                Log.d(TAG, "Not connected to Internet")

                                // obtainMessage reuses a pooled Message already targeted at
                                // messageHandler. The text travels in its Bundle under "Internet".
                                val msg = messageHandler.obtainMessage()
                                val bundle = Bundle()
                                bundle.putString("Internet", "Please check your internet connection")
                                msg.data = bundle
                                messageHandler.sendMessage(msg)
                            }
                        }
                        // Passes "language", "fileType" and "series" as the destination's
                        // arguments. fileType is the same word that ends the PDF name, so the
                        // three values together name the file.
                        viewUserManualEngButton.setOnClickListener {
                            val bundle = Bundle()
                            bundle.putSerializable("language", languageName.toString())
                            bundle.putSerializable("fileType", "UserManual")
                            bundle.putSerializable("series", seriesName.toString())
                            // The action id is resolved by name in the package given by
                            // resourcePackage. getIdentifier returns 0 when that package has no such
                            // id.
                            NavHostFragment.findNavController(fragment)
                                .navigate(
                                    fragment.requireActivity().resources
                                        .getIdentifier(
                                            "from_doc_list_to_view_doc",
                                            "id",
                                            (fragment.requireActivity() as DeviceHost).resourcePackage
                                        ), bundle, null, null
                                )
                        }
                        // The toast is shown before the file is deleted, and the buttons are reset
                        // to the missing state whatever delete() returns.
                        deleteUserManualEngButton.setOnClickListener {
                            val text: CharSequence = "File deleted succesfully"
                            val duration = Toast.LENGTH_SHORT
                            val toast = Toast.makeText(context, text, duration)
                            val textView = toast.view.findViewById<TextView>(android.R.id.message)
                            textView.setTextColor(Color.WHITE)
                            toast.view.setBackgroundColor(highlightColor)
                            // FILL_HORIZONTAL stretches the toast across the screen width, and the
                            // y offset of 500 is in pixels from the gravity edge.
                            toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 500)
                            toast.show()
                            // Builds the same path as userManualFile above, from this row's
                            // captured paths, language and series.
                            File("$userManualPath/${languageName}/${seriesName}-UserManual.pdf").delete()
                            loadUserManualEngButton.isEnabled = true
                            viewUserManualEngButton.isEnabled = false
                            viewUserManualEngButton.setBackgroundColor(disabledColor)
                            deleteUserManualEngButton.isEnabled = false
                        }
                        // Same button rule as the user manual, driven by the data sheet PDF's
                        // existence.
                        if (!dataSheetFile.exists()) {
                            loadDataSheetEngButton.isEnabled = true
                            viewDataSheetEngButton.isEnabled = false
                            viewDataSheetEngButton.setBackgroundColor(disabledColor)
                            deleteDataSheetEngButton.isEnabled = false
                        } else {
                            loadDataSheetEngButton.isEnabled = false
                            viewDataSheetEngButton.isEnabled = true
                            viewDataSheetEngButton.setBackgroundColor(highlightColor)
                            deleteDataSheetEngButton.isEnabled = true
                        }
                        // The same load flow as the user manual handler, with its own wait text
                        // and the data sheet buttons.
                        loadDataSheetEngButton.setOnClickListener {
                            if(isOnline(context)){
                            (fragment.activity as ScreenController).showMessage(
                                    "Downloading Technical Document...",
                                    "Please wait"
                                )
                            this@DocumentsAdapterPump.seriesName = seriesName
                            // "2" takes the place of the user manual's "1". The language argument
                            // stays the same as in the user manual handler of this branch.
                            fileDownloader.downloadManualFile(
                                appId,
                                "2",
                                "1033",
                                this@DocumentsAdapterPump,
                                loadDataSheetEngButton,
                                viewDataSheetEngButton,
                                deleteDataSheetEngButton
                                )
                            }
                            else{
                                Log.d(TAG, "Not connected to Internet")

                                val msg = messageHandler.obtainMessage()
                                val bundle = Bundle()
                                bundle.putString("Internet", "Please check your internet connection")
                                msg.data = bundle
                                messageHandler.sendMessage(msg)
                            }
                        }
                        // Same navigation action as the user manual view, with fileType set to
                        // "DataSheet".
                        viewDataSheetEngButton.setOnClickListener {
                            val bundle = Bundle()
                            bundle.putSerializable("language", languageName.toString())
                            bundle.putSerializable("fileType", "DataSheet")
                            bundle.putSerializable("series", seriesName.toString())

                            NavHostFragment.findNavController(fragment)
                                .navigate(
                                    fragment.requireActivity().resources.getIdentifier(
                                        "from_doc_list_to_view_doc",
                                        "id",
                                        (fragment.requireActivity() as DeviceHost).resourcePackage
                                    ),
                                    bundle,
                                    null,
                                    null
                                )
                        }
                        // Same delete flow as the user manual, acting on dataSheetFile and
                        // resetting only the data sheet buttons.
                        deleteDataSheetEngButton.setOnClickListener {
                            val text: CharSequence = "File deleted succesfully"
                            val duration = Toast.LENGTH_SHORT
                            val toast = Toast.makeText(context, text, duration)
                            val textView = toast.view.findViewById<TextView>(android.R.id.message)
                            textView.setTextColor(Color.WHITE)
                            toast.view.setBackgroundColor(highlightColor)
                            toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 500)
                            toast.show()


                            // Deletes through the File built when the panel opened, so it removes
                            // the file whose existence set the buttons.
                            dataSheetFile.delete()
                            loadDataSheetEngButton.isEnabled = true
                            viewDataSheetEngButton.isEnabled = false
                            viewDataSheetEngButton.setBackgroundColor(disabledColor)
                            deleteDataSheetEngButton.isEnabled = false
                        }
                    } else if ((convertView!!.findViewById<View>(R.id.eng_doc) as LinearLayout).visibility
                            == View.VISIBLE) {
                        // Collapsing leaves the six listeners attached; the next open sets them
                        // again before they can be used.
                        expander2.setImageResource(com.renbevik.deltadrivetool.R.drawable.expand_more)
                        (convertView!!.findViewById<View>(R.id.eng_doc) as LinearLayout).visibility =
                            View.GONE
                    }
                } else if (level2Title.text == "Simplified Chinese") {
                    // The Simplified Chinese panel mirrors the English one. It differs only in its
                    // view ids (*_cn) and in passing "2052" to the loader.
                    if ((convertView!!.findViewById<View>(R.id.cn_doc) as LinearLayout).visibility == View.GONE) {
                        expander2.setImageResource(com.renbevik.deltadrivetool.R.drawable.expand_less)
                        (convertView!!.findViewById<View>(R.id.cn_doc) as LinearLayout).visibility =
                            View.VISIBLE
                        // With series "X" the language folder is "Simplified Chinese", giving
                        // <folder>/Pump/DocumentsBackup/UserManual/X/Simplified
                        // Chinese/X-UserManual.pdf.
                        val userManualFile =
                            File("$userManualPath/${languageName}/${seriesName}-UserManual.pdf")
                        val dataSheetFile =
                            File("$dataSheetPath/${languageName}/${seriesName}-DataSheet.pdf")
                        val loadUserManualCnButton: ImageButton =
                            convertView!!.findViewById(R.id.btn_loadUM_cn)
                        val viewUserManualCnButton: Button =
                            convertView!!.findViewById(R.id.view_fileUM_cn)
                        val deleteUserManualCnButton: ImageButton =
                            convertView!!.findViewById(R.id.btn_deleteUM_cn)
                        val loadDataSheetCnButton: ImageButton =
                            convertView!!.findViewById(R.id.btn_loadDS_cn)
                        val viewDataSheetCnButton: Button =
                            convertView!!.findViewById(R.id.view_fileDS_cn)
                        val deleteDataSheetCnButton: ImageButton =
                            convertView!!.findViewById(R.id.btn_deleteDS_cn)
                        if (!userManualFile.exists()) {
                            loadUserManualCnButton.isEnabled = true
                            viewUserManualCnButton.isEnabled = false
                            viewUserManualCnButton.setBackgroundColor(disabledColor)
                            deleteUserManualCnButton.isEnabled = false
                        } else {
                            loadUserManualCnButton.isEnabled = false
                            viewUserManualCnButton.isEnabled = true
                            viewUserManualCnButton.setBackgroundColor(highlightColor)
                            deleteUserManualCnButton.isEnabled = true
                        }
                        loadUserManualCnButton.setOnClickListener {
                            if(isOnline(context)){
                            (fragment.activity as ScreenController).showMessage(
                                    "Downloading Catalog...",
                                    "Please wait"
                                )
                            this@DocumentsAdapterPump.seriesName = seriesName
                            // Same call as the English user manual, with "2052" as the third
                            // argument.
                            fileDownloader.downloadManualFile(
                                    appId,
                                    "1",
                                    "2052",
                                    this@DocumentsAdapterPump,
                                    loadUserManualCnButton,
                                    viewUserManualCnButton,
                                    deleteUserManualCnButton
                                )
                            }
                            else{
                                Log.d(TAG, "Not connected to Internet")

                                val msg = messageHandler.obtainMessage()
                                val bundle = Bundle()
                                bundle.putString("Internet", "Please check your internet connection")
                                msg.data = bundle
                                messageHandler.sendMessage(msg)
                            }
                        }
                        viewUserManualCnButton.setOnClickListener {
                            val bundle = Bundle()
                            bundle.putSerializable("language", languageName.toString())
                            bundle.putSerializable("fileType", "UserManual")
                            bundle.putSerializable("series", seriesName.toString())

                            NavHostFragment.findNavController(fragment)
                                .navigate(
                                    fragment.requireActivity().resources.getIdentifier(
                                        "from_doc_list_to_view_doc",
                                        "id",
                                        (fragment.requireActivity() as DeviceHost).resourcePackage
                                    ),
                                    bundle,
                                    null,
                                    null
                                )
                        }
                        deleteUserManualCnButton.setOnClickListener {
                            val text: CharSequence = "File deleted succesfully"
                            val duration = Toast.LENGTH_SHORT
                            val toast = Toast.makeText(context, text, duration)
                            val textView = toast.view.findViewById<TextView>(android.R.id.message)
                            textView.setTextColor(Color.WHITE)
                            toast.view.setBackgroundColor(highlightColor)
                            toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 500)
                            toast.show()


                            // Deletes through the File captured when this panel opened.
                            userManualFile.delete()
                            loadUserManualCnButton.isEnabled = true
                            viewUserManualCnButton.isEnabled = false
                            viewUserManualCnButton.setBackgroundColor(disabledColor)
                            deleteUserManualCnButton.isEnabled = false
                        }
                        if (!dataSheetFile.exists()) {
                            loadDataSheetCnButton.isEnabled = true
                            viewDataSheetCnButton.isEnabled = false
                            viewDataSheetCnButton.setBackgroundColor(disabledColor)
                            deleteDataSheetCnButton.isEnabled = false
                        } else {
                            loadDataSheetCnButton.isEnabled = false
                            viewDataSheetCnButton.isEnabled = true
                            viewDataSheetCnButton.setBackgroundColor(highlightColor)
                            deleteDataSheetCnButton.isEnabled = true
                        }
                        loadDataSheetCnButton.setOnClickListener {
                            if(isOnline(context)){
                            (fragment.activity as ScreenController).showMessage(
                                    "Downloading Technical Document...",
                                    "Please wait"
                                )
                            this@DocumentsAdapterPump.seriesName = seriesName
                            // Data sheet counterpart: "2" with "2052".
                            fileDownloader.downloadManualFile(
                                    appId,
                                    "2",
                                    "2052",
                                    this@DocumentsAdapterPump,
                                    loadDataSheetCnButton,
                                    viewDataSheetCnButton,
                                    deleteDataSheetCnButton
                                )
                            }
                            else{
                                Log.d(TAG, "Not connected to Internet")

                                val msg = messageHandler.obtainMessage()
                                val bundle = Bundle()
                                bundle.putString("Internet", "Please check your internet connection")
                                msg.data = bundle
                                messageHandler.sendMessage(msg)
                            }
                        }
                        viewDataSheetCnButton.setOnClickListener {
                            val bundle = Bundle()
                            bundle.putSerializable("language", languageName.toString())
                            bundle.putSerializable("fileType", "DataSheet")
                            bundle.putSerializable("series", seriesName.toString())

                            NavHostFragment.findNavController(fragment)
                                .navigate(
                                    fragment.requireActivity().resources.getIdentifier(
                                        "from_doc_list_to_view_doc",
                                        "id",
                                        (fragment.requireActivity() as DeviceHost).resourcePackage
                                    ),
                                    bundle,
                                    null,
                                    null
                                )
                        }
                        deleteDataSheetCnButton.setOnClickListener {
                            val text: CharSequence = "File deleted succesfully"
                            val duration = Toast.LENGTH_SHORT
                            val toast = Toast.makeText(context, text, duration)
                            val textView = toast.view.findViewById<TextView>(android.R.id.message)
                            textView.setTextColor(Color.WHITE)
                            toast.view.setBackgroundColor(highlightColor)
                            toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 500)
                            toast.show()


                            dataSheetFile.delete()
                            loadDataSheetCnButton.isEnabled = true
                            viewDataSheetCnButton.isEnabled = false
                            viewDataSheetCnButton.setBackgroundColor(disabledColor)
                            deleteDataSheetCnButton.isEnabled = false
                        }
                    } else if (
                            (convertView!!.findViewById<View>(R.id.cn_doc) as LinearLayout).visibility
                            == View.VISIBLE
                            ) {
                        expander2.setImageResource(com.renbevik.deltadrivetool.R.drawable.expand_more)
                        (convertView!!.findViewById<View>(R.id.cn_doc) as LinearLayout).visibility =
                            View.GONE
                    }
                } else if (level2Title.text == "Traditional Chinese") {
                    // The Traditional Chinese panel mirrors the others through the *_tw ids, and
                    // its load handlers pass "1028".
                    if ((convertView!!.findViewById<View>(R.id.tw_doc) as LinearLayout).visibility
                            == View.GONE) {
                        expander2.setImageResource(com.renbevik.deltadrivetool.R.drawable.expand_less)
                        (convertView!!.findViewById<View>(R.id.tw_doc) as LinearLayout).visibility =
                            View.VISIBLE
                        // The language folder here is "Traditional Chinese", taken from the row
                        // title.
                        val userManualFile =
                            File("$userManualPath/${languageName}/${seriesName}-UserManual.pdf")
                        val dataSheetFile =
                            File("$dataSheetPath/${languageName}/${seriesName}-DataSheet.pdf")
                        val loadUserManualTwButton: ImageButton =
                            convertView!!.findViewById(R.id.btn_loadUM_tw)
                        val viewUserManualTwButton: Button =
                            convertView!!.findViewById(R.id.view_fileUM_tw)
                        val deleteUserManualTwButton: ImageButton =
                            convertView!!.findViewById(R.id.btn_deleteUM_tw)
                        val loadDataSheetTwButton: ImageButton =
                            convertView!!.findViewById(R.id.btn_loadDS_tw)
                        val viewDataSheetTwButton: Button =
                            convertView!!.findViewById(R.id.view_fileDS_tw)
                        val deleteDataSheetTwButton: ImageButton =
                            convertView!!.findViewById(R.id.btn_deleteDS_tw)
                        if (!userManualFile.exists()) {
                            loadUserManualTwButton.isEnabled = true
                            viewUserManualTwButton.isEnabled = false
                            viewUserManualTwButton.setBackgroundColor(disabledColor)
                            deleteUserManualTwButton.isEnabled = false
                        } else {
                            loadUserManualTwButton.isEnabled = false
                            viewUserManualTwButton.isEnabled = true
                            viewUserManualTwButton.setBackgroundColor(highlightColor)
                            deleteUserManualTwButton.isEnabled = true
                        }
                        loadUserManualTwButton.setOnClickListener {
                            if(isOnline(context)){
                            (fragment.activity as ScreenController).showMessage(
                                    "Downloading Catalog...",
                                    "Please wait"
                                )
                            this@DocumentsAdapterPump.seriesName = seriesName
                            // User manual: "1" with "1028".
                            fileDownloader.downloadManualFile(
                                    appId,
                                    "1",
                                    "1028",
                                    this@DocumentsAdapterPump,
                                    loadUserManualTwButton,
                                    viewUserManualTwButton,
                                    deleteUserManualTwButton
                                )
                            }
                            else{
                                Log.d(TAG, "Not connected to Internet")

                                val msg = messageHandler.obtainMessage()
                                val bundle = Bundle()
                                bundle.putString("Internet", "Please check your internet connection")
                                msg.data = bundle
                                messageHandler.sendMessage(msg)
                            }
                        }
                        viewUserManualTwButton.setOnClickListener {
                            val bundle = Bundle()
                            bundle.putSerializable("language", languageName.toString())
                            bundle.putSerializable("fileType", "UserManual")
                            bundle.putSerializable("series", seriesName.toString())

                            NavHostFragment.findNavController(fragment)
                                .navigate(
                                    fragment.requireActivity().resources.getIdentifier(
                                        "from_doc_list_to_view_doc",
                                        "id",
                                        (fragment.requireActivity() as DeviceHost).resourcePackage
                                    ),
                                    bundle,
                                    null,
                                    null
                                )
                        }
                        deleteUserManualTwButton.setOnClickListener {
                            val text: CharSequence = "File deleted succesfully"
                            val duration = Toast.LENGTH_SHORT
                            val toast = Toast.makeText(context, text, duration)
                            val textView = toast.view.findViewById<TextView>(android.R.id.message)
                            textView.setTextColor(Color.WHITE)
                            toast.view.setBackgroundColor(highlightColor)
                            toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 500)
                            toast.show()


                            userManualFile.delete()
                            loadUserManualTwButton.isEnabled = true
                            viewUserManualTwButton.isEnabled = false
                            viewUserManualTwButton.setBackgroundColor(disabledColor)
                            deleteUserManualTwButton.isEnabled = false
                        }
                        if (!dataSheetFile.exists()) {
                            loadDataSheetTwButton.isEnabled = true
                            viewDataSheetTwButton.isEnabled = false
                            viewDataSheetTwButton.setBackgroundColor(disabledColor)
                            deleteDataSheetTwButton.isEnabled = false
                        } else {
                            loadDataSheetTwButton.isEnabled = false
                            viewDataSheetTwButton.isEnabled = true
                            viewDataSheetTwButton.setBackgroundColor(highlightColor)
                            deleteDataSheetTwButton.isEnabled = true
                        }
                        loadDataSheetTwButton.setOnClickListener {
                            if(isOnline(context)){
                            (fragment.activity as ScreenController).showMessage(
                                    "Downloading Technical Document...",
                                    "Please wait"
                                )
                            this@DocumentsAdapterPump.seriesName = seriesName
                            // Data sheet: "2" with "1028".
                            fileDownloader.downloadManualFile(
                                    appId,
                                    "2",
                                    "1028",
                                    this@DocumentsAdapterPump,
                                    loadDataSheetTwButton,
                                    viewDataSheetTwButton,
                                    deleteDataSheetTwButton
                                )
                            }
                            else{
                                Log.d(TAG, "Not connected to Internet")

                                val msg = messageHandler.obtainMessage()
                                val bundle = Bundle()
                                bundle.putString("Internet", "Please check your internet connection")
                                msg.data = bundle
                                messageHandler.sendMessage(msg)
                            }
                        }
                        viewDataSheetTwButton.setOnClickListener {
                            val bundle = Bundle()
                            bundle.putSerializable("language", languageName.toString())
                            bundle.putSerializable("fileType", "DataSheet")
                            bundle.putSerializable("series", seriesName.toString())

                            NavHostFragment.findNavController(fragment)
                                .navigate(
                                    fragment.requireActivity().resources.getIdentifier(
                                        "from_doc_list_to_view_doc",
                                        "id",
                                        (fragment.requireActivity() as DeviceHost).resourcePackage
                                    ),
                                    bundle,
                                    null,
                                    null
                                )
                        }
                        deleteDataSheetTwButton.setOnClickListener {
                            val text: CharSequence = "File deleted succesfully"
                            val duration = Toast.LENGTH_SHORT
                            val toast = Toast.makeText(context, text, duration)
                            val textView = toast.view.findViewById<TextView>(android.R.id.message)
                            textView.setTextColor(Color.WHITE)
                            toast.view.setBackgroundColor(highlightColor)
                            toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 500)
                            toast.show()


                            // The last of the six delete handlers. Like the others it resets only
                            // its own document's three buttons.
                            dataSheetFile.delete()
                            loadDataSheetTwButton.isEnabled = true
                            viewDataSheetTwButton.isEnabled = false
                            viewDataSheetTwButton.setBackgroundColor(disabledColor)
                            deleteDataSheetTwButton.isEnabled = false
                        }
                    } else if (
                            (convertView!!.findViewById<View>(R.id.tw_doc) as LinearLayout).visibility
                            == View.VISIBLE
                            ) {
                        // Collapses the Traditional Chinese panel and restores the expand_more
                        // icon.
                        expander2.setImageResource(com.renbevik.deltadrivetool.R.drawable.expand_more)
                        (convertView!!.findViewById<View>(R.id.tw_doc) as LinearLayout).visibility =
                            View.GONE
                    }
                }
            }
        })
        // Returns the reused or newly inflated row. The !! uses above hold because convertView is
        // non-null once the inflate branch has run.
        return convertView
    }

    /**
     * Size of the inner list for this group. A group with an empty list has no children to expand.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return childBodies[groupPosition].size
    }

    /**
     * Returns the header string, which is also the series name used in paths.
     */
    override fun getGroup(groupPosition: Int): String {
        return groupHeaders[groupPosition]
    }

    /**
     * The number of groups follows groupHeaders alone, so childBodies must hold at least that many
     * lists.
     */
    override fun getGroupCount(): Int {
        return groupHeaders.size
    }

    /**
     * Group ids are their positions, which are unstable under reordering; hasStableIds reports
     * false to match.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * This sets groupTitleView to the title view of the group being bound.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        // Inflates only when no recycled group view is offered. A reused view gets its title and
        // icon overwritten below.
        if (convertView == null) {
            val inflater = context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            convertView = inflater.inflate(R.layout.documents_group_pump, null)
        }


        groupTitleView = convertView!!.findViewById(R.id.level1Title)
        groupTitleView.text = groupHeaders[groupPosition]
        // The icon follows isExpanded from the list, unlike the child expander, whose icon tracks
        // its own panel's visibility.
        val expander = convertView.findViewById<ImageView>(R.id.expander)
        expander.setImageResource(
            if (isExpanded) com.renbevik.deltadrivetool.R.drawable.expand_less
            else com.renbevik.deltadrivetool.R.drawable.expand_more)
        return convertView
    }

    /**
     * false tells the list that ids may change with the data, matching the position-based ids
     * above.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child reports selectable, so the list may also dispatch child clicks in addition to
     * the expander's own listener.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

        // Online means the active network runs over cellular or Wi-Fi.
        private fun isOnline(context: Context): Boolean {

            // Any other transport counts as offline: an active network over, for example, Ethernet
            // or a VPN-only link returns false.
            Log.d(TAG, "isOnline() called")
            try {
                val connectivityManager=context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                // activeNetwork is null when the device has no default network, which leads
                // straight to the false return below.
                val networkInfo: Network? = connectivityManager.activeNetwork
                if (networkInfo != null) {
                    val networkCapabilities =
                        connectivityManager.getNetworkCapabilities(networkInfo)
                    Log.d(TAG, "isOnline() exiting")
                    // If getNetworkCapabilities returns null, the !! throws inside the try, and
                    // the catch below turns that into false.
                    networkCapabilities!!.run {
                        // The first matching transport wins: cellular is tested before Wi-Fi, and
                        // either one yields true.
                        return when {
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                                true
                            }
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                                true
                            }
                            else -> false
                        }
                    }
                }
                else{
                    Log.d(TAG, "isOnline() exiting with false")
                }
            } catch (e: Exception) {
                // Any exception, including a failing cast of the system service, is logged and
                // falls through to the false return.
                Log.d(TAG, "isOnline: " + e.message)
                Log.d(TAG, "isOnline() exiting with false Exception")
            }
            // Reached when there is no active network or when an exception occurred.
            return false

        }

    /**
     * The suppression covers AsyncTask, which is deprecated on newer platform levels.
     */
    @Suppress("DEPRECATION")
    override fun bindRow(
        filePath: String?,
        language: String?,
        fileType: String?,
        loadDocumentsButton: ImageButton,
        viewDocumentsButton: Button,
        deleteDocumentsButton: ImageButton
    ) {
        // Launched in GlobalScope, so the work is tied to no view or fragment lifecycle and keeps
        // running after the screen goes away.
        GlobalScope.launch(Dispatchers.IO) {
            // A null filePath throws here, inside the coroutine, before any download starts.
            val path = filePath!!
            // seriesName is set by the load click and read once when the coroutine runs. Binding
            // rows does not set it, so a group bound later does not change this download's series.
            val series = seriesName
            // The coroutine already runs on Dispatchers.IO, so this switch keeps the same
            // dispatcher. The real work is handed to AsyncTask next.
            withContext(Dispatchers.IO) {
                // AsyncTask.execute(Runnable) uses AsyncTask's default serial executor, so the
                // downloads started here run one after another, queued behind any other AsyncTask
                // work in the process.
                AsyncTask.execute {
                    // Gets the adapter, the non-null language and fileType, the series captured
                    // above, the path, and the row's three buttons. A null language or fileType
                    // throws inside the runnable, before downloadFile is called.
                    PumpDocumentDownload(
                        this@DocumentsAdapterPump,
                        language!!,
                        fileType!!,
                        series,
                        path,
                        loadDocumentsButton,
                        viewDocumentsButton,
                        deleteDocumentsButton
                    ).downloadFile()
                }
            }
        }
    }
}
