/*
 * Shows the parameter list held by MonitorParamsViewModel as cards in a RecyclerView. The "LED
 * Indicators" parameter gets its own LED card layout. Rows are read from the view model by
 * position, and each row's stable id is its paramId. isSame reorders the view model list, diffs it
 * against a snapshot and reports the result to the ParamListListener. Partial updates arrive as a
 * Bundle payload whose key chooses the handler, and blinking LED buttons are tracked in
 * blinkAnimators so that a later state change or recycling can cancel them.
 */
package adapters

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.callback.PairComparator
import app.callback.ParamListListener
import app.callback.RecyclerCallback
import app.callback.Startable
import app.diff.SettingsDiffCallback
import app.model.Parameter
import app.monitor.dialogs.MonitorParamsViewModel

import com.renbevik.deltadrivetool.elevator.R

/**
 * The fragment parameter is taken but is not stored or read by the adapter; all row data comes
 * from monitorViewModel.
 */
class ParamListAdapter(private val monitorViewModel: MonitorParamsViewModel,
                                      fragment: Fragment,
                                      private val listener: RecyclerCallback,
                                      private val updater : ParamListListener
) : RecyclerView.Adapter<ParamListAdapter.ParamViewHolder>(),PairComparator {


    /**
     * Exposes the same view model and listener objects that the constructor received as plain Java
     * fields.
     */
    @JvmField val viewModel = monitorViewModel
    @JvmField val paramListListener = updater

    /**
     * Stable ids let RecyclerView match rows by paramId across diffs and moves, so every paramId
     * in the list must be unique.
     */
    init {
        setHasStableIds(true)

    }


    /**
     * Moves the item at first to index second. For example, with [A,B,C], first=0 and second=2,
     * removeAt returns A and the list becomes [B,C,A]. It always returns true.
     */
    override fun isSame(first:Int, second:Int):Boolean{
        val copyParamsList = ArrayList<Parameter>()
        copyParamsList.addAll(monitorViewModel.getParamList())

        // The move is done in place on the view model's list, so the ArrayList snapshot above is
        // the only record of the old order for the diff.
        val listPair = monitorViewModel.paramList
        listPair.add(second, monitorViewModel.paramList.removeAt(first))
        val newParamsList = monitorViewModel.getParamList()
        // The diff must run after the move, so that RecyclerView animates from the snapshot to the
        // new order before the updater sees the list.
        dispatchDiffUpdates(copyParamsList,newParamsList)
        updater.onParamsLoaded(newParamsList)

        return true
    }

    /**
     * A paramId that does not fit in an Int cannot occur here, because widening the Int to a Long
     * keeps its value.
     */
    override fun getItemId(position: Int): Long {
        return monitorViewModel.getParam(position).paramId.toLong()
    }

    /**
     * Returns 1 only for a parameter named "LED Indicators", compared case-insensitively, and 0
     * for every other name.
     */
    override fun getItemViewType(position: Int): Int {

        val param = monitorViewModel.getParam(position)
        return if(param.paramName.equals("LED Indicators",true)) 1 else 0

    }

    /**
     * Any view type other than 0 inflates the LED card. The binding is created in the
     * ParamViewHolder init.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParamViewHolder {
        var holder: ParamViewHolder
        if (viewType != 0) {
            // LED indicators
            val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.card_led, parent, false)
            holder = ParamViewHolder(view)
        } else {
            // Normal value indicators
            val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.card_normal, parent, false)
            holder = ParamViewHolder(view)
        }

        return holder
    }

    /**
     * Cancels any blink on the four buttons that can blink, so that no running animator keeps
     * driving a view that is being reused. The binding variable is then cleared.
     */
    override fun onViewRecycled(holder: ParamViewHolder) {
        listOf(R.id.btn_LED_RUN, R.id.btn_LED_STOP, R.id.btn_LED_REV, R.id.btn_LED_FWD).forEach { id ->
            holder.itemView.findViewById<View>(id)?.let { stopBlink(it) }
        }
        holder.binding!!.setVariable(8257536, null)
        holder.binding.executePendingBindings()
    }

    /**
     * This is the full bind, and it also runs whenever the payload version gets an empty payload
     * list.
     */
    override fun onBindViewHolder(holder: ParamViewHolder, position: Int) {
        val param: Parameter = monitorViewModel.getParam(position)

        holder.binding!!.setVariable(8257536, param)
        // Only ACTION_DOWN on the handle reports the holder to the listener. Returning false lets
        // the touch continue to other handlers.
        holder.binding.root.findViewById<ImageView>(R.id.handle).setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    listener.onViewHolderBound(holder)
                }
                return false
            }
        })

        // Returning false leaves the long click unconsumed. The adapter position is read at click
        // time, so it reflects any moves made since binding.
        holder.binding.root.findViewById<CardView>(R.id.card_layout).setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                listener.onItemClick(holder.binding.root, holder.getAdapterPosition())
                return false
            }
        })

        // Pending bindings are flushed before the LED payload below sets button backgrounds.
        holder.binding.executePendingBindings()
        // The LED card is given the current LED word, so a recycled card shows its blink again.
        if (getItemViewType(position) == 1) onBindViewHolder(holder, position, mutableListOf<Any>(Bundle().apply { putString("ledValue", param.setValue) }))

    }

    /**
     * The diff runs synchronously on the calling thread and sends the insert, remove, move and
     * change events to this adapter.
     */
    fun dispatchDiffUpdates(oldParamList: List<Parameter>,
                            newParamList: List<Parameter>
    ) {
        val diffResult = DiffUtil.calculateDiff(SettingsDiffCallback(oldParamList, newParamList))
        diffResult.dispatchUpdatesTo(this)



    }


    /**
     * The count comes from the view model's current list, so it must already match any list that
     * was just diffed.
     */
    override fun getItemCount(): Int {
        return monitorViewModel.getParamList().size
    }

    /**
     * Only the first payload is read. Its Bundle key chooses the update, checked in the order
     * "newValue", then "miValue", then "ledValue".
     */
    override fun onBindViewHolder(holder: ParamViewHolder, position: Int, payloads: MutableList<Any>) {

        if (payloads.isNotEmpty()) {


            // A payload that is not a Bundle makes this cast throw.
            val bundle = payloads[0] as Bundle
            if (bundle.containsKey("newValue")) {
                // Only the value text changes, and the rest of the card keeps its bound state.
                val valueView = holder.binding!!.root.findViewById<View>(R.id.cardValue) as TextView
                valueView.setText(bundle.getString("newValue"))
            } else if (bundle.containsKey("miValue")) {

                // The string is read from right to left and needs at least eight characters. For
                // example, "00000001" enables only btn_LED_1, and '1' at index 0 enables
                // btn_LED_8.
                val value = bundle.getString("miValue")
                (holder.binding!!.root.findViewById<View>(R.id.btn_LED_1) as Button).isEnabled = value!!.get(7) != '0'
                (holder.binding.root.findViewById<View>(R.id.btn_LED_2) as Button).isEnabled = value.get(6) != '0'
                (holder.binding.root.findViewById<View>(R.id.btn_LED_3) as Button).isEnabled = value.get(5) != '0'
                (holder.binding.root.findViewById<View>(R.id.btn_LED_4) as Button).isEnabled = value.get(4) != '0'
                (holder.binding.root.findViewById<View>(R.id.btn_LED_5) as Button).isEnabled = value.get(3) != '0'
                (holder.binding.root.findViewById<View>(R.id.btn_LED_6) as Button).isEnabled = value.get(2) != '0'
                (holder.binding.root.findViewById<View>(R.id.btn_LED_7) as Button).isEnabled = value.get(1) != '0'
                (holder.binding.root.findViewById<View>(R.id.btn_LED_8) as Button).isEnabled = value.get(0) != '0'

            } else if (bundle.containsKey("ledValue")) {

                // Index 0 is not read here. Indices 4 and 5 drive RUN and STOP, index 3 drives
                // JOG, and indices 1 and 2 drive REV and FWD.
                val value = bundle.getString("ledValue")
                // Characters up to index 5 are read below
                if (value != null && value.length >= 6) {
                    // "000000" turns all five buttons white and stops any blink.
                    if (value == "000000") {
                        holder.binding!!.root.findViewById<ImageButton>(R.id.btn_LED_RUN).also { stopBlink(it) }.setBackgroundResource(R.drawable.button_off_white)
                        holder.binding!!.root.findViewById<ImageButton>(R.id.btn_LED_STOP).also { stopBlink(it) }.setBackgroundResource(R.drawable.button_off_white)
                        holder.binding!!.root.findViewById<ImageButton>(R.id.btn_LED_JOG).setBackgroundResource(R.drawable.button_off_white)
                        holder.binding!!.root.findViewById<ImageButton>(R.id.btn_LED_REV).also { stopBlink(it) }.setBackgroundResource(R.drawable.button_off_white)
                        holder.binding!!.root.findViewById<ImageButton>(R.id.btn_LED_FWD).also { stopBlink(it) }.setBackgroundResource(R.drawable.button_off_white)
                    } else {

                        // Traced for "000101": index 4 is '0' and index 5 is '1', so RUN blinks
                        // and STOP turns red. Index 3 is '1', so JOG turns on. Indices 1 and 2 are
                        // both '0', so REV turns white and FWD turns red.
                        val led = holder.binding

                        // Each branch cancels a previous blink before it sets a fixed background.
                        // Pairs with other characters match no branch and leave RUN and STOP as
                        // they were.
                        if (value[4] == '0' && value[5] == '0') {
                            led!!.root.findViewById<ImageButton>(R.id.btn_LED_RUN).also { stopBlink(it) }.setBackgroundResource(R.drawable.button_off_white)
                            led!!.root.findViewById<ImageButton>(R.id.btn_LED_STOP).also { stopBlink(it) }.setBackgroundResource(R.drawable.button_on_red)
                        } else if (value[4] == '0' && value[5] == '1') {
                            val blinkRun = led!!.root.findViewById<View>(R.id.btn_LED_RUN)
                            startBlink(blinkRun as ImageButton)
                            led!!.root.findViewById<ImageButton>(R.id.btn_LED_STOP).also { stopBlink(it) }.setBackgroundResource(R.drawable.button_on_red)
                        } else if (value[4] == '1' && value[5] == '0') {
                            led!!.root.findViewById<ImageButton>(R.id.btn_LED_RUN).also { stopBlink(it) }.setBackgroundResource(R.drawable.button_on_red)
                            val blinkStop = led!!.root.findViewById<View>(R.id.btn_LED_STOP)
                            startBlink(blinkStop as ImageButton)
                        } else if (value[4] == '1' && value[5] == '1') {
                            led!!.root.findViewById<ImageButton>(R.id.btn_LED_RUN).also { stopBlink(it) }.setBackgroundResource(R.drawable.button_on_red)
                            led!!.root.findViewById<ImageButton>(R.id.btn_LED_STOP).also { stopBlink(it) }.setBackgroundResource(R.drawable.button_off_white)
                        }

                        // JOG is switched on for '1' and off for any other character.
                        if (value[3] == '1') {
                            led!!.root.findViewById<ImageButton>(R.id.btn_LED_JOG).setBackgroundResource(R.drawable.button_on_red)
                        } else {
                            led!!.root.findViewById<ImageButton>(R.id.btn_LED_JOG).setBackgroundResource(R.drawable.button_off_white)
                        }

                        // This pair follows the same four cases as RUN and STOP, with REV taking
                        // RUN's place and FWD taking STOP's place.
                        if (value[1] == '0' && value[2] == '0') {
                            led!!.root.findViewById<ImageButton>(R.id.btn_LED_REV).also { stopBlink(it) }.setBackgroundResource(R.drawable.button_off_white)
                            led!!.root.findViewById<ImageButton>(R.id.btn_LED_FWD).also { stopBlink(it) }.setBackgroundResource(R.drawable.button_on_red)
                        } else if (value[1] == '0' && value[2] == '1') {
                            val blinkRun = led!!.root.findViewById<View>(R.id.btn_LED_REV)
                            startBlink(blinkRun as ImageButton)
                            led!!.root.findViewById<ImageButton>(R.id.btn_LED_FWD).also { stopBlink(it) }.setBackgroundResource(R.drawable.button_on_red)
                        } else if (value[1] == '1' && value[2] == '0') {
                            led!!.root.findViewById<ImageButton>(R.id.btn_LED_REV).also { stopBlink(it) }.setBackgroundResource(R.drawable.button_on_red)
                            val blinkStop = led!!.root.findViewById<View>(R.id.btn_LED_FWD)
                            startBlink(blinkStop as ImageButton)
                        } else if (value[1] == '1' && value[2] == '1') {
                            led!!.root.findViewById<ImageButton>(R.id.btn_LED_REV).also { stopBlink(it) }.setBackgroundResource(R.drawable.button_on_red)
                            led!!.root.findViewById<ImageButton>(R.id.btn_LED_FWD).also { stopBlink(it) }.setBackgroundResource(R.drawable.button_off_white)
                        }
                    }
                }
            }
            // Flushes any binding changes that were queued while the views were updated.
            holder.binding!!.executePendingBindings()
        } else {
            // An empty payload list falls back to the full bind.
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Each view holds at most one animator at a time. An entry stays in the map until stopBlink
     * removes it.
     */
    private val blinkAnimators = HashMap<View, ObjectAnimator>()

    /**
     * Cancelling stops the animation at its current colour, so callers set a background resource
     * right after this call.
     */
    private fun stopBlink(view: View) {
        blinkAnimators.remove(view)?.cancel()
    }

    fun startBlink(view: ImageButton) {
        stopBlink(view)
        // The background animates from white to red and back over 1500 ms. ArgbEvaluator blends
        // the colours, and REVERSE with INFINITE keeps it pulsing until the animator is cancelled.
        val blinkAnimator = ObjectAnimator.ofInt(view, "backgroundColor", Color.WHITE, Color.RED, Color.WHITE)
        blinkAnimator.duration = 1500
        blinkAnimator.setEvaluator(ArgbEvaluator())
        blinkAnimator.repeatMode = ValueAnimator.REVERSE
        blinkAnimator.repeatCount = ValueAnimator.INFINITE
        blinkAnimator.start()
        blinkAnimators[view] = blinkAnimator
    }



    /**
     * The holder is an inner class, so it keeps a reference to this adapter.
     */
    inner class ParamViewHolder( view: View ) : RecyclerView.ViewHolder(view),Startable{
        /**
         * The binding is set once at construction, and callers assume it is non-null.
         */
        val binding : ViewDataBinding?
        init {
            binding = DataBindingUtil.bind(view)

        }


        /**
         * Sets the card background to light grey. The item view must be a CardView.
         */
        override fun start() {

            (itemView as CardView).setCardBackgroundColor(Color.parseColor("#E4E4E4"))
        }

        /**
         * Returns the card background to white.
         */
        override fun stop() {
            (itemView as CardView).setCardBackgroundColor(Color.parseColor("#FFFFFF"))
        }

    }
}
