/*
 * Feeds parameter cards to a RecyclerView from the view model's list, which supplies every
 * position, id and count. Binding sets the card's data-binding variable and wires a drag handle
 * and a long-press on the value area to the callback. A drag step through isSame moves the item
 * inside the view model, diffs the old and new order to animate the move, and hands the new order
 * to the store listener. Value refreshes arrive as Bundle payloads that rewrite only the value
 * text instead of rebinding the whole card.
 */
package app.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.callback.ParamListListener
import app.callback.PairComparator
import app.callback.RecyclerCallback
import app.callback.Startable
import app.download.ItemDiffCallback
import app.model.Parameter
import com.renbevik.deltadrivetool.generalpurpose.R

class ParamAdapter(
        val viewModel: MonitorParamsViewModel,
        fragment: Fragment,
        val callback: RecyclerCallback,
        val store: ParamListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PairComparator {

    init {
        // Stable ids come from getItemId, so each parameter's paramId must be unique for moves and
        // animations to track the right card.
        setHasStableIds(true)
    }

    override fun isSame(fromPosition: Int, toPosition: Int): Boolean {
        // The copy keeps the pre-move order for the diff even if getParamList returns the list
        // being changed. For example, moving 0 to 2 in [A,B,C,D] removes A and inserts it at 2,
        // giving [B,C,A,D].
        val oldList = mutableListOf<Parameter>().apply {
            addAll(viewModel.getParamList())
        }
        viewModel.paramList.add(toPosition, viewModel.paramList.removeAt(fromPosition))
        val newList = viewModel.getParamList()
        submitDiff(oldList, newList)
        store.onParamsLoaded(newList)
        return true
    }

    override fun getItemId(position: Int) = viewModel.getParam(position).paramId.toLong()

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        val paramHolder = holder as ParamViewHolder<ViewDataBinding>
        // Only the first payload is read; a bundle without newValue just flushes pending bindings.
        if (payloads.isNotEmpty()) {
            val bundle = payloads[0] as Bundle
            if (bundle.containsKey("newValue")) {
                val cardValue = paramHolder.binding!!.root.findViewById<TextView>(R.id.cardValue)
                bundle.getString("newValue").also { cardValue.text = it }
            }
            paramHolder.binding!!.executePendingBindings()
        } else {
            bindHolder(paramHolder, position)
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): ViewHolder {
        return ParamViewHolder<ViewDataBinding>(LayoutInflater.from(group.context)
                .inflate(R.layout.card_gp, group, false))
    }

    override fun onViewRecycled(holder: ViewHolder) {
        val paramHolder = holder as ParamViewHolder<*>
        // clear the card's bound parameter variable
        paramHolder.binding!!.setVariable(8126464, null as? Parameter)
        paramHolder.binding!!.executePendingBindings()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindHolder(holder as ParamViewHolder<ViewDataBinding>, position)
    }

    fun bindHolder(holder: ParamViewHolder<ViewDataBinding>, position: Int) {
        val parameter = viewModel.getParam(position)
        // data-binding variable id of the card's parameter
        holder.binding!!.setVariable(8126464, parameter)
        // Returning false leaves the touch unconsumed, and only ACTION_DOWN on the handle notifies
        // the callback.
        holder.binding!!.root.findViewById<AppCompatImageView>(R.id.handle).setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> callback.onViewHolderBound(holder)
            }
            false
        }
        holder.binding!!.root.findViewById<LinearLayout>(R.id.layout_value).setOnLongClickListener {
            // adapterPosition is read at click time, so it reflects moves made after this card was
            // bound.
            callback.onItemClick(holder.binding!!.root, holder.adapterPosition)
            false
        }
        holder.binding!!.executePendingBindings()
    }

    fun submitDiff(oldList: List<Parameter>, newParamList: List<Parameter>) {
        DiffUtil.calculateDiff(ItemDiffCallback(oldList, newParamList)).also {
            it.dispatchUpdatesTo(this)
        }
    }

    inner class ParamViewHolder<T : ViewDataBinding>(view: View) : ViewHolder(view), Startable {

        val binding: T? = DataBindingUtil.bind<T>(view)

        /**
         * The cast requires the card_gp root to be a CardView; start shades the card grey and stop
         * restores it to white.
         */
        override fun start() {
            (itemView as CardView).setCardBackgroundColor(Color.parseColor("#E4E4E4"))
        }

        override fun stop() {
            (itemView as CardView).setCardBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }

    override fun getItemCount(): Int = viewModel.getParamList().size

}
