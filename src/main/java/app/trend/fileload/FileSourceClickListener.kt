/*
 * Handles the confirm button of the file-source dialog. With the local option checked it opens the
 * system picker for a plain text file, and the result comes back to the fragment under request
 * code 3. Otherwise it reads the link from urlRef, accepts it only if it ends in .txt, and
 * downloads it into the TrendData folder under a name that does not clash with an existing file.
 * The Rx chain reports to ErrorConsumer and DownloadCompleteAction, and its subscription is kept
 * in fragment.actionMode.
 */
package app.trend.fileload

import android.content.DialogInterface
import android.content.Intent
import android.widget.RadioButton
import android.widget.Toast
import app.callback.ScreenController
import app.download.FileDownloader
import app.language.AppGlobals
import com.renbevik.deltadrivetool.presentation.trend.views.TrendLoadFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class FileSourceClickListener(
    private val fragment: TrendLoadFragment,
    private val localRadio: RadioButton,
    private val urlRef: Ref.ObjectRef<String>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (localRadio.isChecked) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "text/plain"
            fragment.startActivityForResult(intent, 3)
        } else {
            // Trimming first lets a pasted link with stray spaces still pass the case-insensitive
            // .txt check.
            val trimmedResponse = urlRef.element.trim()

            if (trimmedResponse.endsWith(".txt", true)) {
                urlRef.element = trimmedResponse
                // A link with neither prefix gets http prepended before it is used for the
                // download.
                if (!urlRef.element.startsWith("https:") && !urlRef.element.startsWith("http:"))
                    urlRef.element = "http://${urlRef.element}"
                val response = urlRef.element
                (fragment.activity as ScreenController).showMessage("Downloading File", null)
                // The client is created only when the download call below first reads it.
                val fileDownloader by lazy { ApiClientFactory.INSTANCE.invoke() }
                val folder = File(AppGlobals.getFolderName(), "TrendData")
                val segments = response.split("/")
                // The file name is the text after the last slash of the link.
                val fileName = segments[segments.size - 1]
                val baseName = fileName.substringBeforeLast('.')
                var destination = File(folder.absolutePath + "/" + fileName)
                var copyIndex = 1
                // Append "(n)" to the name until no file with that name exists
                while (destination.exists()) {
                    // If report.txt and report(1).txt both exist, the loop tries report(1).txt,
                    // then report(2).txt, and stops at the first that is free.
                    val copyName = "$baseName($copyIndex).txt"
                    destination = File(folder.absolutePath + "/" + copyName)
                    copyIndex++
                }
                // Going two seconds without a signal fails an attempt, and retry resubscribes up
                // to five more times, so up to six attempts run before ErrorConsumer sees the
                // error.
                fragment.actionMode = fileDownloader.download(response, destination)
                    .timeout(2, TimeUnit.SECONDS)
                    .retry(5)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NoOpConsumer.INSTANCE, ErrorConsumer(fragment), DownloadCompleteAction(fragment))
            } else {
                Toast.makeText(fragment.context,
                    "Only .txt link supported", Toast.LENGTH_LONG).show()
            }
        }

    }
}
