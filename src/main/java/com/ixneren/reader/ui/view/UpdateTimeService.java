package com.ixneren.reader.ui.view;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 每分钟把当前时间 (HH:mm) 刷到显示时间的视图上
 */
public class UpdateTimeService {

    /**
     * 显示当前时间的视图
     */
    public interface TimeView {
        void setCurTime(String time);
    }

    final TimeView timeView;
    private final Handler handler = new TimeUpdateHandler(this);
    private Timer timer;

    public UpdateTimeService(TimeView timeView) {
        this.timeView = timeView;
    }

    String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    public void start() {
        stop();
        timer = new Timer("update_time", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 60 * 1000L);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
