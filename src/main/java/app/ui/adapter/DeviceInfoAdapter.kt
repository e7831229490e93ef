/*
 * Shows Parameter rows in a RecyclerView, each bound through data binding to the item_device_info
 * layout. A full bind hands the whole Parameter to the binding, while a partial bind with a Bundle
 * payload only rewrites the value text. updateItems diffs two lists and dispatches the changes to
 * this adapter. Rows and the item count are read from the list given to the constructor, so that
 * list must already hold the new contents when updateItems is called.
 */
package app.ui.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.renbevik.deltadrivetool.R

import app.download.ItemDiffCallback
import app.model.Parameter
import app.ui.binding.ItemInfoBinding

class DeviceInfoAdapter(private val deviceInfoList: ArrayList<Parameter>) : RecyclerView.Adapter<DeviceInfoAdapter.DeviceInfoViewHolder>() {

    // Holds the binding of one device info row
    class DeviceInfoViewHolder(val binding : ItemInfoBinding) : RecyclerView.ViewHolder(binding.root)

    // When a view holder is created, its layout is initialized
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceInfoViewHolder {
        val layoutInflate = LayoutInflater.from(parent.context)
        val binding: ItemInfoBinding = DataBindingUtil.inflate(layoutInflate, R.layout.item_device_info, parent, false)
        return DeviceInfoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DeviceInfoViewHolder, position: Int) {
        bindItem(holder, position)
    }

    // Handle partial updates to the view holder
    override fun onBindViewHolder(holder: DeviceInfoViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is read, and it must be a Bundle or the cast throws; an empty
        // payload list falls back to a full bind.
        if (payloads.isNotEmpty()) {
            val payload = payloads[0] as Bundle
            if (payload.containsKey("newValue")) {
                val newValue = payload.getString("newValue")
                // The value view is set directly rather than through the binding, so the row's
                // other fields keep what the last full bind gave them.
                val deviceInfoValueTextView = holder.binding.root.findViewById<TextView>(R.id.device_info_value)
                deviceInfoValueTextView.text = newValue
            }
            holder.binding.executePendingBindings() // Ensure data binding is up to date

        } else {
            bindItem(holder, position)
        }
    }

    // This function binds item from list to the view holder
    private fun bindItem(holder: DeviceInfoViewHolder, position: Int) {
        holder.binding.setInfo(deviceInfoList[position])
    }


    override fun getItemCount(): Int {
        return deviceInfoList.size
    }

    fun updateItems(oldList: List<Parameter>?, newParamList: List<Parameter>) {
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(oldList, newParamList))
        diffResult.dispatchUpdatesTo(this)
    }
}
