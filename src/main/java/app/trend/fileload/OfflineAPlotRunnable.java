package app.trend.fileload;

import android.util.Log;

import com.renbevik.deltadrivetool.presentation.trend.views.TrendFragment;

import app.model.WaveformData;

/**
 * Feeds every sample in channelSamples into the four channel series of the shared holder. Each
 * series receives the sample's timestamp and its own channel value.
 */
public final class OfflineAPlotRunnable implements Runnable {

    public static final OfflineAPlotRunnable INSTANCE = new OfflineAPlotRunnable();

    @Override
    public final void run() {
        for (WaveformData data : TrendFragment.channelSamples) {
            // This logs once per sample rather than once per run.
            Log.d("ContentValues", "offline data plotting..." + TrendFragment.channelSamples.size());
            TrendFragment.DATA_HOLDER.getChannel1Series().k(data.timeStamp, data.channel1);
            TrendFragment.DATA_HOLDER.getChannel2Series().k(data.timeStamp, data.channel2);
            TrendFragment.DATA_HOLDER.getChannel3Series().k(data.timeStamp, data.channel3);
            TrendFragment.DATA_HOLDER.getChannel4Series().k(data.timeStamp, data.channel4);
        }
    }
}
