package app.trend.fileload;

import android.util.Log;

import com.renbevik.deltadrivetool.presentation.trend.views.TrendFragment;

import app.model.WaveformData;

public final class OfflineBPlotRunnable implements Runnable {

    public static final OfflineBPlotRunnable INSTANCE = new OfflineBPlotRunnable();

    @Override
    public final void run() {
        // Same as the channel-sample plot, but reads the companion's pending-sample list. Each
        // sample's timestamp and four channel values go to channels 1–4 in list order. An empty
        // list appends and logs nothing; the size is logged once per sample.
        for (WaveformData data : TrendFragment.Companion.getPendingSamples()) {
            Log.d("ContentValues", "offline data plotting..." + TrendFragment.Companion.getPendingSamples().size());
            TrendFragment.Companion.getChannel1Data().appendPoint(data.timeStamp, data.channel1);
            TrendFragment.Companion.getChannel2Data().appendPoint(data.timeStamp, data.channel2);
            TrendFragment.Companion.getChannel3Data().appendPoint(data.timeStamp, data.channel3);
            TrendFragment.Companion.getChannel4Data().appendPoint(data.timeStamp, data.channel4);
        }
    }
}
