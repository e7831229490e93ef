/*
 * Drives an expandable list in which each group is a header string and each child row is a titled
 * line whose expander button opens one of seventeen hidden parameter sections built into the child
 * layout. The Parameter list is taken from the fragment's view model once, when the adapter is
 * constructed. Each section reads its fields' stored values and units from fixed positions in that
 * list, and only at the moment it is opened. Text watchers and spinner listeners then copy every
 * edit back into the matching Parameter's setValue, so the view model's objects carry the user's
 * input. A click picks its section from the row's title text together with its group position, and
 * several sections share list positions, so one parameter can be edited from more than one group.
 */
package adapters

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseExpandableListAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import com.renbevik.deltadrivetool.elevator.R

import app.model.Parameter

import presentation.oblebex_page.PerformanceTuningFragment

/**
 * headerList gives one group per entry, and bodyList gives the child titles of that group at the
 * same index. bodyList therefore needs at least as many entries as headerList, or child lookups
 * throw IndexOutOfBoundsException. The fragment is read only once, for its view model's items.
 * Context is dereferenced with !! each time a row is built, so it must be non-null by the first
 * bind.
 */
class PerformanceTuningAdapter(
    private var context: Context?,
    private val fragment: PerformanceTuningFragment,
    private var headerList: List<String>,
    private var bodyList: List<List<String>>
):BaseExpandableListAdapter() {
    /**
     * Evaluated once at construction; the adapter never calls items() again, so it keeps working
     * on the objects in this list. Sections index it directly, and the highest position used is
     * 33, by the Slip Compensation section. Opening every section therefore needs at least 34
     * entries. A shorter list throws IndexOutOfBoundsException only when a section that reaches
     * past its end is expanded.
     */
    var items: ArrayList<Parameter> = fragment.viewModel.items()

    /**
     * Resource ids shared by group headers and child expanders: collapseIcon marks something open
     * and expandIcon something closed. Both come from a different R class than the layouts and
     * view ids used below.
     */
    val collapseIcon = com.renbevik.deltadrivetool.R.drawable.expand_less
    val expandIcon = com.renbevik.deltadrivetool.R.drawable.expand_more

    /**
     * These three entry lists are lateinit and are assigned only inside getChildView, so reading
     * them before the first child row has been bound throws UninitializedPropertyAccessException.
     * Each bind reloads them from string-array resources and overwrites the previous value.
     */
    lateinit var sysControlList:  List<String>
    /**
     * Entries for the spinnerZERO_SPD_Pos_ctrl_act_mode_sel spinner, whose chosen index the group
     * 0 Comfort section stores in item 6.
     */
    lateinit var zeroSpdPosCtrlActModeSelList:  List<String>
    /**
     * Entries shown by both torque check spinners, whose chosen index goes into item 9.
     */
    lateinit var torChckList: List<String>

    /**
     * Kept as fields but replaced by a new instance on every child bind, so each one refers to the
     * adapter of the most recently bound row rather than to any particular spinner.
     */
    lateinit var adapter_zeroSpdPosCtrlActModeSel: ArrayAdapter<String>
    /**
     * A single instance is set on both spinnerTORQUE_CHCK0 and spinnerTORQUE_CHCK5, so the two
     * spinners in one row show identical entries while keeping separate selections.
     */
    lateinit var adapter_torChck: ArrayAdapter<String>


    /**
     * Returns the raw title string for the child, which is the same string getChildView shows and
     * matches on. Either position falling outside bodyList throws IndexOutOfBoundsException.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return bodyList[groupPosition][childPosition]
    }

    /**
     * Child ids repeat across groups; for example, the first child of every group gets 0. This
     * works because hasStableIds reports false, so the list does not rely on ids to track rows.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Every call, whether the row is new or recycled, hides all sections, writes the title, resets
     * the icon and rebuilds the three spinner adapters, then installs a fresh click handler on the
     * expander. No parameter values are loaded here. Each section is filled from items only when
     * the user opens it, so field contents reflect items as they were at the moment of opening.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // Shadows the parameter as a var so a freshly inflated view can replace a null argument.
        // The expander's click handler later captures this variable to look up fields within the
        // same row.
        var convertView = convertView

        // Looked up on every call, even when a recycled view makes inflation unnecessary. A null
        // context throws NullPointerException here, before anything is bound.
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A recycled row starts collapsed too, with every sub-section hidden below.
        if (convertView == null) {
            // Inflated without a parent, so the root's layout parameters from the XML are not
            // resolved against the list at this point.
            convertView = inflater.inflate(R.layout.performancetuning_group_child, null)
        }

        // level 2 sub-classes
        val delayTime0: LinearLayout = convertView!!.findViewById(R.id.delay_time0)
        // All of these level 2 sections live in one child layout; the click handler decides which
        // one, if any, belongs to this row.
        val delayTime5: LinearLayout = convertView.findViewById(R.id.delay_time5)
        val startupAdjustment: LinearLayout = convertView.findViewById(R.id.startup_adjustment)
        val comfort0: LinearLayout = convertView.findViewById(R.id.comfort0)
        val comfort1: LinearLayout = convertView.findViewById(R.id.comfort1)
        val comfort2: LinearLayout = convertView.findViewById(R.id.comfort2)
        val comfort3: LinearLayout = convertView.findViewById(R.id.comfort3)
        val comfort4: LinearLayout = convertView.findViewById(R.id.comfort4)
        val comfort5: LinearLayout = convertView.findViewById(R.id.comfort5)
        val torChck0: LinearLayout = convertView.findViewById(R.id.tor_chck0)
        val torChck5: LinearLayout = convertView.findViewById(R.id.tor_chck5)
        val dcBrake0: LinearLayout = convertView.findViewById(R.id.dc_brake0)
        val dcBrake5: LinearLayout = convertView.findViewById(R.id.dc_brake5)
        val multistepSpeed1: LinearLayout = convertView.findViewById(R.id.multistep_speed1)
        val multistepSpeed3: LinearLayout = convertView.findViewById(R.id.multistep_speed3)
        val elevatorPark: LinearLayout = convertView.findViewById(R.id.elevator_park)
        val slipComp: LinearLayout = convertView.findViewById(R.id.slip_comp)
        // Visibility is the only record of whether a section is open. This reset therefore also
        // means that whenever the list rebinds a row, a section the user had opened is closed
        // again and needs another click to reload its fields.
        listOf(delayTime0, delayTime5, startupAdjustment, comfort0, comfort1, comfort2, comfort3, comfort4, comfort5,
            torChck0, torChck5, dcBrake0, dcBrake5, multistepSpeed1, multistepSpeed3, elevatorPark, slipComp).forEach { it.visibility = View.GONE }

        // The title text is the key the click handler switches on. It must equal one of the labels
        // matched there, such as "Comfort" or "DC Brake"; any other title gives an expander that
        // does nothing.
        val title = convertView.findViewById<TextView>(R.id.level2Title)
        // The string template turns the bodyList entry into a plain String before it is shown and
        // later compared.
        title.text = "${bodyList[groupPosition][childPosition]}"

        // Child rows use expander2 from the child layout, separate from the header's expander id
        // used in getGroupView.
        val expander = convertView.findViewById<ImageView>(R.id.expander2)
        // The icon is reset to the expand state on every bind, as the sections are. A click then
        // flips it together with the section's visibility.
        expander.setImageResource(expandIcon)

        // Resources are read and new adapters built on every bind rather than cached, which also
        // reassigns the lateinit list and adapter fields.
        sysControlList = context!!.resources.getStringArray(R.array.items_array_sys_control).toList()
        // Kept local, unlike the other two adapters, and backs only spinnerSYS_CTRL0.
        val sysControlAdapter = ArrayAdapter<String>(context, R.layout.item_spinner_motor_tuning, sysControlList)
        // The closed spinner draws its entry with item_spinner_motor_tuning, while the open list
        // uses item_spinner_motor_tuning_list for each row.
        sysControlAdapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        convertView.findViewById<Spinner>(R.id.spinnerSYS_CTRL0).adapter = sysControlAdapter
        // setDropDownWidth takes pixels, so the open list is 600 pixels wide whatever the screen
        // density.
        convertView.findViewById<Spinner>(R.id.spinnerSYS_CTRL0).dropDownWidth = 600

        zeroSpdPosCtrlActModeSelList = context!!.resources.getStringArray(R.array.items_array_ZERO_SPD_Pos_ctrl_act_mode_sel).toList()
        // Reassigning the field here keeps it pointing at the adapter of the row being bound.
        adapter_zeroSpdPosCtrlActModeSel = ArrayAdapter<String>(context, R.layout.item_spinner_motor_tuning, zeroSpdPosCtrlActModeSelList)
        adapter_zeroSpdPosCtrlActModeSel.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        convertView.findViewById<Spinner>(R.id.spinnerZERO_SPD_Pos_ctrl_act_mode_sel).adapter = adapter_zeroSpdPosCtrlActModeSel
        convertView.findViewById<Spinner>(R.id.spinnerZERO_SPD_Pos_ctrl_act_mode_sel).dropDownWidth = 600

        // Same steps for the torque check entries, except that one adapter then serves two
        // spinners.
        torChckList = context!!.resources.getStringArray(R.array.items_array_TORQUE_CHCK).toList()
        adapter_torChck = ArrayAdapter<String>(context, R.layout.item_spinner_motor_tuning, torChckList)
        adapter_torChck.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        convertView.findViewById<Spinner>(R.id.spinnerTORQUE_CHCK0).adapter = adapter_torChck
        convertView.findViewById<Spinner>(R.id.spinnerTORQUE_CHCK0).dropDownWidth = 600
        // Both spinners receive the same adapter object, so they share entries; each keeps its own
        // selected position.
        convertView.findViewById<Spinner>(R.id.spinnerTORQUE_CHCK5).adapter = adapter_torChck
        convertView.findViewById<Spinner>(R.id.spinnerTORQUE_CHCK5).dropDownWidth = 600

        // toggles the section picked by title and group; on expand it is filled from items and edits are written back
        expander.setOnClickListener(object : View.OnClickListener {
            // Runs when the expander is tapped, reading the title at that moment and the
            // groupPosition captured for this bind. setOnClickListener replaces the previous
            // listener, so a recycled row always acts on its current child, not on one it showed
            // before.
            override fun onClick(v: View?) {
                // Branches on the exact title string; a title matching no label leaves the click
                // with no effect. Within a label that exists in several groups, the group position
                // then picks the layout.
                when (title.text) {
                    "Delay Time" -> {
                        // Only groups 0 and 5 have a Delay Time section; in any other group the
                        // click changes nothing, not even the icon.
                        when (groupPosition) {
                            0 -> {
                                // A GONE section is closed, so this click opens it. The else
                                // branch checks VISIBLE explicitly, so a section left INVISIBLE
                                // would ignore clicks; no code here sets that state.
                                if (delayTime0.visibility == View.GONE) {
                                    // The icon flips together with the visibility, so the next
                                    // click finds both in step.
                                    expander.setImageResource(collapseIcon)
                                    delayTime0.visibility = View.VISIBLE

                                    // get the edit-text
                                    val magnetic_contactor = convertView.findViewById<EditText>(R.id.magnetic_contactor)
                                    // Each EditText has a matching TextView that only shows the
                                    // unit; units are never edited in this adapter.
                                    val magnetic_contactorUnit = convertView.findViewById<TextView>(R.id.magnetic_contactorUnit)
                                    val brake_release = convertView.findViewById<EditText>(R.id.brake_release)
                                    val brake_releaseUnit = convertView.findViewById<TextView>(R.id.brake_releaseUnit)

                                    // get values from pervious saved data
                                    magnetic_contactor.setText(items[0].setValue)
                                    // items[0] supplies both the field's starting text and its
                                    // unit. Reordering the list means updating these positions in
                                    // every section that uses them.
                                    magnetic_contactorUnit.text = items[0].paramUnit
                                    brake_release.setText(items[1].setValue)
                                    // The fields are filled before any watcher is attached in this
                                    // branch, so the watchers created below do not copy the fill
                                    // itself back.
                                    brake_releaseUnit.text = items[1].paramUnit

                                    // set text change listener
                                    magnetic_contactor.addTextChangedListener(object : TextWatcher {
                                        // Copies the whole field text after every change,
                                        // including an empty string when the field is cleared.
                                        // setValue can therefore hold "" or a partly typed number
                                        // while the user is still editing.
                                        override fun afterTextChanged(s: Editable) {
                                            // Writes into the Parameter object held in items, so
                                            // the view model sees the edit without any further
                                            // call from this adapter.
                                            items[0].setValue = s.toString()
                                        }

                                        // Required by the TextWatcher interface; nothing needs to
                                        // happen before a change.
                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        // Also unused; the value is only captured once the change
                                        // is complete, in afterTextChanged.
                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }
                                    })

                                    // Same pairing for the brake_release field, which goes to
                                    // items[1].
                                    brake_release.addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable) {
                                            items[1].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }
                                    })

                                } else if (delayTime0.visibility == View.VISIBLE) {
                                    // Closing only hides the section and swaps the icon. Values
                                    // already typed stay in items and in the fields, and the
                                    // watchers added on opening remain attached.
                                    expander.setImageResource(expandIcon)
                                    delayTime0.visibility = View.GONE
                                }
                            }
                            // Group 5 has its own Delay Time layout, with ids Brake_engage and
                            // Magnetic_contactor_release, bound to items 23 and 24 rather than
                            // group 0's items 0 and 1.
                            5 -> {
                                if (delayTime5.visibility == View.GONE) {
                                    expander.setImageResource(collapseIcon)
                                    delayTime5.visibility = View.VISIBLE

                                    // get the edit-text
                                    val brake_engage = convertView.findViewById<EditText>(R.id.Brake_engage)
                                    val brake_engageUnit = convertView.findViewById<TextView>(R.id.Brake_engageUnit)
                                    val magnetic_contactor_release = convertView.findViewById<EditText>(R.id.Magnetic_contactor_release)
                                    val magnetic_contactor_releaseUnit = convertView.findViewById<TextView>(R.id.Magnetic_contactor_releaseUnit)

                                    // get values from pervious saved data
                                    brake_engage.setText(items[23].setValue)
                                    // Both fields and their unit labels are loaded before either
                                    // watcher below is attached.
                                    brake_engageUnit.text = items[23].paramUnit
                                    magnetic_contactor_release.setText(items[24].setValue)
                                    magnetic_contactor_releaseUnit.text = items[24].paramUnit

                                    // set text change listener
                                    brake_engage.addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable) {
                                            // Writes go to items 23 and 24 only; group 0's Delay
                                            // Time values are not touched from this layout.
                                            items[23].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }
                                    })

                                    magnetic_contactor_release.addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable) {
                                            items[24].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }
                                    })

                                } else if (delayTime5.visibility == View.VISIBLE) {
                                    // Collapsing group 5's Delay Time leaves items 23 and 24 as
                                    // last typed.
                                    expander.setImageResource(expandIcon)
                                    delayTime5.visibility = View.GONE
                                }
                            }
                        }

                    }
                    "Start-up Adjustment" -> {
                        // Start-up Adjustment ignores groupPosition, so the same section and item
                        // 2 open for this title in whatever group it appears.
                        if (startupAdjustment.visibility == View.GONE) {
                            expander.setImageResource(collapseIcon)
                            startupAdjustment.visibility = View.VISIBLE

                            // The section has one field, fourth_out_volt, with its unit label.
                            val fourth_out_volt = convertView.findViewById<EditText>(R.id.fourth_out_volt)
                            val fourth_out_voltUnit = convertView.findViewById<TextView>(R.id.fourth_out_voltUnit)
                            // The fill happens before the watcher is attached, as in the other
                            // sections.
                            fourth_out_volt.setText(items[2].setValue)
                            fourth_out_voltUnit.text = items[2].paramUnit

                            fourth_out_volt.addTextChangedListener(object : TextWatcher {
                                override fun afterTextChanged(s: Editable) {
                                    // Every change to fourth_out_volt replaces item 2's setValue
                                    // with the full current text.
                                    items[2].setValue = s.toString()
                                }

                                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                }

                                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                }
                            })

                        } else if (startupAdjustment.visibility == View.VISIBLE) {
                            // Closing keeps item 2 as last typed; reopening reloads the field from
                            // it.
                            expander.setImageResource(expandIcon)
                            startupAdjustment.visibility = View.GONE
                        }
                    }
                    "Comfort" -> {
                        // Comfort has its own layout for each of groups 0 to 5, and several of
                        // them edit the same items: positions 15 to 18 from groups 1 and 3, 18
                        // also from group 2, and 17 also from group 4. Values load only on
                        // opening, so an edit made in one group appears in another the next time
                        // that section is opened, not in one that is already open.
                        when (groupPosition) {
                            0 -> {
                                if (comfort0.visibility == View.GONE) {
                                    expander.setImageResource(collapseIcon)
                                    comfort0.visibility = View.VISIBLE

                                    // get the edit-text
                                    val spinnerSYS_CTRL0 = convertView.findViewById<Spinner>(R.id.spinnerSYS_CTRL0)
                                    // These locals are the gain and hold-time fields with their
                                    // unit labels, filled below from items 4 and 5.
                                    val ZERO_SPD_Pos_ctrl_gain = convertView.findViewById<EditText>(R.id.ZERO_SPD_Pos_ctrl_gain)
                                    val ZERO_SPD_Pos_ctrl_gainUnit = convertView.findViewById<TextView>(R.id.ZERO_SPD_Pos_ctrl_gainUnit)
                                    val ZERO_SPD_Pos_ctrl_hold_time = convertView.findViewById<EditText>(R.id.ZERO_SPD_Pos_ctrl_hold_time)
                                    val ZERO_SPD_Pos_ctrl_hold_timeUnit = convertView.findViewById<TextView>(R.id.ZERO_SPD_Pos_ctrl_hold_timeUnit)

                                    // Unlike the system-control spinner, which is put on its first
                                    // entry below and gets no listener, this spinner is both
                                    // loaded from and saved to item 6.
                                    val spinnerZERO_SPD_Pos_ctrl_act_mode_sel = convertView.findViewById<Spinner>(R.id.spinnerZERO_SPD_Pos_ctrl_act_mode_sel)

                                    val ZERO_SPD_BANDWIDTH = convertView.findViewById<EditText>(R.id.ZERO_SPD_BANDWIDTH)
                                    val ZERO_SPD_BANDWIDTHUnit = convertView.findViewById<TextView>(R.id.ZERO_SPD_BANDWIDTHUnit)

                                    // get values from pervious saved data
                                    spinnerSYS_CTRL0.setSelection(0)
                                    // Items 4 and 5 fill the gain and hold-time fields and their
                                    // unit labels.
                                    ZERO_SPD_Pos_ctrl_gain.setText(items[4].setValue)
                                    ZERO_SPD_Pos_ctrl_gainUnit.text = items[4].paramUnit
                                    ZERO_SPD_Pos_ctrl_hold_time.setText(items[5].setValue)
                                    ZERO_SPD_Pos_ctrl_hold_timeUnit.text = items[5].paramUnit
                                    // The stored value is parsed as a double and truncated, so "2"
                                    // and "2.0" both select position 2. Text that is not a number
                                    // throws NumberFormatException from this click handler.
                                    spinnerZERO_SPD_Pos_ctrl_act_mode_sel.setSelection(items[6].setValue.toDouble().toInt())
                                    // Item 7 fills the bandwidth field last, so all four controls
                                    // are set before any listener is attached.
                                    ZERO_SPD_BANDWIDTH.setText(items[7].setValue)
                                    ZERO_SPD_BANDWIDTHUnit.text = items[7].paramUnit

                                    // set text change listener
                                    ZERO_SPD_Pos_ctrl_gain.addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable) {
                                            // Item 4 takes the gain field's full text on each
                                            // change.
                                            items[4].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }
                                    })

                                    ZERO_SPD_Pos_ctrl_hold_time.addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable) {
                                            // Item 5 takes the hold-time field's full text on each
                                            // change.
                                            items[5].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }
                                    })

                                    spinnerZERO_SPD_Pos_ctrl_act_mode_sel.onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
                                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                            items[6].setValue = position.toString()
                                        }

                                        // Nothing is written when the selection is cleared, so
                                        // item 6 keeps its last value.
                                        override fun onNothingSelected(parent: AdapterView<*>?) {

                                        }
                                    }

                                    ZERO_SPD_BANDWIDTH.addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable) {
                                            // Item 7 takes the bandwidth field's full text on each
                                            // change.
                                            items[7].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }
                                    })

                                } else if (comfort0.visibility == View.VISIBLE) {
                                    // Closing keeps items 4 to 7 as last set, including the
                                    // spinner index in item 6.
                                    expander.setImageResource(expandIcon)
                                    comfort0.visibility = View.GONE
                                }
                            }
                            // These locals hold the second_out_volt_1, third_out_volt_1,
                            // LOW_SPD_BANDWIDTH_1 and HIGH_SPD_BANDWIDTH_1 views, bound in that
                            // order to items 15 through 18.
                            1 -> {
                                if (comfort1.visibility == View.GONE) {
                                    expander.setImageResource(collapseIcon)
                                    comfort1.visibility = View.VISIBLE

                                    // get the edit-text
                                    val ZERO_SPD_BANDWIDTH = convertView.findViewById<EditText>(R.id.second_out_volt_1)
                                    val ZERO_SPD_BANDWIDTHUnit = convertView.findViewById<TextView>(R.id.second_out_volt_1Unit)
                                    val ZERO_SPD_BANDWIDTHTHREE = convertView.findViewById<EditText>(R.id.third_out_volt_1)
                                    val ZERO_SPD_BANDWIDTHThreeUnit = convertView.findViewById<TextView>(R.id.third_out_volt_1Unit)
                                    val ZERO_SPD_BANDWIDTHFour = convertView.findViewById<EditText>(R.id.LOW_SPD_BANDWIDTH_1)
                                    val ZERO_SPD_BANDWIDTHFourUnit = convertView.findViewById<TextView>(R.id.LOW_SPD_BANDWIDTH_1Unit)
                                    val HIGH_SPD_BANDWIDTH = convertView.findViewById<EditText>(R.id.HIGH_SPD_BANDWIDTH_1)
                                    val HIGH_SPD_BANDWIDTHUnit = convertView.findViewById<TextView>(R.id.HIGH_SPD_BANDWIDTH_1Unit)

                                    // get values from pervious saved data
                                    ZERO_SPD_BANDWIDTH.setText(items[15].setValue)
                                    // All four fields and their units are filled before any of the
                                    // four watchers is attached.
                                    ZERO_SPD_BANDWIDTHUnit.text = items[15].paramUnit
                                    ZERO_SPD_BANDWIDTHTHREE.setText(items[16].setValue)
                                    ZERO_SPD_BANDWIDTHThreeUnit.text = items[16].paramUnit
                                    ZERO_SPD_BANDWIDTHFour.setText(items[17].setValue)
                                    ZERO_SPD_BANDWIDTHFourUnit.text = items[17].paramUnit
                                    HIGH_SPD_BANDWIDTH.setText(items[18].setValue)
                                    HIGH_SPD_BANDWIDTHUnit.text = items[18].paramUnit

                                    // set text change listener
                                    ZERO_SPD_BANDWIDTH.addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable) {
                                            // Item 15 is also written by group 3's Comfort
                                            // section, so the last edit from either group wins.
                                            items[15].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }
                                    })

                                    ZERO_SPD_BANDWIDTHTHREE.addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable) {
                                            items[16].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }
                                    })

                                    ZERO_SPD_BANDWIDTHFour.addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable) {
                                            // Item 17 is written from three Comfort layouts:
                                            // groups 1, 3 and 4.
                                            items[17].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }
                                    })

                                    HIGH_SPD_BANDWIDTH.addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable) {
                                            // Item 18 is written from three Comfort layouts:
                                            // groups 1, 2 and 3.
                                            items[18].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }
                                    })

                                } else if (comfort1.visibility == View.VISIBLE) {
                                    expander.setImageResource(expandIcon)
                                    comfort1.visibility = View.GONE
                                }

                            }
                            // Group 2 edits item 18, shared with groups 1 and 3, plus item 19
                            // through the pdff_gain field.
                            2 -> {
                                if (comfort2.visibility == View.GONE) {
                                    expander.setImageResource(collapseIcon)
                                    comfort2.visibility = View.VISIBLE

                                    // get the edit-text
                                    val ZERO_SPD_BANDWIDTH_2 = convertView.findViewById<EditText>(R.id.HIGH_SPD_BANDWIDTH2)
                                    val ZERO_SPD_BANDWIDTHUnit_2 = convertView.findViewById<TextView>(R.id.HIGH_SPD_BANDWIDTH2Unit)
                                    // pdff_gain has no unit label in this section, so item 19's
                                    // paramUnit is not shown.
                                    val BANDWIDTH_Two = convertView.findViewById<EditText>(R.id.pdff_gain)

                                    // get values from pervious saved data
                                    ZERO_SPD_BANDWIDTH_2.setText(items[18].setValue)
                                    ZERO_SPD_BANDWIDTHUnit_2.text = items[18].paramUnit
                                    BANDWIDTH_Two.setText(items[19].setValue)

                                    // set text change listener
                                    ZERO_SPD_BANDWIDTH_2.addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable) {
                                            // Edits here change the same Parameter that groups 1
                                            // and 3 show as their last field.
                                            items[18].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }
                                    })

                                    BANDWIDTH_Two.addTextChangedListener(object : TextWatcher {
                                        override fun afterTextChanged(s: Editable) {
                                            // Item 19 is edited only from this section.
                                            items[19].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }
                                    })

                                } else if (comfort2.visibility == View.VISIBLE) {
                                    expander.setImageResource(expandIcon)
                                    comfort2.visibility = View.GONE
                                }
                            }
                            // Same items 15 to 18 as group 1, through the _3 fields of this
                            // layout, so both groups read and write one set of values.
                            3 -> {
                                if (comfort3.visibility == View.GONE) {
                                    expander.setImageResource(collapseIcon)
                                    comfort3.visibility = View.VISIBLE

                                    // get the edit-text
                                    val ZERO_SPD_BANDWIDTH_5 = convertView.findViewById<EditText>(R.id.second_out_volt_3)
                                    val ZERO_SPD_BANDWIDTHUnit_5 = convertView.findViewById<TextView>(R.id.second_out_volt_3Unit)
                                    val ZERO_SPD_BANDWIDTH_6 = convertView.findViewById<EditText>(R.id.third_out_volt_3)
                                    val ZERO_SPD_BANDWIDTHUnit_6 = convertView.findViewById<TextView>(R.id.third_out_volt_3Unit)
                                    val ZERO_SPD_BANDWIDTH_7 = convertView.findViewById<EditText>(R.id.LOW_SPD_BANDWIDTH_3)
                                    val ZERO_SPD_BANDWIDTHUnit_7 = convertView.findViewById<TextView>(R.id.LOW_SPD_BANDWIDTH_3Unit)
                                    val ZERO_SPD_BANDWIDTH_8 = convertView.findViewById<EditText>(R.id.HIGH_SPD_BANDWIDTH_3)
                                    val ZERO_SPD_BANDWIDTHUnit_8 = convertView.findViewById<TextView>(R.id.HIGH_SPD_BANDWIDTH_3Unit)

                                    // get values from pervious saved data
                                    ZERO_SPD_BANDWIDTH_5.setText(items[15].setValue)
                                    // Loading from items at opening time means this section shows
                                    // whatever group 1 last wrote to the same positions.
                                    ZERO_SPD_BANDWIDTHUnit_5.text = items[15].paramUnit
                                    ZERO_SPD_BANDWIDTH_6.setText(items[16].setValue)
                                    ZERO_SPD_BANDWIDTHUnit_6.text = items[16].paramUnit
                                    ZERO_SPD_BANDWIDTH_7.setText(items[17].setValue)
                                    ZERO_SPD_BANDWIDTHUnit_7.text = items[17].paramUnit
                                    ZERO_SPD_BANDWIDTH_8.setText(items[18].setValue)
                                    ZERO_SPD_BANDWIDTHUnit_8.text = items[18].paramUnit

                                    // set text change listener
                                    ZERO_SPD_BANDWIDTH_5.addTextChangedListener(object : TextWatcher{
                                        override fun afterTextChanged(s: Editable) {
                                            // Overwrites item 15, the same value group 1's
                                            // second_out_volt_1 field edits.
                                            items[15].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }

                                    })

                                    ZERO_SPD_BANDWIDTH_6.addTextChangedListener(object : TextWatcher{
                                        override fun afterTextChanged(s: Editable) {
                                            items[16].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }

                                    })

                                    ZERO_SPD_BANDWIDTH_7.addTextChangedListener(object : TextWatcher{
                                        override fun afterTextChanged(s: Editable) {
                                            items[17].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }

                                    })

                                    ZERO_SPD_BANDWIDTH_8.addTextChangedListener(object : TextWatcher{
                                        override fun afterTextChanged(s: Editable) {
                                            // Overwrites item 18, also edited from groups 1 and 2.
                                            items[18].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }

                                    })

                                } else if (comfort3.visibility == View.VISIBLE) {
                                    expander.setImageResource(expandIcon)
                                    comfort3.visibility = View.GONE
                                }
                            }
                            // Group 4 exposes only item 17, which groups 1 and 3 also edit,
                            // through the LOW_SPD_BANDWIDTH_4 field.
                            4 -> {
                                if (comfort4.visibility == View.GONE) {
                                    expander.setImageResource(collapseIcon)
                                    comfort4.visibility = View.VISIBLE

                                    // get the edit-text
                                    val ZERO_SPD_BANDWIDTH_9 = convertView.findViewById<EditText>(R.id.LOW_SPD_BANDWIDTH_4)
                                    val ZERO_SPD_BANDWIDTHUnit_9 = convertView.findViewById<TextView>(R.id.LOW_SPD_BANDWIDTH_4Unit)

                                    // get values from pervious saved data
                                    ZERO_SPD_BANDWIDTH_9.setText(items[17].setValue)
                                    ZERO_SPD_BANDWIDTHUnit_9.text = items[17].paramUnit

                                    // set text change listener
                                    ZERO_SPD_BANDWIDTH_9.addTextChangedListener(object : TextWatcher{
                                        override fun afterTextChanged(s: Editable) {
                                            // Each change replaces item 17's setValue, which
                                            // groups 1 and 3 then show when next opened.
                                            items[17].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }

                                    })

                                } else if (comfort4.visibility == View.VISIBLE) {
                                    expander.setImageResource(expandIcon)
                                    comfort4.visibility = View.GONE
                                }
                            }
                            // Group 5's only Comfort field, ZERO_SPD_PARK_BANDWIDTH, is bound to
                            // item 28, which no other section uses.
                            5 -> {
                                if (comfort5.visibility == View.GONE) {
                                    expander.setImageResource(collapseIcon)
                                    comfort5.visibility = View.VISIBLE

                                    // get the edit-text
                                    val SPD_PARK_BANDWIDTH = convertView.findViewById<EditText>(R.id.ZERO_SPD_PARK_BANDWIDTH)
                                    val SPD_PARK_BANDWIDTHUnit = convertView.findViewById<TextView>(R.id.ZERO_SPD_PARK_BANDWIDTHUnit)

                                    // get values from pervious saved data
                                    SPD_PARK_BANDWIDTH.setText(items[28].setValue)
                                    SPD_PARK_BANDWIDTHUnit.text = items[28].paramUnit

                                    // set text change listener
                                    SPD_PARK_BANDWIDTH.addTextChangedListener(object : TextWatcher{
                                        override fun afterTextChanged(s: Editable) {
                                            // Item 28 takes the field's full text on each change.
                                            items[28].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }

                                    })

                                } else if (comfort5.visibility == View.VISIBLE) {
                                    expander.setImageResource(expandIcon)
                                    comfort5.visibility = View.GONE
                                }
                            }
                        }
                    }
                    "Torque Check" -> {
                        // Groups 0 and 5 have separate layouts but both bind to items 8 and 9, so
                        // they edit the same two parameters; their spinners also share
                        // adapter_torChck.
                        when (groupPosition) {
                            0 -> {
                                if (torChck0.visibility == View.GONE) {
                                    expander.setImageResource(collapseIcon)
                                    torChck0.visibility = View.VISIBLE

                                    // get the edit-text
                                    val ext_ter_out_curr_level = convertView.findViewById<EditText>(R.id.ext_ter_out_curr_level)
                                    val ext_ter_out_curr_levelUnit = convertView.findViewById<TextView>(R.id.ext_ter_out_curr_levelUnit)
                                    val spinnerTORQUE_CHCK0 = convertView.findViewById<Spinner>(R.id.spinnerTORQUE_CHCK0)

                                    // get values from pervious saved data
                                    ext_ter_out_curr_level.setText(items[8].setValue)
                                    // Item 8 fills the ext_ter_out_curr_level field and its unit
                                    // before any listener is attached.
                                    ext_ter_out_curr_levelUnit.text = items[8].paramUnit
                                    // Item 9 holds a spinner index as text and is converted as for
                                    // item 6, so a non-numeric value throws NumberFormatException
                                    // here.
                                    spinnerTORQUE_CHCK0.setSelection(items[9].setValue.toDouble().toInt())

                                    // set text change listener
                                    ext_ter_out_curr_level.addTextChangedListener(object : TextWatcher{
                                        override fun afterTextChanged(s: Editable) {
                                            // Item 8 takes the field's full text on each change,
                                            // the same item group 5 edits.
                                            items[8].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }

                                    })

                                    // Stores the selected index as text in item 9; for example,
                                    // position 0 becomes "0".
                                    spinnerTORQUE_CHCK0.onItemSelectedListener = object:
                                        AdapterView.OnItemSelectedListener {
                                        override fun onItemSelected(
                                            parent: AdapterView<*>?,
                                            view: View?,
                                            position: Int,
                                            id: Long
                                        ) {
                                            items[9].setValue = position.toString()
                                        }

                                        // Item 9 keeps its last value when the selection is
                                        // cleared.
                                        override fun onNothingSelected(parent: AdapterView<*>?) {
                                        }
                                    }

                                } else if (torChck0.visibility == View.VISIBLE) {
                                    expander.setImageResource(expandIcon)
                                    torChck0.visibility = View.GONE
                                }
                            }
                            // Group 5 repeats group 0's torque check binding with the _5 ids, so
                            // an edit here overwrites what group 0 wrote, and the reverse.
                            5 -> {
                                if (torChck5.visibility == View.GONE) {
                                    expander.setImageResource(collapseIcon)
                                    torChck5.visibility = View.VISIBLE

                                    // get the edit-text
                                    val ext_ter_out_curr_level_5 = convertView.findViewById<EditText>(R.id.ext_ter_out_curr_level_5)
                                    val ext_ter_out_curr_level_5Unit = convertView.findViewById<TextView>(R.id.ext_ter_out_curr_level_5Unit)
                                    val spinnerTORQUE_CHCK5 = convertView.findViewById<Spinner>(R.id.spinnerTORQUE_CHCK5)

                                    // get values from pervious saved data
                                    ext_ter_out_curr_level_5.setText(items[8].setValue)
                                    ext_ter_out_curr_level_5Unit.text = items[8].paramUnit
                                    // Reads the same item 9 as group 0, so both spinners open on
                                    // the same entry.
                                    spinnerTORQUE_CHCK5.setSelection(items[9].setValue.toDouble().toInt())

                                    // set text change listener
                                    ext_ter_out_curr_level_5.addTextChangedListener(object : TextWatcher{
                                        override fun afterTextChanged(s: Editable) {
                                            items[8].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }

                                    })

                                    spinnerTORQUE_CHCK5.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
                                        override fun onItemSelected(
                                            parent: AdapterView<*>?,
                                            view: View?,
                                            position: Int,
                                            id: Long
                                        ) {
                                            // Writes item 9, the same value group 0's spinner
                                            // writes.
                                            items[9].setValue = position.toString()
                                        }

                                        override fun onNothingSelected(parent: AdapterView<*>?) {
                                        }

                                    }

                                } else if (torChck5.visibility == View.VISIBLE) {
                                    expander.setImageResource(expandIcon)
                                    torChck5.visibility = View.GONE
                                }
                            }
                        }
                    }
                    "DC Brake" -> {
                        // Groups 0 and 5 bind different items here: 10 and 11 for group 0, 29 and
                        // 30 for group 5.
                        when (groupPosition) {
                            0 -> {
                                if (dcBrake0.visibility == View.GONE) {
                                    expander.setImageResource(collapseIcon)
                                    dcBrake0.visibility = View.VISIBLE

                                    // get the edit-text
                                    val DC_BRK_curr_lvl = convertView.findViewById<EditText>(R.id.DC_BRK_curr_lvl)
                                    val DC_BRK_curr_lvlUnit = convertView.findViewById<TextView>(R.id.DC_BRK_curr_lvlUnit)
                                    val DC_BRK_act_time = convertView.findViewById<EditText>(R.id.DC_BRK_act_time)
                                    val DC_BRK_act_timeUnit = convertView.findViewById<TextView>(R.id.DC_BRK_act_timeUnit)

                                    // get values from pervious saved data
                                    DC_BRK_curr_lvl.setText(items[10].setValue)
                                    // Items 10 and 11 fill the current level and action time
                                    // fields with their units.
                                    DC_BRK_curr_lvlUnit.text = items[10].paramUnit
                                    DC_BRK_act_time.setText(items[11].setValue)
                                    DC_BRK_act_timeUnit.text = items[11].paramUnit

                                    // set text change listener
                                    DC_BRK_curr_lvl.addTextChangedListener(object : TextWatcher{
                                        override fun afterTextChanged(s: Editable) {
                                            // Item 10 takes the current level field's full text on
                                            // each change.
                                            items[10].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }

                                    })

                                    DC_BRK_act_time.addTextChangedListener(object : TextWatcher{
                                        override fun afterTextChanged(s: Editable) {
                                            // Item 11 takes the action time field's full text on
                                            // each change.
                                            items[11].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }

                                    })

                                } else if (dcBrake0.visibility == View.VISIBLE) {
                                    expander.setImageResource(expandIcon)
                                    dcBrake0.visibility = View.GONE
                                }
                            }
                            // Group 5's DC Brake fields, DC_BRK_curr_lvl_stop and
                            // DC_BRK_stop_time, map to items 29 and 30.
                            5 -> {
                                if (dcBrake5.visibility == View.GONE) {
                                    expander.setImageResource(collapseIcon)
                                    dcBrake5.visibility = View.VISIBLE

                                    // get the edit-text
                                    val DcBrakeTime_Start = convertView.findViewById<EditText>(R.id.DC_BRK_curr_lvl_stop)
                                    val DcBrakeTime_StartUnit = convertView.findViewById<TextView>(R.id.DC_BRK_curr_lvl_stopUnit)
                                    val DcBrakeTime_End = convertView.findViewById<EditText>(R.id.DC_BRK_stop_time)
                                    val DcBrakeTime_EndUnit = convertView.findViewById<TextView>(R.id.DC_BRK_stop_timeUnit)

                                    // get values from pervious saved data
                                    DcBrakeTime_Start.setText(items[29].setValue)
                                    // Both fields and their units are loaded before either watcher
                                    // is attached.
                                    DcBrakeTime_StartUnit.text = items[29].paramUnit
                                    DcBrakeTime_End.setText(items[30].setValue)
                                    DcBrakeTime_EndUnit.text = items[30].paramUnit

                                    // set text change listener
                                    DcBrakeTime_Start.addTextChangedListener(object : TextWatcher{
                                        override fun afterTextChanged(s: Editable) {
                                            // Item 29 takes the first field's full text on each
                                            // change.
                                            items[29].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }

                                    })

                                    DcBrakeTime_End.addTextChangedListener(object : TextWatcher{
                                        override fun afterTextChanged(s: Editable) {
                                            // Item 30 takes the second field's full text on each
                                            // change.
                                            items[30].setValue = s.toString()
                                        }

                                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                        }

                                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                        }

                                    })

                                } else if (dcBrake5.visibility == View.VISIBLE) {
                                    expander.setImageResource(expandIcon)
                                    dcBrake5.visibility = View.GONE
                                }
                            }
                        }
                    }
                    "Multi-step Speed" -> {
                        // Two separate checks are used rather than a when. Group 1 opens the
                        // accel_time1 and S_CURVE_ACC fields on items 12 to 14, group 3 opens the
                        // decel_time1_3 and S_CURVE_DECEL fields on items 20 to 22, and other
                        // groups do nothing.
                        if (groupPosition == 1) {
                            if (multistepSpeed1.visibility == View.GONE) {
                                expander.setImageResource(collapseIcon)
                                multistepSpeed1.visibility = View.VISIBLE

                                // get the edit-text
                                val accel_time1 = convertView.findViewById<EditText>(R.id.accel_time1)
                                val accel_time1Unit = convertView.findViewById<TextView>(R.id.accel_time1Unit)
                                val S_CURVE_ACC_S1 = convertView.findViewById<EditText>(R.id.S_CURVE_ACC_S1)
                                val S_CURVE_ACC_S1Unit = convertView.findViewById<TextView>(R.id.S_CURVE_ACC_S1Unit)
                                val S_CURVE_ACC_S2 = convertView.findViewById<EditText>(R.id.S_CURVE_ACC_S2)
                                val S_CURVE_ACC_S2Unit = convertView.findViewById<TextView>(R.id.S_CURVE_ACC_S2Unit)

                                // get values from pervious saved data
                                accel_time1.setText(items[12].setValue)
                                // Items 12 to 14 fill the three fields and their units in layout
                                // order.
                                accel_time1Unit.text = items[12].paramUnit
                                S_CURVE_ACC_S1.setText(items[13].setValue)
                                S_CURVE_ACC_S1Unit.text = items[13].paramUnit
                                S_CURVE_ACC_S2.setText(items[14].setValue)
                                S_CURVE_ACC_S2Unit.text = items[14].paramUnit

                                // set text change listener
                                accel_time1.addTextChangedListener(object : TextWatcher{
                                    override fun afterTextChanged(s: Editable) {
                                        // Item 12 takes the accel_time1 field's full text on each
                                        // change.
                                        items[12].setValue = s.toString()
                                    }

                                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                    }

                                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                    }

                                })

                                S_CURVE_ACC_S1.addTextChangedListener(object : TextWatcher{
                                    override fun afterTextChanged(s: Editable) {
                                        items[13].setValue = s.toString()
                                    }

                                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                    }

                                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                    }

                                })

                                S_CURVE_ACC_S2.addTextChangedListener(object : TextWatcher{
                                    override fun afterTextChanged(s: Editable) {
                                        items[14].setValue = s.toString()
                                    }

                                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                    }

                                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                    }

                                })

                            } else if (multistepSpeed1.visibility == View.VISIBLE) {
                                // Closing keeps items 12 to 14 as last typed.
                                expander.setImageResource(expandIcon)
                                multistepSpeed1.visibility = View.GONE
                            }
                        }

                        // Checked independently of the group 1 test; both cannot match, so at most
                        // one section toggles.
                        if (groupPosition == 3) {
                            if (multistepSpeed3.visibility == View.GONE) {
                                expander.setImageResource(collapseIcon)
                                multistepSpeed3.visibility = View.VISIBLE

                                // get the edit-text
                                val decel_time1 = convertView.findViewById<EditText>(R.id.decel_time1_3)
                                val decel_time1Unit = convertView.findViewById<TextView>(R.id.decel_time1_3Unit)
                                val S_CURVE_DECEL_S3 = convertView.findViewById<EditText>(R.id.S_CURVE_DECEL_S3)
                                val S_CURVE_DECEL_S3Unit = convertView.findViewById<TextView>(R.id.S_CURVE_DECEL_S3Unit)
                                val S_CURVE_DECEL_S4 = convertView.findViewById<EditText>(R.id.S_CURVE_DECEL_S4)
                                val S_CURVE_DECEL_S4Unit = convertView.findViewById<TextView>(R.id.S_CURVE_DECEL_S4Unit)

                                // get values from pervious saved data
                                decel_time1.setText(items[20].setValue)
                                // Items 20 to 22 fill the three fields and their units in layout
                                // order.
                                decel_time1Unit.text = items[20].paramUnit
                                S_CURVE_DECEL_S3.setText(items[21].setValue)
                                S_CURVE_DECEL_S3Unit.text = items[21].paramUnit
                                S_CURVE_DECEL_S4.setText(items[22].setValue)
                                S_CURVE_DECEL_S4Unit.text = items[22].paramUnit

                                // set text change listener
                                decel_time1.addTextChangedListener(object : TextWatcher{
                                    override fun afterTextChanged(s: Editable) {
                                        // Item 20 takes the decel_time1_3 field's full text on
                                        // each change.
                                        items[20].setValue = s.toString()
                                    }

                                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                    }

                                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                    }

                                })

                                S_CURVE_DECEL_S3.addTextChangedListener(object : TextWatcher{
                                    override fun afterTextChanged(s: Editable) {
                                        items[21].setValue = s.toString()
                                    }

                                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                    }

                                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                    }

                                })

                                S_CURVE_DECEL_S4.addTextChangedListener(object : TextWatcher{
                                    override fun afterTextChanged(s: Editable) {
                                        items[22].setValue = s.toString()
                                    }

                                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                    }

                                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                    }

                                })

                            } else if (multistepSpeed3.visibility == View.VISIBLE) {
                                expander.setImageResource(expandIcon)
                                multistepSpeed3.visibility = View.GONE
                            }
                        }

                    }
                    "Elevator Parking" -> {
                        // Elevator Parking ignores groupPosition and always binds items 25 to 27.
                        if (elevatorPark.visibility == View.GONE) {
                            expander.setImageResource(collapseIcon)
                            elevatorPark.visibility = View.VISIBLE

                            // get the edit-text
                            val FREQ_SWITCH_S3S4S5 = convertView.findViewById<EditText>(R.id.FREQ_SWITCH_S3S4S5)
                            val FREQ_SWITCH_S3S4S5Unit = convertView.findViewById<TextView>(R.id.FREQ_SWITCH_S3S4S5Unit)
                            val S_CURVE_DECEL_S5 = convertView.findViewById<EditText>(R.id.S_CURVE_DECEL_S5)
                            val S_CURVE_DECEL_S5Unit = convertView.findViewById<TextView>(R.id.S_CURVE_DECEL_S5Unit)
                            val DEC_TIME_WO_RUN = convertView.findViewById<EditText>(R.id.DEC_TIME_WO_RUN)
                            val DEC_TIME_WO_RUNUnit = convertView.findViewById<TextView>(R.id.DEC_TIME_WO_RUNUnit)

                            // get values from pervious saved data
                            FREQ_SWITCH_S3S4S5.setText(items[25].setValue)
                            // All three fields and units are filled before any watcher below is
                            // attached.
                            FREQ_SWITCH_S3S4S5Unit.text = items[25].paramUnit
                            S_CURVE_DECEL_S5.setText(items[26].setValue)
                            S_CURVE_DECEL_S5Unit.text = items[26].paramUnit
                            DEC_TIME_WO_RUN.setText(items[27].setValue)
                            DEC_TIME_WO_RUNUnit.text = items[27].paramUnit

                            // set text change listener
                            FREQ_SWITCH_S3S4S5.addTextChangedListener(object : TextWatcher {
                                override fun afterTextChanged(s: Editable) {
                                    // Item 25 takes the FREQ_SWITCH_S3S4S5 field's full text on
                                    // each change.
                                    items[25].setValue = s.toString()
                                }

                                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                }

                                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                }

                            })

                            S_CURVE_DECEL_S5.addTextChangedListener(object : TextWatcher {
                                override fun afterTextChanged(s: Editable) {
                                    items[26].setValue = s.toString()
                                }

                                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                }

                                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                }

                            })

                            DEC_TIME_WO_RUN.addTextChangedListener(object : TextWatcher {
                                override fun afterTextChanged(s: Editable) {
                                    // Item 27 takes the DEC_TIME_WO_RUN field's full text on each
                                    // change.
                                    items[27].setValue = s.toString()
                                }

                                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                }

                                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                }

                            })

                        } else if (elevatorPark.visibility == View.VISIBLE) {
                            expander.setImageResource(expandIcon)
                            elevatorPark.visibility = View.GONE
                        }

                    }
                    "Slip Compensation" -> {
                        // Slip Compensation ignores groupPosition. Items 31 to 33 are the highest
                        // positions this adapter reads, so items must hold at least 34 entries
                        // before this section opens.
                        if (slipComp.visibility == View.GONE) {
                            expander.setImageResource(collapseIcon)
                            slipComp.visibility = View.VISIBLE

                            // get the edit-text
                            val SLIP_COMP_gain = convertView.findViewById<EditText>(R.id.SLIP_COMP_gain)
                            val SLIP_COMP_gain_PGM = convertView.findViewById<EditText>(R.id.SLIP_COMP_gain_PGM)
                            val SLIP_COMP_gain_PGMUnit = convertView.findViewById<TextView>(R.id.SLIP_COMP_gain_PGMUnit)
                            val SLIP_COMP_gain_EM = convertView.findViewById<EditText>(R.id.SLIP_COMP_gain_EM)
                            val SLIP_COMP_gain_EMUnit = convertView.findViewById<TextView>(R.id.SLIP_COMP_gain_EMUnit)

                            // get values from pervious saved data
                            SLIP_COMP_gain.setText(items[31].setValue)
                            // SLIP_COMP_gain got no unit label above, so item 31's paramUnit is
                            // not shown; items 32 and 33 show theirs.
                            SLIP_COMP_gain_PGM.setText(items[32].setValue)
                            SLIP_COMP_gain_PGMUnit.text = items[32].paramUnit
                            SLIP_COMP_gain_EM.setText(items[33].setValue)
                            SLIP_COMP_gain_EMUnit.text = items[33].paramUnit

                            // set text change listener
                            SLIP_COMP_gain.addTextChangedListener(object : TextWatcher {
                                override fun afterTextChanged(s: Editable) {
                                    // Item 31 takes the SLIP_COMP_gain field's full text on each
                                    // change.
                                    items[31].setValue = s.toString()
                                }

                                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                }

                                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                }

                            })

                            SLIP_COMP_gain_PGM.addTextChangedListener(object : TextWatcher {
                                override fun afterTextChanged(s: Editable) {
                                    items[32].setValue = s.toString()
                                }

                                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                }

                                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                }

                            })

                            SLIP_COMP_gain_EM.addTextChangedListener(object : TextWatcher {
                                override fun afterTextChanged(s: Editable) {
                                    items[33].setValue = s.toString()
                                }

                                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                                }

                                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                }

                            })

                        } else if (slipComp.visibility == View.VISIBLE) {
                            // Closing keeps items 31 to 33 as last typed; reopening reloads all
                            // three fields.
                            expander.setImageResource(expandIcon)
                            slipComp.visibility = View.GONE
                        }
                    }
                }

            }


        })

        // The returned view carries its click handler and any watchers added by earlier openings,
        // and the list may hand it back later as convertView for another child.
        return convertView
    }

    /**
     * Reads the size of the group's entry in bodyList, so bodyList must have an entry at every
     * header position.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return bodyList[groupPosition].size
    }

    /**
     * Returns the header string that getGroupView also displays.
     */
    override fun getGroup(groupPosition: Int): Any {
        return headerList[groupPosition]
    }

    /**
     * The group count comes from headerList alone; bodyList entries beyond its size are never
     * shown.
     */
    override fun getGroupCount(): Int {
        return headerList.size
    }

    /**
     * Group ids are simply positions, which matches hasStableIds returning false.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Builds or rebinds a header row, with the title from headerList and the icon from isExpanded.
     * Header icons therefore follow the list's own expanded state, while child icons follow
     * section visibility.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView

        if (convertView == null) {
            // The inflater is fetched only when no view can be reused; a null context throws
            // NullPointerException here.
            val infalInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated without a parent, as the child rows are.
            convertView = infalInflater.inflate(R.layout.performancetuning_group, null)
        }

        val title = convertView!!.findViewById<TextView>(R.id.level1Title)
        title.text = this.headerList[groupPosition]

        val expander = convertView.findViewById<ImageView>(R.id.expander)
        // The list passes isExpanded on each call, so the icon is corrected whenever a group opens
        // or closes and its header is rebound.
        expander.setImageResource(if (isExpanded) collapseIcon else expandIcon)

        return convertView
    }

    /**
     * False tells the list that ids may not identify the same item across data changes, consistent
     * with getChildId reusing the child position in every group.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Children report as selectable, so the list can deliver child clicks; section toggling itself
     * goes through the expander's own click handler.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
