/*
 * Edits per-channel trend settings in an expandable list: one group per entry of the channel_list
 * resource, each with a single child row of editors. The settings list is fetched again from the
 * shared repository every time a group header is drawn, and getChildView reads that same list, so
 * a header has to be drawn before its child. Every edit writes into the list entry at the group's
 * position and saves the whole list back. The edits come from the header checkbox, the source and
 * color spinners, or a numeric field losing focus. The checkbox, source spinner and numeric fields
 * are enabled only while AppGlobals.busyState holds true.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.presentation.trend.views.TrendFragment
import com.renbevik.deltadrivetool.presentation.trend.views.TrendSettingsFragment

import app.download.DecimalInputFilter
import app.download.RegisterTables
import app.language.AppGlobals
import app.model.TrendSettingsModel

/**
 * Adapter for TrendSettingsFragment
 */

class TrendSettingsAdapter(private val context: Context, val fragment: TrendSettingsFragment, private val sourceNamesList : Array<String>) : BaseExpandableListAdapter() {

    private val channelNames : Array<String> = context.resources.getStringArray(R.array.channel_list)
    private val colorCodesList : Array<String> = context.resources.getStringArray(R.array.colors_list)
    private var selectedSource: String = sourceNamesList[0]
    private var selectedColorCode: String = colorCodesList[0]
    /**
     * Shared by every header's checkbox listener, so it carries the last value between groups.
     */
    private var channelChecked : Boolean = false
    /**
     * Indexed by group position, so it needs at least as many entries as there are channel names;
     * it stays empty until the first header is drawn.
     */
    private var receivedList : ArrayList<TrendSettingsModel> = arrayListOf()

    override fun getGroup(position: Int): Any {
        return channelNames[position]
    }

    override fun getGroupCount(): Int {
        return channelNames.size
    }

    override fun getGroupId(position: Int): Long {
        return position.toLong()
    }

    override fun getGroupView(position: Int, expanded:Boolean, convertView: View?, parent: ViewGroup): View {
        var header : View? = convertView
        val headerTitle = channelNames[position]

        // A recycled header is reused as it is; only a missing one is inflated, with no parent.
        if (header == null) {
            val layoutInflater = context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            header = layoutInflater.inflate(R.layout.trend_settings_group_header, null)
        }

        val expanderImageView = header!!.findViewById<View>(R.id.expander) as ImageView
        val lblListHeader = header.findViewById<View>(R.id.channelHeader) as TextView
        lblListHeader.setTypeface(null, Typeface.BOLD)
        lblListHeader.text = headerTitle

        val header_checkbox = header.findViewById<View>(R.id.checkbox) as CheckBox

        // Reloaded on each header draw, so the checkbox reflects what was last saved.
        receivedList = AppGlobals.getSharedRepository().getTrendSettings()
        header_checkbox.apply {
            isChecked = receivedList[position].channelState
            // busyState must hold a non-null Boolean, or the !! or the cast throws.
            isEnabled = AppGlobals.busyState.value!! as Boolean
        }

        val expander_header = header.findViewById<View>(R.id.expander_header) as LinearLayout
        // Tapping the header row expands or collapses this group through the fragment's list.
        expander_header.setOnClickListener {
            if (fragment.expandableList.isGroupExpanded(position)) {
                fragment.expandableList.collapseGroup(position)
            }
            else {
                fragment.expandableList.expandGroup(position)
            }
        }

        // If this channel's stored source is "No Selection", the tick is undone and a toast asks
        // for a source. Otherwise the box's new state is taken. Either way that state is stored at
        // this position and the list is saved.
        header_checkbox.setOnClickListener {
            if (receivedList[position].parameterName == "No Selection")  {
                channelChecked = false
                header_checkbox.isChecked = channelChecked
                Toast.makeText(context, context.getString(R.string.PLEASE_SELECT_SOURCE), Toast.LENGTH_SHORT).show()
            }
            else {
                if (it is CheckBox) {
                    channelChecked = it.isChecked
                }
            }

            // If position is valid in the list
            if (receivedList.size > position) {
                receivedList[position].channelState = channelChecked
                AppGlobals.getSharedRepository().saveTrendSettings(receivedList)
            }
        }

        expanderImageView.setImageResource(if (expanded) R.drawable.expand_less else R.drawable.expand_more)
        return header
    }

    /**
     * Each group has one child, so the child is represented by its group's channel name.
     */
    override fun getChild(groupPosition: Int , childPosition:Int): Any {
        return channelNames[groupPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition:Int, childPosition:Int, isLastChild:Boolean, convertView: View?, parent: ViewGroup): View {
        var context = context
        var childView = convertView

        if (childView == null) {
            var layoutInflater : LayoutInflater = context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            childView = layoutInflater.inflate(R.layout.trend_setting_child_item, null)
        }

        // Initialize UI Elements
        val parameter_Spinner = childView!!.findViewById<View>(R.id.source_spinner) as Spinner
        val dataType_TV = childView.findViewById<View>(R.id.dataType) as TextView
        val colorCode_Spinner = childView.findViewById<View>(R.id.colorCode_spinner) as Spinner
        val scale_equation = childView.findViewById<View>(R.id.scale_display) as EditText
        val offset_equation = childView.findViewById<View>(R.id.offset_display) as EditText
        val gain_equation = childView.findViewById<View>(R.id.gain_display) as EditText

        // Inputs follow the shared state; the color can always be changed
        parameter_Spinner.isEnabled = AppGlobals.busyState.value!! as Boolean
        colorCode_Spinner.isEnabled = true
        scale_equation.isEnabled = AppGlobals.busyState.value!! as Boolean
        offset_equation.isEnabled = AppGlobals.busyState.value!! as Boolean
        gain_equation.isEnabled = AppGlobals.busyState.value!! as Boolean

        // Stored values are shown as Double text, so an offset of 2 appears as "2.0".
        offset_equation.setText(receivedList.get(groupPosition).offset.toString())
        scale_equation.setText(receivedList.get(groupPosition).scale.toString())
        gain_equation.setText(receivedList.get(groupPosition).gain.toString())

        // Index of the edited value: 0 offset, 1 scale, 2 gain
        offset_equation.onFocusChangeListener = ValueFocusListener(0, groupPosition, this, offset_equation)
        scale_equation.onFocusChangeListener = ValueFocusListener(1, groupPosition, this, scale_equation)
        gain_equation.onFocusChangeListener = ValueFocusListener(2, groupPosition, this, gain_equation)

        offset_equation.filters = arrayOf(DecimalInputFilter(5,2))
        scale_equation.filters = arrayOf(DecimalInputFilter(5,2))
        gain_equation.filters = arrayOf(DecimalInputFilter(5,2))

        // Initialize Adapter for spinners
        val spinnerAdapter =
            ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, sourceNamesList)
        parameter_Spinner.adapter = spinnerAdapter

        // Set selection based on the stored parameter name
        val parameterIndex = sourceNamesList.indexOf(receivedList[groupPosition].parameterName)
        parameter_Spinner.setSelection(parameterIndex)

        parameter_Spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View, position: Int, id: Long
            ) {
                // A selection that matches the stored name skips the duplicate check below and
                // only re-saves the list.
                selectedSource = sourceNamesList[position]
                if (selectedSource == "No Selection" ) {
                    receivedList[groupPosition].channelState = false
                }

                // Choosing a different real source first checks it against every channel. For
                // example, with channel 1 on Speed and channel 2 on Torque, choosing Torque for
                // channel 1 finds channel 2, shows the toast, reverts channel 1 to Speed and saves
                // nothing. TrendFragment.pendingStart is set before this check, so it is set even
                // when the choice is refused.
                if (receivedList[groupPosition].parameterName != selectedSource && selectedSource != "No Selection") {
                    TrendFragment.pendingStart = true
                    for (source in receivedList) {
                        // If the received parameter equals this value, we raise an alert
                        if (source.parameterName == selectedSource) {
                            // The source is already used by a channel,
                            // so we show an alert and restore the stored selection.
                            Toast.makeText(context, context.getString(R.string.PARAMETER_SELECTED),Toast.LENGTH_LONG
                            ).show()
                            // Switch back to previous selection
                            parameter_Spinner.setSelection(parameterIndex)
                            // The revert fires this listener again with the stored name, which
                            // passes straight to saving.
                            return
                        }
                    }
                }
                // Choosing "No Selection" stores that name with the channel turned off, since
                // channelState was cleared above.
                receivedList[groupPosition].parameterName = selectedSource
                // Keys are matched exactly and case-sensitively. If none matches, the text already
                // shown stays, and that text is what gets stored as the data type.
                for (dataType in RegisterTables.dataTypeByName.keys) {
                    if (dataType.equals(selectedSource, ignoreCase = false)) {
                        dataType_TV.text = RegisterTables.dataTypeByName[dataType]
                    }
                }
                receivedList[groupPosition].dataType = dataType_TV.text.toString()
                AppGlobals.getSharedRepository().saveTrendSettings(receivedList)
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        val colorCodeAdapter =
            SpinnerAdapter(context, R.layout.item_spinner_trend_color, colorCodesList)
        colorCode_Spinner.adapter = colorCodeAdapter

        // Select the stored color
        val selectedIndex = colorCodesList.indexOf(receivedList[groupPosition].color)
        colorCode_Spinner.setSelection(selectedIndex)
        colorCode_Spinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // A color change is stored and saved at once, whatever the busy state.
                selectedColorCode = colorCodesList[position]
                receivedList[groupPosition].color = selectedColorCode
                AppGlobals.getSharedRepository().saveTrendSettings(receivedList)
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        return childView!!
    }

    /**
     * One child per group, holding all of that channel's editors.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    /**
     * Ids are plain positions, so they don't identify items once the data changes.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition:Int, childPosition:Int): Boolean {
        return true
    }

    /**
     * variable picks the field to update: 0 offset, 1 scale, 2 gain; position is the group whose
     * entry is edited.
     */
    private class ValueFocusListener(
        private val variable: Int,
        private val position: Int,
        private val adapter: TrendSettingsAdapter,
        private val editText: EditText
    ) :
        View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (!hasFocus) {
                try {
                    if (variable == 0) {adapter.receivedList[position].offset = editText.text.toString().toDouble()}
                    else if (variable == 1) {adapter.receivedList[position].scale = editText.text.toString().toDouble()}
                    else if (variable == 2) {adapter.receivedList[position].gain = editText.text.toString().toDouble()}
                    AppGlobals.getSharedRepository().saveTrendSettings(adapter.receivedList)
                } catch (exception: Exception) {
                    // On a parse failure the field is reset to the value still stored for that
                    // channel, so nothing invalid is kept or saved.
                    Toast.makeText(adapter.context, adapter.context.getString(R.string.format_error),Toast.LENGTH_LONG).show()
                    if (variable == 0) editText.setText(adapter.receivedList[position].offset.toString())
                    else if (variable == 1) editText.setText(adapter.receivedList[position].scale.toString())
                    else if (variable == 2) editText.setText(adapter.receivedList[position].gain.toString())
                }
            }
        }
    }
}
