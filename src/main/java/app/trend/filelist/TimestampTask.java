/*
 * A TimerTask that, on each tick, posts work to the owning TrendViewModel's handler, so the shared
 * timestamp is changed on that handler's thread rather than on the timer thread.
 */
package app.trend.filelist;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

import app.watermark.Precision;

public final class TimestampTask
    extends TimerTask {

  public final TrendViewModel owner;

  @Override
  public void run() {
    owner.handler.post(new Runnable() {
      @Override
      public final void run() {
        // While MainActivity.isDialogShowing holds, each tick adds 0.001 to timestamp; once it is
        // false the owner's timer is cancelled so no later ticks run, and a timer never set throws
        // UninitializedPropertyAccessException.
        if (MainActivity.isDialogShowing) {
          TrendViewModel owner = TimestampTask.this.owner;
          owner.timestamp = Precision.roundToPlaces(owner.timestamp + 0.001, 4, false);
          Log.d("TimeStamp Value", "TimeStamp "
              + TimestampTask.this.owner.timestamp + ' ');
        } else {
          Timer timer = TimestampTask.this.owner.timer;
          if (timer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timer");
          }

          timer.cancel();
        }

      }
    });
  }

  public TimestampTask(TrendViewModel owner) {
    this.owner = owner;
  }
}
