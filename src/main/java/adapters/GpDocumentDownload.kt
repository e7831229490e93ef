/*
 * Downloads one general-purpose document as a PDF into a backup folder under GP, keyed by document
 * type, name and language, and updates three row controls from the result. downloadFile builds the
 * path, then subscribes to the downloader held in the adapter's fileDownloaderLazy, whose value is
 * created on first access. The transfer runs on an I/O thread and the callbacks run on the main
 * thread. GpDownloadResultHandler ignores progress, and the error and completion callbacks dismiss
 * the host ScreenController before showing a toast or changing controls.
 */
package adapters

import android.graphics.Color
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import app.language.AppGlobals
import com.renbevik.deltadrivetool.generalpurpose.R
import app.callback.ScreenController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

class GpDocumentDownload(private val adapter: DocumentsAdapter_gp,
                           private val languageId: String,
                           private val docType: String,
                           private val documentName: String,
                           private val downloadUrl: String,
                           private val docOpen: ImageButton,
                           private val docPress: Button,
                           private val docDown: ImageButton) {

    fun downloadFile() {
        val language = if (languageId == "1033")
            "English"
        else if (languageId == "2052")
            "Simplified Chinese"
        else if (languageId == "1028")
            "Traditional Chinese"
        else
            ""

        var folder = File("")
        var filename = ""
        // create the download folder
        if (docType == "1") {       //User Manual Document
            folder = File(AppGlobals.getFolderName().absolutePath + "/GP/DocumentsBackup/UserManual/" + documentName + "/" + language)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            filename = "$documentName-UserManual"
        } else if (docType == "2") {   //Data Sheet Document
            // Example: docType "2", documentName "B" and languageId "2052" give
            // <root>/GP/DocumentsBackup/DataSheet/B/Simplified Chinese and the file
            // B-DataSheet.pdf.
            folder = File(AppGlobals.getFolderName().absolutePath + "/GP/DocumentsBackup/DataSheet/" + documentName + "/" + language)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            filename = "$documentName-DataSheet"
        }
        // download file
        val pdf = File(folder, filename + ".pdf")

        // The returned Disposable overwrites adapter.dialog. Because of retry(5), there are up to
        // six attempts in total before the error callback runs, and each attempt targets the same
        // pdf file.
        adapter.dialog = adapter.fileDownloaderLazy.value
                .download(downloadUrl, pdf)
                .throttleFirst(2, TimeUnit.SECONDS)
                .retry(5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GpDownloadResultHandler, Consumer<Throwable> {
                    (adapter.fragment.activity as ScreenController).dismiss()
                    val msg = if (downloadUrl == "") "Document does not exist" else "Invalid Link"
                    val toast = Toast.makeText(adapter.context, msg, Toast.LENGTH_SHORT)
                    val view = toast.view
                    view.setBackgroundResource(R.drawable.error_msg_background_gp) //Background Color
                    val text = view.findViewById(android.R.id.message) as TextView
                    text.setTextColor(Color.WHITE)
                    toast.show()

                    // Failed state: open stays usable while press and download are disabled, and
                    // press is tinted adapter.gray.
                    docOpen.isEnabled = true
                    docPress.isEnabled = false     //disable pressing
                    docPress.setBackgroundColor(adapter.gray)
                    docDown.isEnabled = false

                }, Action {
                    (adapter.fragment.activity as ScreenController).dismiss()
                    // A completed download smaller than 1024 bytes, for example 300 bytes, counts
                    // as an invalid link: the toast is shown, the file is deleted and the row gets
                    // the failed state.
                    if (pdf.readBytes().size < 1024) {
                        val toast = Toast.makeText(adapter.context, "Invalid Link", Toast.LENGTH_SHORT)
                        val view = toast.view
                        view.setBackgroundResource(R.drawable.error_msg_background_gp) //Background Color
                        val text = view.findViewById(android.R.id.message) as TextView
                        text.setTextColor(Color.WHITE)
                        toast.show()
                        pdf.delete()

                        docOpen.isEnabled = true
                        docPress.isEnabled = false     //disable pressing
                        docPress.setBackgroundColor(adapter.gray)
                        docDown.isEnabled = false
                    } else {

                        // Only a file of at least 1024 bytes reaches here; the controls flip from
                        // the failed state and press turns adapter.yellow.
                        docOpen.isEnabled = false
                        docPress.isEnabled = true     //press
                        docPress.setBackgroundColor(adapter.yellow)
                        docDown.isEnabled = true

                    }
                })
    }
}
