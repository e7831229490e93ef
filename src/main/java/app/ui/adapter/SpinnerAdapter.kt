/*
 * Supplies spinner entries whose closed and drop-down views both show the item text beside an icon
 * tinted by a color looked up from that same text. Both view methods go through createView, which
 * inflates a new view from layoutResId on each call instead of reusing convertView.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.download.RegisterTables
import com.renbevik.deltadrivetool.R

class SpinnerAdapter(context: Context, var layoutResId: Int, var items: Array<String>) : ArrayAdapter<String>(context, layoutResId, items) {

    var inflater: LayoutInflater
    fun createView(position: Int, parent: ViewGroup): View {
        val view = inflater.inflate(layoutResId, null)
        (view.findViewById<View>(R.id.spinnerHeader) as TextView).text = items[position]
        val icon = view.findViewById<View>(R.id.spinnerImg) as ImageView
        // Each item text needs a matching entry in RegisterTables.colorHexByName holding a string
        // that Color.parseColor accepts, such as the "#RRGGBB" form.
        icon.setColorFilter(Color.parseColor(RegisterTables.colorHexByName.get(items[position])))
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createView(position, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createView(position, parent)
    }

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
