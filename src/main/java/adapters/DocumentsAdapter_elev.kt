/*
 * Shows elevator document series as an expandable list: each group is a series name from header,
 * and each child is a language label from body. Expanding an English child opens a panel with
 * load, view and delete buttons for a user manual and a data sheet. The Chinese labels open a
 * panel that has no document buttons. Button states follow whether the PDF already exists under
 * the documents backup folder. A load click checks connectivity and then calls SeriesFileLoader
 * with the adapter as RowBinder, and bindRow later runs an ElevDocumentDownload on an IO
 * coroutine. View clicks navigate with a bundle, and delete clicks remove the local file.
 */
package adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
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

import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

import com.renbevik.deltadrivetool.R as BaseR
import app.language.AppGlobals
import app.download.files.SeriesFileLoader
import com.renbevik.deltadrivetool.elevator.R
import app.callback.DeviceHost
import app.callback.ScreenController
import app.callback.RowBinder
import app.download.ByteConverter
import app.download.FileDownloader

import io.reactivex.disposables.Disposable
import okhttp3.OkHttpClient

import presentation.documents_page.DocumentsFragment_elev

/**
 * body needs an entry for every index of header, or getChildrenCount and getChildView throw
 * IndexOutOfBoundsException. context is nullable in the type, but both view builders dereference
 * it with !!, so it must be non-null whenever the list binds rows.
 */
class DocumentsAdapter_elev(
     val context: Context?,
     val fragment: DocumentsFragment_elev,
     private val header: List<String>,
     private val body: List<List<String>> ) : BaseExpandableListAdapter(), RowBinder {

     /**
      * Set only inside the English expander listener, so they stay uninitialized until a panel is
      * first opened. Each expansion overwrites them with that row's files.
      */
     private lateinit var fileUserManual: File
     private lateinit var fileDataSheet: File

     /**
      * Hold the buttons of the English panel expanded most recently. Each expansion overwrites
      * them, so they refer to one row only until another row opens.
      */
     lateinit var loadUMButt_eng:ImageButton
     lateinit var loadDSButt_eng:ImageButton
     lateinit var viewUMButt_eng:Button
     lateinit var viewDSButt_eng:Button
     lateinit var deleteUMButt_eng:ImageButton
     lateinit var deleteDSButt_eng:ImageButton

     /**
      * Overwritten by every getGroupView call, so it refers to the header bound last.
      */
     private lateinit var title1: TextView
     /**
      * Read from resources on each child bind and 0 before the first one. Delete listeners and the
      * button-state checks read them.
      */
     var disabledColor = 0
     var enabledColor = 0
     /** The running document download (ElevDocumentDownload). */
     var dlg: Disposable? = null
     /**
      * Set on each child bind to that row's group header. bindRow falls back to it when the load
      * button has no String tag, so it can name a group other than the clicked one.
      */
     lateinit var seriesName: String

     /**
      * Rebuilt per child bind. For series "X1" the user manual folder is
      * <folderName>/Elevator/DocumentsBackup/UserManual/X1.
      */
     private var userManualPath = ""
     private var dataSheetPath = ""

     /**
      * Passed unchanged as the first argument of both downloadSeriesFile calls.
      */
     val catalogId = "YOUR_CATALOG_ID"

     /**
      * Returns true only when the active network has cellular or Wi-Fi transport. An active
      * network with any other transport, such as Ethernet, reaches the final false. A null context
      * fails the cast, null capabilities throw, and a missing network-state permission raises
      * SecurityException; the catch turns each of these into false.
      */
     private fun isOnline2(context: Context?): Boolean {
          Log.d(ByteConverter.TAG, "isOnline() called")
          try {
               val connMgr = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
               val activeNetwork = connMgr.activeNetwork
               if (activeNetwork != null) {
                    // connected to a network; online only over cellular or wifi
                    val capabilities = connMgr.getNetworkCapabilities(activeNetwork)
                    Log.d(ByteConverter.TAG, "isOnline() exiting")
                    if (capabilities == null) {
                         throw NullPointerException()
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                         return true
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                         return true
                    }
               } else {
                    Log.d(ByteConverter.TAG, "isOnline() exiting with false")
                    return false
               }
          } catch (e: Exception) {
               Log.d(ByteConverter.TAG, "isOnline: " + e.message)
               Log.d(ByteConverter.TAG, "isOnline() exiting with false Exception")
               return false
          }
          // Reached when capabilities exist but neither checked transport is present.
          return false
     }

     /**
      * Download callback from the row binder. The series comes from the tag that the load button
      * got when its panel was opened, falling back to seriesName.
      */
     override fun bindRow(
          filePath: String?,
          language: String?,
          fileType: String?,
          loadFileButt: ImageButton,
          viewFileButt: Button,
          deleteFileButt: ImageButton
     ){

          var docType = fileType
          // The work runs in GlobalScope on Dispatchers.IO, so bindRow returns at once and the job
          // is tied to neither the adapter nor the fragment.
          GlobalScope.launch(Dispatchers.IO) {
               // A null filePath throws inside the coroutine, not at the call site.
               val documentId = filePath!!
               // The tag holds the row's series, set when its English panel opened. A missing or
               // non-String tag falls back to seriesName.
               val documentName = (loadFileButt.tag as? String) ?: seriesName
               // The coroutine is already on Dispatchers.IO, so this keeps the same dispatcher.
               // The !! on language and docType also fail inside the coroutine, not in the caller.
               withContext(Dispatchers.IO) {
                    // Receives the language, document type, series, document id and this row's
                    // three buttons, then starts the download.
                    var download = ElevDocumentDownload(this@DocumentsAdapter_elev, language!!, docType!!, documentName, documentId, loadFileButt,viewFileButt,deleteFileButt)
                    download.downloadFile()
               }
          }
     }

     /**
      * Built on first access with a default OkHttpClient.
      */
     val fileDownloader: FileDownloader by lazy {
          FileDownloader(OkHttpClient.Builder().build())
     }
     /**
      * Built with the adapter's context when the adapter is constructed.
      */
     private val seriesFileLoader: SeriesFileLoader = SeriesFileLoader(context)

     /**
      * Handler() with no Looper binds to the Looper of the thread that constructs the adapter.
      * Load listeners post an offline message here, and the toast shows the bundle's "Internet"
      * string in white on the error background.
      */
     private val mHandler: Handler = object : Handler() {
          override fun handleMessage(msg: Message?) {
               val toast = Toast.makeText(
                    context,
                    msg?.data?.getString("Internet"), Toast.LENGTH_SHORT
               )
               toast.view!!.setBackgroundResource(R.drawable.error_msg_background_elev)
               val text =
                    toast.view!!.findViewById<View>(android.R.id.message) as TextView
               text.setTextColor(Color.WHITE)
               toast.show()
          }
     }

     override fun getChild(groupPosititon: Int, childPosititon: Int): Any {
          // Returns the language label at body[group][child].
          return body[groupPosititon][childPosititon]
     }
     override fun getChildId(groupPosition: Int, childPosition: Int): Long {
          // Ids are only the child position, so they repeat across groups; hasStableIds reports
          // false to match.
          return childPosition.toLong()
     }

     /**
      * Binds one language row: sets the label, rebuilds the backup paths for its series, collapses
      * both panels and installs an expander listener. The document panel is built only when that
      * listener opens it.
      */
     @SuppressLint("UseCompatLoadingForDrawables")
     override fun getChildView(
          groupPosition: Int,
          childPosition: Int,
          isLastChild: Boolean,
          convertView: View?,
          parent: ViewGroup?
     ): View? {
          var convertView = convertView
          val infalInflater = context!!
               .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

          if (convertView == null) {
               // Inflated without a parent, so the root layout's parameters are not applied.
               // Recycled rows skip this; their panels are collapsed below.
               convertView = infalInflater.inflate(R.layout.documents_group_child_ele, null)
          }

          // Reread on every bind; listeners read the fields at click time.
          disabledColor = convertView!!.resources.getColor(BaseR.color.view_document_disabled_color, null)
          enabledColor = convertView.resources.getColor(BaseR.color.delta_drive_blue_color, null)

          // The series is the header of this row's group.
          seriesName = header[groupPosition]
          // Row-local copies keep this bind's series and paths. The shared fields change with
          // every later bind before any click can happen.
          val rowSeriesName = seriesName

          val level2Child =
               convertView.findViewById<View>(R.id.level2Title) as TextView
          level2Child.setText(body[groupPosition][childPosition])

          // This is the language label, not the series. The listener compares it to "English" and
          // the Chinese names and uses it as both a folder name and a bundle value.
          val seriesNameChild = level2Child.text

          // With series "X1", the data sheet folder becomes
          // <folderName>/Elevator/DocumentsBackup/DataSheet/X1.
          userManualPath = AppGlobals.folderName.absolutePath + "/Elevator/DocumentsBackup/UserManual/" + seriesName
          dataSheetPath = AppGlobals.folderName.absolutePath + "/Elevator/DocumentsBackup/DataSheet/" + seriesName
          val rowUserManualPath = userManualPath
          val rowDataSheetPath = dataSheetPath

          // Resetting the icon and hiding both panels makes a recycled view start collapsed, even
          // if its previous row was open.
          val expander = convertView.findViewById<View>(R.id.expander2) as ImageView
          expander.setImageResource(BaseR.drawable.expand_more)
          convertView.findViewById<LinearLayout>(R.id.eng_doc).visibility = View.GONE
          convertView.findViewById<LinearLayout>(R.id.no_doc).visibility = View.GONE
          // Each bind replaces the listener, so it acts on the current label and captured paths.
          // Labels other than the three exact strings do nothing.
          expander.setOnClickListener(View.OnClickListener {
               if(level2Child.text == "English"){
                    if (convertView!!.findViewById<LinearLayout>(R.id.eng_doc).visibility == View.GONE) {
                         expander.setImageResource(BaseR.drawable.expand_less)
                         convertView!!.findViewById<LinearLayout>(R.id.eng_doc).visibility = View.VISIBLE
                         // These class-level files are replaced on each expansion. The delete
                         // handlers act on the files of this row.
                         fileUserManual = File(
                              rowUserManualPath + "/" + seriesNameChild + "/" + rowSeriesName + "-UserManual.pdf"
                         )
                         // With series "X1" and label "English", the files are
                         // .../UserManual/X1/English/X1-UserManual.pdf and
                         // .../DataSheet/X1/English/X1-DataSheet.pdf.
                         fileDataSheet = File(
                              rowDataSheetPath + "/" + seriesNameChild + "/" + rowSeriesName + "-DataSheet.pdf"
                         )
                         // Delete listeners capture these, so each removes this row's file even
                         // after another expansion replaces the fields.
                         val rowUserManual = fileUserManual
                         val rowDataSheet = fileDataSheet

                         // The shared button fields are also replaced here. The handlers below use
                         // this row's copies.
                         loadUMButt_eng = convertView!!.findViewById(R.id.btn_loadUM_eng)
                         viewUMButt_eng = convertView!!.findViewById(R.id.view_fileUM_eng)
                         deleteUMButt_eng = convertView!!.findViewById(R.id.btn_deleteUM_eng)
                         loadDSButt_eng = convertView!!.findViewById(R.id.btn_loadDS_eng)
                         viewDSButt_eng = convertView!!.findViewById(R.id.view_fileDS_eng)
                         deleteDSButt_eng = convertView!!.findViewById(R.id.btn_deleteDS_eng)
                         val rowLoadUM = loadUMButt_eng
                         val rowViewUM = viewUMButt_eng
                         val rowDeleteUM = deleteUMButt_eng
                         val rowLoadDS = loadDSButt_eng
                         val rowViewDS = viewDSButt_eng
                         val rowDeleteDS = deleteDSButt_eng
                         // The tag carries the series into bindRow through the load button.
                         rowLoadUM.tag = rowSeriesName
                         rowLoadDS.tag = rowSeriesName

                         // File presence at expansion sets the state. A missing file enables only
                         // load; an existing file enables view and delete and paints view in the
                         // enabled color.
                         if(!fileUserManual.exists()) {
                              loadUMButt_eng.setEnabled(true)
                              viewUMButt_eng.setEnabled(false)
                              viewUMButt_eng.setBackgroundColor(disabledColor)
                              deleteUMButt_eng.setEnabled(false)
                         }else{
                              loadUMButt_eng.setEnabled(false)
                              viewUMButt_eng.setEnabled(true)
                              viewUMButt_eng.setBackgroundColor(enabledColor)
                              deleteUMButt_eng.setEnabled(true)
                         }
                         loadUMButt_eng.setOnClickListener(View.OnClickListener {
                              // Online check happens per click, not at expansion.
                              if(isOnline2(context)){
                                   (fragment.activity as ScreenController).showMessage(
                                        "Downloading Catalog...",
                                        "Please wait"
                                   )
                                   // "this" is the adapter, since a Kotlin lambda has no receiver
                                   // of its own, so it becomes the RowBinder callback. The user
                                   // manual button passes "1" and the data sheet button passes
                                   // "2".
                                   seriesFileLoader.downloadSeriesFile(catalogId,"1","1033",this,rowLoadUM,rowViewUM,rowDeleteUM)
                              }else{
                                   Log.d(ByteConverter.TAG, "Not connected to Internet")
                                   // Offline: the text travels under the "Internet" key, which is
                                   // the key handleMessage reads.
                                   val msg = mHandler.obtainMessage()
                                   val bundle = Bundle()
                                   bundle.putString("Internet", "Please check your internet connection")
                                   msg.data = bundle
                                   mHandler.sendMessage(msg)

                              }
                         })
                         viewUMButt_eng.setOnClickListener(View.OnClickListener {
                              val bundle = Bundle()
                              // Uses the captured series, so the opened document matches this row
                              // and not the series bound last.
                              bundle.putSerializable("language", seriesNameChild.toString())
                              bundle.putSerializable("fileType", "UserManual")
                              bundle.putSerializable("series", rowSeriesName)
                              // The action ID is looked up by name in the package returned by
                              // getResourcePackage. The bundle keys language, fileType and series
                              // must match what the target screen reads.
                              fragment.findNavController().navigate(
                                   fragment.requireActivity().resources.getIdentifier(
                                        "from_doc_list_to_view_doc", "id",
                                        (fragment.requireActivity() as DeviceHost).getResourcePackage()
                                   ), bundle, null, null)
                         })
                         // Shows the toast first, then deletes the file and returns the buttons to
                         // the no-file state: load on, view and delete off, view in the disabled
                         // color. The toast fills the width with a y offset of 500.
                         deleteUMButt_eng.setOnClickListener(View.OnClickListener {
                              val toast = Toast.makeText(
                                   context,
                                   "File deleted succesfully",
                                   Toast.LENGTH_SHORT
                              )
                              val text =
                                   toast.view!!.findViewById<View>(android.R.id.message) as TextView
                              text.setTextColor(Color.WHITE)
                              toast.view!!.setBackgroundColor(enabledColor)
                              toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 500)
                              toast.show()
                              rowUserManual.delete()
                              rowLoadUM.setEnabled(true)
                              rowViewUM.setEnabled(false)
                              rowViewUM.setBackgroundColor(disabledColor)
                              rowDeleteUM.setEnabled(false)
                         })

                         // Applies the same state rule as for the user manual to the data sheet
                         // file.
                         if(!fileDataSheet.exists()) {
                              loadDSButt_eng.setEnabled(true)
                              viewDSButt_eng.setEnabled(false)
                              viewDSButt_eng.setBackgroundColor(disabledColor)
                              deleteDSButt_eng.setEnabled(false)
                         }else{
                              loadDSButt_eng.setEnabled(false)
                              viewDSButt_eng.setEnabled(true)
                              viewDSButt_eng.setBackgroundColor(enabledColor)
                              deleteDSButt_eng.setEnabled(true)
                         }
                         loadDSButt_eng.setOnClickListener(View.OnClickListener {
                              // Same flow as the user manual load, with different message text and
                              // "2" as the second argument.
                              if(isOnline2(context)){
                                   (fragment.activity as ScreenController).showMessage(
                                        "Downloading Technical Document...",
                                        "Please wait"
                                   )
                                   seriesFileLoader.downloadSeriesFile(catalogId,"2","1033",this,rowLoadDS,rowViewDS,rowDeleteDS)
                              }else{
                                   Log.d(ByteConverter.TAG, "Not connected to Internet")
                                   val msg = mHandler.obtainMessage()
                                   val bundle = Bundle()
                                   bundle.putString("Internet", "Please check your internet connection")
                                   msg.data = bundle
                                   mHandler.sendMessage(msg)
                              }

                         })
                         // Same navigation action and bundle keys as the user manual view, with
                         // fileType "DataSheet".
                         viewDSButt_eng.setOnClickListener(View.OnClickListener {
                              val bundle = Bundle()
                              bundle.putSerializable("language", seriesNameChild.toString())
                              bundle.putSerializable("fileType", "DataSheet")
                              bundle.putSerializable("series", rowSeriesName)
                              fragment.findNavController().navigate(
                                   fragment.requireActivity().resources.getIdentifier(
                                        "from_doc_list_to_view_doc", "id",
                                        (fragment.requireActivity() as DeviceHost).getResourcePackage()
                                   ), bundle, null, null)
                         })
                         // Mirrors the user manual delete, for the data sheet file and buttons.
                         deleteDSButt_eng.setOnClickListener(View.OnClickListener {
                              val toast = Toast.makeText(
                                   context,
                                   "File deleted succesfully",
                                   Toast.LENGTH_SHORT
                              )
                              val text =
                                   toast.view!!.findViewById<View>(android.R.id.message) as TextView
                              text.setTextColor(Color.WHITE)
                              toast.view!!.setBackgroundColor(enabledColor)
                              toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 500)
                              toast.show()
                              rowDataSheet.delete()
                              rowLoadDS.setEnabled(true)
                              rowViewDS.setEnabled(false)
                              rowViewDS.setBackgroundColor(disabledColor)
                              rowDeleteDS.setEnabled(false)
                         })
                    }else if(convertView!!.findViewById<LinearLayout>(R.id.eng_doc).visibility == View.VISIBLE){
                         expander.setImageResource(BaseR.drawable.expand_more)
                         convertView!!.findViewById<LinearLayout>(R.id.eng_doc).visibility = View.GONE
                    }

               }else if(level2Child.text == "Simplified Chinese"){
                    // The Chinese labels share the no_doc panel and only toggle it; no paths or
                    // buttons are set up.
                    if (convertView!!.findViewById<LinearLayout>(R.id.no_doc).visibility == View.GONE) {
                         expander.setImageResource(BaseR.drawable.expand_less)
                         convertView!!.findViewById<LinearLayout>(R.id.no_doc).visibility = View.VISIBLE
                    }else if(convertView!!.findViewById<LinearLayout>(R.id.no_doc).visibility == View.VISIBLE){
                         expander.setImageResource(BaseR.drawable.expand_more)
                         convertView!!.findViewById<LinearLayout>(R.id.no_doc).visibility =
                              View.GONE
                    }

               }else if(level2Child.text == "Traditional Chinese"){
                    // Same toggle as Simplified Chinese.
                    if (convertView!!.findViewById<LinearLayout>(R.id.no_doc).visibility == View.GONE) {
                         expander.setImageResource(BaseR.drawable.expand_less)
                         convertView!!.findViewById<LinearLayout>(R.id.no_doc).visibility = View.VISIBLE
                    }else if(convertView!!.findViewById<LinearLayout>(R.id.no_doc).visibility == View.VISIBLE){
                         expander.setImageResource(BaseR.drawable.expand_more)
                         convertView!!.findViewById<LinearLayout>(R.id.no_doc).visibility =
                              View.GONE
                    }
               }
          })
          return convertView
     }
     override fun getChildrenCount(groupPosititon: Int): Int {
          // Indexes body by group, so body needs an entry for each group in header.
          return body[groupPosititon].size
     }

     override fun getGroup(groupPosititon: Int): Any {
          return header[groupPosititon]
     }

     override fun getGroupCount(): Int {
          // The group count comes from header alone.
          return header.size
     }

     override fun getGroupId(groupPosititon: Int): Long {
          // Group ids are plain positions.
          return groupPosititon.toLong()
     }

     /**
      * Sets title1 on every bind.
      */
     override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View? {
          var convertView = convertView
          val headerTitle = getGroup(groupPosition) as String
          // Recycled header views are reused; the title and icon are reset below on every bind.
          if (convertView == null) {
               val infalInflater = context!!
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
               convertView = infalInflater.inflate(R.layout.documents_group_ele, null)
          }
          title1 = convertView!!.findViewById<TextView>(R.id.level1Title)

          title1.setText(headerTitle)

          val expander = convertView.findViewById<View>(R.id.expander) as ImageView
          // The icon follows the list's own expanded state, unlike child rows, whose panels the
          // adapter toggles itself.
          expander.setImageResource(if (isExpanded) BaseR.drawable.expand_less else BaseR.drawable.expand_more)

          return convertView
     }

     override fun hasStableIds(): Boolean {
          // false because group and child ids are positions rather than lasting identities.
          return false
     }

     override fun isChildSelectable(groupPosititon: Int, childPosititon: Int): Boolean {
          // Every child row can be selected.
          return true
     }
}
