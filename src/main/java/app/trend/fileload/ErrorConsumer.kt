/*
 * Error callback for an Rx download: it shows the throwable's localized message as a short toast
 * and then closes the activity's progress message through ScreenController.
 */
package app.trend.fileload

import android.widget.Toast
import app.callback.ScreenController
import com.renbevik.deltadrivetool.presentation.trend.views.TrendLoadFragment
import io.reactivex.functions.Consumer

class ErrorConsumer(private val fragment: TrendLoadFragment) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Toast.makeText(fragment.context, e.localizedMessage, Toast.LENGTH_SHORT).show()
        (fragment.activity as ScreenController).dismiss()
    }
}
