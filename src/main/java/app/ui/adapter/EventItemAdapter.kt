/*
 * EventItemAdapter renders one expandable group per entry of headers, pairing it with the
 * EventsModel at the same index, and gives each group a single child with detail name, solution
 * and, for non-Active logs, time. The logType string chooses how a header looks: an Active log
 * whose eventState contains "Error" gets a highlighted header with a visible reset button, an
 * Active "Warning" gets a different colour and no button, and a "Log" type shows the model id as
 * its title. Tapping reset shows a message and then writes through the fragment's WriteDataTask.
 * Exceptions while filling views are caught and logged, so a failing row still returns its view.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.download.HexConverter
import app.language.AppGlobals
import app.model.EventsModel
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import app.callback.ScreenController
import com.renbevik.deltadrivetool.presentation.events.EventsFragment

class EventItemAdapter(
    private val context: Context,
    private val fragment: EventsFragment,
    private var headers: ArrayList<String>,
    private var items: List<EventsModel>,
    private var logType: String
) : BaseExpandableListAdapter() {

    /**
     * Simple class name used as the tag for the debug log lines below.
     */
    private val logTag: String = EventItemAdapter::class.java.simpleName

    /**
     * Unlike the parent adapter, this returns the header string itself.
     */
    override fun getGroup(groupPosition: Int): Any {
        return headers[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        TODO("not implemented")
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Each group has exactly one child, the detail panel for that event.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupCount(): Int {
        return headers.size
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // A recycled convertView is reused, so every branch below must set name, solution and time
        // visibility or stale values would show.
        val view: View =
            convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.events_expandable_view, null)

            val deviderName = view.findViewById<TextView>(R.id.name_log)
            val deviderSolution = view.findViewById<TextView>(R.id.Solution_log)
            val deviderTime = view.findViewById<TextView>(R.id.time_log)
            val timelayout = view.findViewById<LinearLayout>(R.id.time_layout)
            // items shorter than headers throws IndexOutOfBounds here; the catch logs it and
            // returns the view unfilled.
            try {
                    // Active events hide the time row; every other log type shows the model's
                    // time.
                    if (logType.contains("Active")) {
                        deviderName.text = items[groupPosition].detailName
                        deviderSolution.text = items[groupPosition].solution
                        timelayout.visibility = View.GONE
                    } else {
                        deviderName.text = items[groupPosition].detailName
                        deviderSolution.text = items[groupPosition].solution
                        timelayout.visibility = View.VISIBLE
                        deviderTime.text = items[groupPosition].time
                    }
            } catch (e: Exception) {
                Log.d(logTag, "View cannot be open")
            }

        return view
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated anew each call, so no state carries over between headers.
        val headerView: View = inflater.inflate(R.layout.event_active_header, null)
        val clearButton = headerView.findViewById<Button>(R.id.reset)
        val header = headerView.findViewById<View>(R.id.tv_LogNo) as TextView
        val headerTime = headerView.findViewById<TextView>(R.id.time_log)
        val imageView: ImageView
        val timeLayout = headerView.findViewById<LinearLayout>(R.id.time_layout)
        try {
            // imageView is assigned inside the try, so its later use must stay inside it too.
            imageView = headerView.findViewById<View>(R.id.expander) as ImageView
            if (items[groupPosition].eventState.contains("Error") && logType.contains("Active")) {
                header.text = headers[groupPosition]
                headerView.setBackgroundColor(Color.parseColor("#fc2803"))
                clearButton.visibility = View.VISIBLE

                // Runtime class name of the context; the time row is shown only when that name
                // contains "PumpActivity".
                val currentActivity = context.javaClass.simpleName

                if(currentActivity.contains("PumpActivity")){
                    timeLayout.visibility = View.VISIBLE
                    headerTime.text = items[groupPosition].time
                } else
                {
                    timeLayout.visibility = View.GONE
                }

            } else if (items[groupPosition].eventState.contains("Warning") && logType.contains("Active")) {
                header.text = headers[groupPosition]
                headerView.setBackgroundColor(Color.parseColor("#f5e342"))
                clearButton.visibility = View.GONE
                timeLayout.visibility = View.GONE
            } else if (logType.contains("Log")) {
                header.text = items[groupPosition].id
                clearButton.visibility = View.GONE
                timeLayout.visibility = View.GONE
            }
            // The listener is attached on every branch, but the button is visible only in the
            // Active Error case.
            clearButton.setOnClickListener {
                // Both global flags are set before the write starts, with no busyState check as
                // the parent adapter's clear button has.
                AppGlobals.initialized = true
                MainActivity.isRegistered = false
                (fragment.activity as ScreenController).showMessage(
                    fragment.getString(R.string.RESETTING_FAULT),
                    null
                )
                var dataValue = byteArrayOf(0x00.toByte(), 0x02.toByte())
                fragment.WriteDataTask(HexConverter.parseAddress("0x2002"), dataValue).run()
            }
            if (isExpanded)
                imageView.setImageResource(R.drawable.expand_less)
            else
                imageView.setImageResource(R.drawable.expand_more)

        } catch (e: Exception) {
            Log.d(logTag, "View cannot be displayed")
        }
        return headerView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
