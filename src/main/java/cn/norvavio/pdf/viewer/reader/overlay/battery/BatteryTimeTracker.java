/*
 * Keeps a battery level in tenths and a formatted clock string up to date from system broadcasts
 * while registered, and invalidates the reader view whenever either changes. A flag guards
 * register and unregister, so repeated calls do nothing and the receivers are not unregistered
 * twice.
 */
package cn.norvavio.pdf.viewer.reader.overlay.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;

import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;

import java.util.Date;

public class BatteryTimeTracker {
    private BatteryReceiver batteryReceiver;
    private IntentFilter batteryFilter;
    private TimeTickReceiver timeReceiver;
    private IntentFilter timeFilter;

    private int batteryLevel = 0;
    private String timeText = "";
    private boolean registered;
    private PDFRenderView_Logic logic;

    public BatteryTimeTracker(PDFRenderView_Logic logic) {
        this.logic = logic;
        initReceivers();
    }

    private void initReceivers() {
        //监听电池电量消息
        batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        //监听时间 1分钟
        timeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        timeReceiver = new TimeTickReceiver();
    }

    public void register() {
        if (registered) {
            return;
        }
        registered = true;

        final Context context = logic.getContext();
        // Time ticks arrive only on minute boundaries, so the text is filled in now rather than
        // left empty until the first tick.
        timeText = DateFormat.getTimeFormat(context.getApplicationContext()).format(new Date(System.currentTimeMillis()));
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level is delivered soon
        // after registering.
        context.registerReceiver(batteryReceiver, batteryFilter);
        context.registerReceiver(timeReceiver, timeFilter);
    }

    public void unregister() {
        if (!registered) {
            return;
        }

        registered = false;
        final Context context = logic.getContext();
        context.unregisterReceiver(batteryReceiver);
        context.unregisterReceiver(timeReceiver);
    }

    public String getTimeText() {
        return timeText;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    private class TimeTickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Formats with the device's 12- or 24-hour preference on every minute tick.
            java.text.DateFormat format = DateFormat.getTimeFormat(logic.getContext().getApplicationContext());
            Date date = new Date(System.currentTimeMillis());
            timeText = format.format(date);
            logic.invalidate();
        }
    }

    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);//当前剩余电量
            int scale = intent.getIntExtra("scale", 100);//总电量
            // Converts to a percentage, then to tenths by integer division: level 57 of scale 100
            // gives 57, then 5. If the tenths are unchanged, no repaint happens.
            int p = level * 100 / scale;
            p /= 10;
            if (p == batteryLevel) {
                return;
            }
            batteryLevel = p;
            logic.invalidate();
        }
    }
}
