/*
 * Runs a listener callback repeatedly on one java.util.Timer thread. After stop() cancels the
 * Timer, a later schedule on this instance throws IllegalStateException, so a new instance is
 * needed.
 */
package cn.com.solbevel.pajx_spp.socket;

import java.util.Timer;
import java.util.TimerTask;

public class HeartbeatTimer {

  public OnScheduleListener listener;

  public TimerTask task;
  public Timer timer = new Timer();

  public interface OnScheduleListener {
    void onSchedule();
  }

  public void stop() {
    if (timer != null) {
      timer.cancel();
    }
    if (task != null) {
      task.cancel();
    }
  }

  public void setListener(OnScheduleListener listener) {
    this.listener = listener;
  }

  public void schedule(long delayModule, long peroid) {
    task = new TimerTask() {
      @Override
      public void run() {
        // The listener is read on every tick, so setListener after schedule still takes effect.
        if (listener != null) {
          listener.onSchedule();
        }
      }
    };
    timer.schedule(task, delayModule, peroid);
  }
}
