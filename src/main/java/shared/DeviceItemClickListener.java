package shared;

import android.view.View;

import app.model.Devices;
import app.ui.adapter.DeviceListAdapter;

/**
 * Click on a device row (kind 0) or on its delete button (kind 1): hands the device, its position
 * and whether it is a delete to the adapter's click listener.
 */
public final class DeviceItemClickListener implements View.OnClickListener {
    public final int kind;
    public final int position;
    public final DeviceListAdapter.DeviceViewHolder holder;
    public final Devices device;

    public DeviceItemClickListener(int kind, int position, DeviceListAdapter.DeviceViewHolder holder, Devices device) {
        this.kind = kind;
        this.position = position;
        this.holder = holder;
        this.device = device;
    }

    @Override
    public void onClick(View view) {
        holder.clickListener.invoke(device, position, kind == 1);
    }
}
