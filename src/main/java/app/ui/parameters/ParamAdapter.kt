/*
 * Binds a parameter list to rows showing id, name and the value with its unit, and passes a tapped
 * row's ParamItem to the ModelSelectionListener. A Bundle payload refreshes only the value text,
 * so callers can update live readings without rebinding the whole row.
 */
package app.ui.parameters

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.entity.ParamItem
import com.renbevik.deltadrivetool.R
import app.callback.ModelSelectionListener
import java.util.ArrayList

class ParamAdapter(
    var paramList: ArrayList<ParamItem>,
    private val listener: ModelSelectionListener
) : RecyclerView.Adapter<ParamAdapter.ParamViewHolder>() {

    override fun onBindViewHolder(holder: ParamViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onBindViewHolder(
        holder: ParamViewHolder,
        @SuppressLint("RecyclerView") position: Int,
        payloads: MutableList<Any?>
    ) {
        // Only the first payload is used, and it must be a Bundle. newValue and unit must both be
        // Strings or the casts throw.
        if (payloads.isNotEmpty()) {
            val data = payloads[0] as Bundle
            if (data.containsKey("newValue")) {
                val paramVal = holder.itemListBinding.findViewById<TextView>(R.id.paramValView)
                paramVal.text = data["newValue"] as String + " " + data["unit"] as String
            }
        } else {
            bindItem(holder, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ParamViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.paramitem_layout, parent, false
        )

        return ParamViewHolder(view)
    }

    /**
     * Both bind overloads use this when no payload is given.
     */
    private fun bindItem(holder: ParamViewHolder, position: Int) {
        val param = paramList[position]
        //data name show for user
        val textView = holder.itemListBinding.findViewById<TextView>(R.id.textView)
        textView.text = param.paramShowId
        //Parameter Name Text
        val paramName = holder.itemListBinding.findViewById<TextView>(R.id.paramNameView)
        paramName.text = param.name
        //Parameter Value
        val decimal = "%." + param.size.toInt() + "f"
        // size gives the decimal places: size 1 builds %.1f, so 12.345 becomes 12.3 before the
        // unit is appended.
        val paramVal: String = String.format(decimal, param.addressValue)
        val paramValView = holder.itemListBinding.findViewById<TextView>(R.id.paramValView)
        paramValView.text = "$paramVal " + param.unitName

        val paramItem = holder.itemListBinding.findViewById<LinearLayout>(R.id.paramItemLayout)
        // The listener is reset on every bind, so a recycled row reports the item it currently
        // shows.
        paramItem.setOnClickListener {
            listener.onItemSelected(param)
        }
    }

    override fun getItemCount(): Int = paramList.size

    class ParamViewHolder(var itemListBinding: View) : RecyclerView.ViewHolder(itemListBinding)
}
