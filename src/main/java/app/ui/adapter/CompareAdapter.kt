/*
 * Feeds an expandable list that compares parameter values from two sources side by side. Each
 * group is one CompareGroupData whose name also yields its numeric id. Its children are the
 * entries of comparedParamList: the first entry is drawn as a column header, and every later entry
 * is drawn as a data row. Rows format both values the same way, choosing hex, whole-number or
 * fixed-decimal text from the entry's decimal and attribute fields.
 */
package app.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import app.model.CompareGroupData
import app.model.CompareParamData
import com.renbevik.deltadrivetool.R
import java.util.Locale

class CompareAdapter(val groups: ArrayList<CompareGroupData>) : BaseExpandableListAdapter() {

    override fun getGroup(groupPosition: Int): Any {
        return groups[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    /**
     * The id is the number before the first hyphen of the group name, so "3 - Motor" yields 3.
     * Every group name must start with digits there, because toLong accepts nothing else. Since
     * stable ids are declared, these numbers should also differ between groups.
     */
    override fun getGroupId(groupPosition: Int): Long {
        val code = groups[groupPosition].groupName.split("-")[0].trim()
        return code.toLong()
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return groups[groupPosition].comparedParamList[childPosition]
    }

    override fun getChildType(groupPosition: Int, childPosition: Int): Int {
        // Index 0 of every child list is rendered as the header, so its own values are never shown
        // and real parameters start at index 1.
        return if (childPosition == 0) 0 else 1 //表頭View type=0，列表View type=1
    }

    override fun getChildTypeCount(): Int {
        // Keeping header and rows as separate types makes the list recycle each kind only into its
        // own kind. This matters because the row branch never resets the bold typeface, and the
        // header branch never sets the text color.
        return 2 //設定有2種ChildView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return groups[groupPosition].comparedParamList.size
    }

    /**
     * Child ids are just positions, so together with hasStableIds the row at a given index is
     * treated as the same item across data changes.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val group = groups[groupPosition]
        if (convertView == null) {
            val inflater = LayoutInflater.from(parent.context)
            convertView = inflater.inflate(R.layout.compare_group_item, parent, false)
        }
        (convertView!!.findViewById<View>(R.id.groupName) as TextView).text = group.groupName
        // The background gradient follows the expanded state. Both branches set it because a
        // recycled view may still carry the other state's background.
        if (isExpanded) (convertView.findViewById<View>(R.id.groupName) as TextView).setBackgroundResource(R.drawable.gradient_expand_list_down) else (convertView.findViewById<View>(R.id.groupName) as TextView).setBackgroundResource(R.drawable.gradient_expand_list_up)
        return convertView
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // The cast also runs for the header position, so the entry at index 0 must be a
        // CompareParamData even though its fields are unused.
        val compareParam = getChild(groupPosition, childPosition) as CompareParamData
        if (convertView == null) {
            val inflater = LayoutInflater.from(parent.context)
            convertView = inflater.inflate(R.layout.compare_child_item, parent, false)
        }
        val type = getChildType(groupPosition, childPosition) //取得目前View的type
        when (type) {
            0 -> {
                (convertView!!.findViewById<View>(R.id.compParamNo) as TextView).text = "Pr. No."
                (convertView.findViewById<View>(R.id.compParamName) as TextView).text = "Pr. Name"
                // Column titles are the text before the first colon of the file1 and file2
                // strings, so a resource such as "A: picked file" becomes "A".
                val file1 = parent.context.getString(R.string.file1).split(":")[0].trim()
                val file2 = parent.context.getString(R.string.file2).split(":")[0].trim()
                (convertView.findViewById<View>(R.id.compParam1Value) as TextView).text = file1
                (convertView.findViewById<View>(R.id.compParam2Value) as TextView).text = file2
                (convertView.findViewById<View>(R.id.compParamNo) as TextView).setBackgroundResource(R.drawable.radio_border)
                (convertView.findViewById<View>(R.id.compParamName) as TextView).setBackgroundResource(R.drawable.radio_border)
                (convertView.findViewById<View>(R.id.compParam1Value) as TextView).setBackgroundResource(R.drawable.radio_border)
                (convertView.findViewById<View>(R.id.compParam2Value) as TextView).setBackgroundResource(R.drawable.radio_border)
                (convertView.findViewById<View>(R.id.compParamNo) as TextView).typeface = Typeface.DEFAULT_BOLD
                (convertView.findViewById<View>(R.id.compParamName) as TextView).typeface = Typeface.DEFAULT_BOLD
                (convertView.findViewById<View>(R.id.compParam1Value) as TextView).typeface = Typeface.DEFAULT_BOLD
                (convertView.findViewById<View>(R.id.compParam2Value) as TextView).typeface = Typeface.DEFAULT_BOLD
            }
            1 -> {
                (convertView!!.findViewById<View>(R.id.compParamNo) as TextView).text = compareParam.paramNo
                (convertView.findViewById<View>(R.id.compParamName) as TextView).text = compareParam.paramName
                var param1Value: String? = null
                var param2Value: String? = null
                // Zero decimals selects integer-style output, either hex or plain; any other count
                // prints that many fraction digits.
                if (compareParam.decimal.toInt() == 0) {
                    // Bit 0x40 of attribute picks hex display for whole-number parameters.
                    if ((compareParam.attribute and 0x40) != 0) //若為hex格式
                    {
                        var hex = Integer.toHexString(compareParam.param1Value.toInt()) //為了konvert16進位值
                        // The hex digits are uppercased, left-padded with zeros to four characters
                        // and suffixed with H, so 255 becomes "00FFH". Longer values keep all
                        // their digits (70000 gives "11170H"), and a negative value shows its
                        // eight-digit two's-complement form.
                        param1Value = String.format("%4s", hex.uppercase(Locale.ENGLISH)).replace(" ", "0") + "H"
                        hex = Integer.toHexString(compareParam.param2Value.toInt()) //為了konvert16進位值
                        param2Value = String.format("%4s", hex.uppercase(Locale.ENGLISH)).replace(" ", "0") + "H"
                    } else  // 非hex格式
                    {
                        // "%.0f" rounds to the nearest whole number, so 12.6 shows as "13".
                        param1Value = String.format("%.0f", compareParam.param1Value)
                        param2Value = String.format("%.0f", compareParam.param2Value)
                    }
                } else {
                    // The format string is built from decimal, so decimal 2 gives "%.2f" and
                    // 3.14159 shows as "3.14". String.format here uses the default locale, so the
                    // decimal separator follows the device language.
                    param1Value = String.format("%." + compareParam.decimal + "f", compareParam.param1Value) //依decimal決定顯示的小數點位數
                    param2Value = String.format("%." + compareParam.decimal + "f", compareParam.param2Value)
                }
                (convertView.findViewById<View>(R.id.compParam1Value) as TextView).text = param1Value
                (convertView.findViewById<View>(R.id.compParam2Value) as TextView).text = param2Value
                (convertView.findViewById<View>(R.id.compParamNo) as TextView).setBackgroundResource(R.drawable.border)
                (convertView.findViewById<View>(R.id.compParamName) as TextView).setBackgroundResource(R.drawable.border)
                (convertView.findViewById<View>(R.id.compParam1Value) as TextView).setBackgroundResource(R.drawable.border)
                (convertView.findViewById<View>(R.id.compParam2Value) as TextView).setBackgroundResource(R.drawable.border)
                (convertView.findViewById<View>(R.id.compParamNo) as TextView).setTextColor(Color.BLACK)
                (convertView.findViewById<View>(R.id.compParamName) as TextView).setTextColor(Color.BLACK)
                (convertView.findViewById<View>(R.id.compParam1Value) as TextView).setTextColor(Color.BLACK)
                (convertView.findViewById<View>(R.id.compParam2Value) as TextView).setTextColor(Color.BLACK)
            }
        }
        return convertView!!
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        // Header and data rows alike are display-only, so none is reported as selectable.
        return false
    }
}
