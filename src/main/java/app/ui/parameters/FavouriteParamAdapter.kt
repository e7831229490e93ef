/*
 * Shows the saved favourite parameters as rows with id, name and a value formatted to a per-item
 * number of decimals. Tapping a row opens the detail screen through navigation unless the
 * parameter is read-only. The remove button asks for confirmation. On Yes, it drops the item from
 * favList and from the fragment's parameters list, cancels its scheduled task in the fragment's
 * view model and saves the list. Rebinds that carry a Bundle payload only refresh the value text.
 */
package app.ui.parameters

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.data.entity.ParamItem
import app.language.AppGlobals
import com.renbevik.deltadrivetool.R
import app.callback.DeviceHost
import com.renbevik.deltadrivetool.presentation.parameters.FavouriteParameterFragment
import java.util.ArrayList
import java.util.concurrent.ScheduledFuture

class FavouriteParamAdapter(
    var favList: ArrayList<ParamItem>,
    private val fragment: FavouriteParameterFragment
) : RecyclerView.Adapter<FavouriteParamAdapter.FavouriteViewHolder>() {


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: FavouriteViewHolder, position: Int) {
        setBindView(holder, position)
    }

    override fun onBindViewHolder(
        holder: FavouriteViewHolder,
        @SuppressLint("RecyclerView") position: Int,
        payloads: MutableList<Any?>
    ) {
        // Only the first payload is read, and it must be a Bundle. A Bundle without newValue
        // leaves the row as it is, and newValue and unit must both be Strings or the casts throw.
        if (payloads.isNotEmpty()) {
            val data = payloads[0] as Bundle
            if (data.containsKey("newValue")) {
                val paramVal = holder.itemListBinding.findViewById<TextView>(R.id.paramValView)
                paramVal.text = data["newValue"] as String + " " + data["unit"] as String
            }
        } else {
            setBindView(holder, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): FavouriteViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_fav_param, parent, false
        )

        return FavouriteViewHolder(view)
    }

    private fun setBindView(
        holder: FavouriteViewHolder,
        position: Int
    ) {
        val param = favList[position]

        //data name show for user
        val textView = holder.itemListBinding.findViewById<TextView>(R.id.textView)
        textView.text = param.paramShowId
        //Parameter Name Text
        val paramName = holder.itemListBinding.findViewById<TextView>(R.id.paramNameView)
        paramName.text = param.name
        //Parameter Value
        val decimal = "%." + param.size.toInt() + "f"
        // param.size sets the decimal places: size 2 builds %.2f, so 3.14159 shows as 3.14 before
        // the unit. String.format uses the default locale, so the separator may be a comma.
        val paramVal: String = String.format(decimal, param.addressValue)
        val paramValView = holder.itemListBinding.findViewById<TextView>(R.id.paramValView)
        paramValView.text = "$paramVal " + param.unitName

        val paramItem = holder.itemListBinding.findViewById<LinearLayout>(R.id.paramItemLayout)
        // The listener is set again on every bind and captures this row's param, so a recycled
        // holder opens the item it currently shows.
        paramItem.setOnClickListener {
            // cmdAttr is truncated to Int before the mask test. For example, 12 (8+4) has the 8
            // flag and is blocked, while 7 does not.
            val ability: Int = param.cmdAttr.toInt()

            // Bit 8 set marks the parameter as read-only
            if (ability and 8 != 0) {
                Toast.makeText(
                    fragment.activity,
                    "Read-only Parameter",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                val data = Bundle()
                // The whole ParamItem travels serialised under selParam for the destination screen
                // to read.
                data.putSerializable("selParam", param)
                // The action id is looked up by name inside the package returned by
                // getResourcePackage. getIdentifier returns 0 when there is no such id. The activity
                // must implement DeviceHost.
                NavHostFragment.findNavController(fragment).navigate(
                    fragment.resources.getIdentifier(
                        "action_favouriteFragment_to_paramDetailFragment",
                        "id",
                        (fragment.activity as DeviceHost).getResourcePackage()
                    ), data, null, null
                )
            }
        }

        val removeBtn = holder.itemListBinding.findViewById<ImageButton>(R.id.unfav_btn)
        // The listener keeps the holder rather than the position, so the row is looked up when the
        // dialog is confirmed.
        removeBtn.setOnClickListener(UnfavouriteClickListener(holder))
    }



    override fun getItemCount(): Int = favList.size

    class FavouriteViewHolder(var itemListBinding: View) : RecyclerView.ViewHolder(itemListBinding)

    /**
     * A stateless listener shared by every dialog; it only closes the dialog for the No button.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private inner class UnfavouriteClickListener(
        private val holder: FavouriteViewHolder
    ) :
        View.OnClickListener {

        override fun onClick(v: View?) {
            // Back can cancel the dialog but a touch outside cannot, and removal happens only
            // through Yes.
            val builder = AlertDialog.Builder(fragment.requireContext(), R.style.CustomDialogTheme).create()
            builder.setTitle("Unfavourite Parameter")
            builder.setMessage("Do you want to remove this from favourites?")
            builder.setCancelable(true)
            builder.setCanceledOnTouchOutside(false)

            builder.setButton(
                DialogInterface.BUTTON_POSITIVE, "Yes",
                ConfirmRemoveListener()
            )
            builder.setButton(
                DialogInterface.BUTTON_NEGATIVE, "No",
                CancelClickListener
            )
            builder.show()
        }

        private inner class ConfirmRemoveListener: DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                // The position is read at confirmation, so it reflects rows removed since this row
                // was bound.
                val pos = holder.layoutPosition
                val curParam = favList[pos]
                favList.removeAt(pos)
                notifyItemRangeRemoved(pos, 1)
                // The fragment keeps its own parameters list apart from favList. The item is
                // removed by index here and by equality there.
                val params = fragment.parameters
                params.remove(curParam)

                //Cancel the same parameter task
                val viewModel = fragment.favouriteViewModel
                val key = curParam.name
                // A task must be stored under the parameter's name or the !! throws. cancel(true)
                // may interrupt a running task, and the entry is then dropped from the map.
                val scheduledTask: ScheduledFuture<*> = viewModel.scheduledTasks[key]!! as ScheduledFuture<*>
                scheduledTask.cancel(true)
                viewModel.scheduledTasks.remove(key)

                //If no more parameters --> Display No File Text
                if(params.isEmpty()) {
                    val noFileText = fragment.root.findViewById<TextView>(R.id.no_fileView)
                    noFileText.visibility = View.VISIBLE
                    val paramView = fragment.root.findViewById<RecyclerView>(R.id.param_recyclerView)
                    paramView.visibility = View.GONE
                }
                Toast.makeText(
                    fragment.activity,
                    "Removed from Favourite List",
                    Toast.LENGTH_LONG
                ).show()

                // Persists the shortened favList after the screen has been updated.
                AppGlobals.getSharedRepository().saveFavouriteParams(favList)
            }
        }
    }
}
