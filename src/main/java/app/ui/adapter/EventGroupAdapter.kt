/*
 * EventGroupAdapter feeds a two-level expandable list in which each top-level group is titled from
 * parentHeaders and has exactly one child. That child is a warning message when the group's first
 * second-level string contains "No Data", and otherwise a nested FullHeightExpandableListView
 * driven by EventItemAdapter. The three constructor lists are read in parallel by group position:
 * parentHeaders for titles, secondLevel for nested headers and items for the maps of EventsModel.
 * Each group header also wires a clear button that, while AppGlobals.busyState is true, writes
 * through the fragment's WriteDataTask, shows a message and schedules EventsRefreshRunnable.
 */
package app.ui.adapter

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.download.HexConverter
import app.language.AppGlobals
import app.model.EventsModel
import app.ui.events.EventsRefreshRunnable
import com.renbevik.deltadrivetool.R
import app.callback.ScreenController
import com.renbevik.deltadrivetool.presentation.events.EventsFragment

class EventGroupAdapter(
    val context: Context, private val fragment: EventsFragment,
    private var parentHeaders: ArrayList<String>,
    private var secondLevel: ArrayList<ArrayList<String>>,
    private var items: List<LinkedHashMap<String, EventsModel>>,
    private val selectedAction: String
) : BaseExpandableListAdapter() {
    /**
     * Reassigned on every getGroupView call, so it holds only the button of the header built most
     * recently.
     */
    private lateinit var clearButton: Button

    /**
     * Returns the position itself rather than the header string; ids below are positions too,
     * which hasStableIds relies on.
     */
    override fun getGroup(groupPosition: Int): Any {
        return groupPosition
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return childPosition
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * One child per group, because the whole nested list or warning is rendered as a single child
     * view.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupCount(): Int {
        return parentHeaders.size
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
        var headerView: View
        var listView: ArrayList<String>
        var nodes: ArrayList<EventsModel>
        var headerItemAdapter: EventItemAdapter

        listView = secondLevel[groupPosition]
        nodes = ArrayList()
        // LinkedHashMap iteration keeps insertion order, so nodes line up with the order in which
        // the models were put into the map.
        val json = items[groupPosition]
        val iterator: Iterator<String> = json.keys.iterator()
        while (iterator.hasNext()) {
            // Entries without a model are skipped
            val node = json[iterator.next()]
            if (node != null) {
                nodes.add(node)
            }
        }

        // Only the first entry is checked, so secondLevel[groupPosition] must be non-empty or this
        // line throws.
        if (listView[0].contains("No Data")) {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            headerView = inflater.inflate(R.layout.warning_message_layout, null)
            val tvName = headerView.findViewById<View>(R.id.no_logFileView) as TextView

            // A header containing "Active" gets the events message and any other header gets the
            // logs message.
            if (parentHeaders[groupPosition].contains("Active")) {
                tvName.text = context.getString(R.string.empty_events)
            } else {
                tvName.text = context.getString(R.string.empty_logs)
            }
        } else {
            // A new nested list and adapter are built on every call; the parent header text is
            // passed as the logType that EventItemAdapter tests for "Active" and "Log".
            headerView = FullHeightExpandableListView(context)
            headerItemAdapter =
                EventItemAdapter(context = context, fragment, listView, nodes, parentHeaders[groupPosition])
            (headerView as FullHeightExpandableListView).setAdapter(headerItemAdapter)
            (headerView as FullHeightExpandableListView).setGroupIndicator(null);
            // In detail mode the first nested group opens at once; the check at the "No Data" test
            // guarantees listView has at least that entry.
            if (selectedAction == context.getString(R.string.DETAIL))
                (headerView).expandGroup(0)
        }
        return headerView
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {

        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // convertView is ignored, so every header is inflated anew and the arrow icon always
        // matches isExpanded.
        val headerView: View = inflater.inflate(R.layout.event_parent_header, null)
        val header = headerView.findViewById<View>(R.id.tv_LogNo) as TextView
        header.text = parentHeaders[groupPosition]
        clearButton = headerView.findViewById(R.id.clear) as Button

        val logFile = secondLevel[groupPosition]
        if ((parentHeaders[groupPosition].contains("Log") && !logFile[0].contains("No Data"))
            || (parentHeaders[groupPosition].contains("Log") && logFile[0].contains("No Data"))) {
            clearButton.visibility = View.GONE
        } else {
            clearButton.visibility = View.GONE
        }


        var imageView: ImageView = headerView.findViewById(R.id.expander) as ImageView
        if (isExpanded) {
            imageView.setImageResource(R.drawable.expand_less)
        } else {
            imageView.setImageResource(R.drawable.expand_more)
        }

        clearButton.setOnClickListener {
            // busyState must hold a value here, since !! throws on null; when it is false only the
            // toast below appears.
            if (AppGlobals.busyState.value!!) {
                AppGlobals.initialized = true
                var dataValue = byteArrayOf(0x00.toByte(), 0x01.toByte())
                fragment.WriteDataTask(HexConverter.parseAddress("0x903F"), dataValue).run()

                (fragment.activity as ScreenController).showMessage(
                    fragment.getString(R.string.CLEARING_LOG_RECORDS),
                    null
                )

                // Handler() binds to the current thread's looper, so the refresh runs on this UI
                // thread 100 ms after the write starts.
                Handler().postDelayed(EventsRefreshRunnable(fragment), 100)
            } else Toast.makeText(
                fragment.context,
                fragment.getString(R.string.CONNECT_DRIVE_FOR_EVENTS),
                Toast.LENGTH_SHORT
            ).show()
        }
        return headerView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
