package presentation.pump_function_page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.renbevik.deltadrivetool.pump.R

/**
 * The clean function's page, the destination of the settings hub's clean label: shows its title.
 */
class CleanFuncFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_clean_func, container, false)
}
