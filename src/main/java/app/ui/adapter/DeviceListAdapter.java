/*
 * Shows a list of Devices in a RecyclerView, one data-bound row per device. In normal mode each
 * row shows signal strength; in delete mode it shows a delete button instead. Devices are appended
 * through addDevice, which skips equal entries. Each bound row gets two DeviceItemClickListener
 * instances, one for the row and one for its delete button, built from the row's position, holder
 * and device.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevik.deltadrivetool.R;

import java.util.ArrayList;

import app.model.Devices;
import androidx.databinding.DataBindingUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import shared.DeviceItemClickListener;

/**
 * RecyclerAdapter for showing devices
 */
public final class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty; addDevice appends to it.
     */
    public ArrayList<Devices> devices;
    public final boolean showDeleteButtons;
    /**
     * Handed to every view holder created in onCreateViewHolder.
     */
    public final Function3<Devices, Integer, Boolean, Unit> clickListener ;

    public DeviceListAdapter(boolean showDeleteButtons, Function3<? super Devices, ? super Integer, ? super Boolean, Unit> clickListener) {
        this.showDeleteButtons = showDeleteButtons;
        this.clickListener = (Function3<Devices, Integer, Boolean, Unit>) clickListener;
        this.devices = new ArrayList<>();
        // Stable ids are turned on, with the ids taken from getItemId below.
        setHasStableIds(true);
    }

    /**
     * Item count and stable item ids.
     */
    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal entry, and addDevice keeps equal devices out, so the id
        // is the position itself: 2 for the third device.
        return devices.indexOf(devices.get(position));
    }



    public void addDevice(Devices device) {
        // Duplicates by equals are skipped, and no notify call is made here.
        if (!this.devices.contains(device)) {
            this.devices.add(device);
        }
    }

    // Binds a device row; in delete mode the delete button replaces the signal strength
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final  DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
        if (viewHolder == null) {
           Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        Object item = this.devices.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "mLeDevices[position]");
        final Devices data = (Devices) item;
        // The holder's adapter position at bind time is captured by both click listeners.
        final int previous = viewHolder.getAdapterPosition();

        // Both views are set in each branch because holders are recycled and would otherwise keep
        // the other mode's visibility.
        if (this.showDeleteButtons) {
            View rootView = viewHolder.binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(rootView, "binding.root");
            ImageButton deleteButton = (ImageButton) rootView.findViewById(R.id.delete);
            Intrinsics.checkNotNullExpressionValue(deleteButton, "binding.root.delete");
            deleteButton.setVisibility(View.VISIBLE);
            rootView = viewHolder.binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(rootView, "binding.root");
            TextView strengthView = (TextView) rootView.findViewById(R.id.device_strength);
            Intrinsics.checkNotNullExpressionValue(strengthView, "binding.root.device_strength");
            strengthView.setVisibility(View.GONE);
        } else {
            View rootView = viewHolder.binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(rootView, "binding.root");
            ImageButton deleteButton = (ImageButton) rootView.findViewById(R.id.delete);
            Intrinsics.checkNotNullExpressionValue(deleteButton, "binding.root.delete");
            deleteButton.setVisibility(View.GONE);
            rootView = viewHolder.binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(rootView, "binding.root");
            TextView strengthView = (TextView) rootView.findViewById(R.id.device_strength);
            Intrinsics.checkNotNullExpressionValue(strengthView, "binding.root.device_strength");
            strengthView.setVisibility(View.VISIBLE);
        }

        // Sets the layout variable with binding id 1 to this device.
        viewHolder.binding.setVariable(1, data);
        // The first argument tells the two click listeners apart: 0 for the row, 1 for the delete
        // button.
        viewHolder.binding.getRoot().setOnClickListener(new DeviceItemClickListener(0, previous, viewHolder, data));
        View rootView = viewHolder.binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(rootView, "binding.root");
        ((ImageButton) rootView.findViewById(R.id.delete)).setOnClickListener(new DeviceItemClickListener(1, previous, viewHolder, data));
        // Applies the bindings now instead of on the next frame, so a recycled row does not
        // briefly show the previous device.
        viewHolder.binding.executePendingBindings();
    }

    // Inflates a device row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
           Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        }
        // Inflates listitem_device through data binding and wraps it with the adapter's click
        // listener.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.listitem_device, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.inflate(\u2026, false\n                )");
        return new DeviceViewHolder(binding, this.clickListener);
    }

    /**
     * Inner class holding the row's binding and the click listener; the constructor rejects a null
     * listener.
     */
    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;
        public final Function3<Devices, Integer, Boolean, Unit> clickListener;

        public DeviceViewHolder(ViewDataBinding binding, Function3<? super Devices, ? super Integer, ? super Boolean, Unit> clickListener) {
            super(binding.getRoot());
            if (clickListener == null) {
                Intrinsics.checkNotNullParameter(null, "clickListener");
                throw null;
            }
            this.binding = binding;
            this.clickListener = (Function3<Devices, Integer, Boolean, Unit>) clickListener;
        }
    }

}
