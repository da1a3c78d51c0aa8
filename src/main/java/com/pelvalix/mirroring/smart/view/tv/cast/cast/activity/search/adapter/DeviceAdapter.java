/*
 * Shows each discovered ConnectableDevice as a row in the item_search_device layout. Each row gets
 * the device's friendly name as its title and has its tip view hidden.
 */
package com.pelvalix.mirroring.smart.view.tv.cast.cast.activity.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.connectsdk.device.ConnectableDevice;
import com.pelvalix.mirroring.smart.view.tv.cast.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DeviceAdapter extends BaseQuickAdapter {
    /**
     * The given list becomes the adapter's data, and every row inflates item_search_device.
     */
    public DeviceAdapter(ArrayList<ConnectableDevice> connectableDevices) {
        super(R.layout.item_search_device, connectableDevices);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        ConnectableDevice connectableDevice = (ConnectableDevice) item;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(connectableDevice, "item");
        baseViewHolder.setText(R.id.tx_device_item_name, connectableDevice.getFriendlyName());
        // Device rows hide the tip view in every case.
        baseViewHolder.setGone(R.id.tx_main_remote_item_tip, true);
    }
}
