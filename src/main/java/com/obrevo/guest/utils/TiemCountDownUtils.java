/*
 * Counts down, once a second, the time between two timestamps and reports what remains as a
 * day/hour/minute/second string. timedata parses both dates, splits the difference into fields
 * with initData, and schedules a TimerTask on the caller's Timer. Each tick calls startCount while
 * the seconds flag holds, and cancels the task once it drops. startCount borrows from the next
 * larger unit when seconds reach zero, using the NotAlready flags to know which units still hold
 * time. The callback should be set before timedata, since the first tick runs at once.
 */
package com.obrevo.guest.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 根据 当前日期到 结束日期 计算出倒计时
 */
public class TiemCountDownUtils {
    /**
     * Remaining time split into units; minute and second stay below 60.
     */
    private long day = 0;
    private long hour = 0;
    private long minute = 0;
    private long second = 0;
    /**
     * Each flag stays true while its unit or a larger one still has time to pass down;
     * secondNotAlready turning false ends the countdown.
     */
    private boolean dayNotAlready = false, hourNotAlready = false, minuteNotAlready = false, secondNotAlready = false;


    /**
     * 开始倒计时
     *
     * @param beginDate
     */
    public void timedata(Timer timer, String beginDate, String endDate) {
        // Both strings must match "yyyy-MM-dd HH:mm:ss". If parsing fails, the error is logged
        // and the fields are reset, so the task cancels on its first run.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date begin;
        Date end;
        try {
            end = dfs.parse(endDate);
            begin = dfs.parse(beginDate);
            // Whole seconds between the dates; an end at or before the begin gives zero or less,
            // which leaves every field reset.
            long between = (end.getTime() - begin.getTime()) / 1000;
            initData(between);
        }catch (Exception E){
            Log.e("TAG", "日期解析失败", E);
            resetData();
        }


        // Delay 0 runs the first tick at once, so the first value reported is already one second
        // below the difference. Ticks run on the Timer's thread; cancel stops only this task, not
        // the caller's Timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (secondNotAlready) {
                    startCount();
                } else {
                    cancel();
                }

            }
        }, 0, 1000);//开始时间  //累积时间    1000=1秒

    }

    /**
     * Example: 90061 seconds gives minute 1501 and second 1, then hour 25 and minute 1, then day 1
     * and hour 1. Days split off only when hour exceeds 24, so exactly 86400 seconds stays 24
     * hours.
     */
    private void initData(long second) {
        resetData();//重新定义可使用变量初始化
        if (second > 0) {
            secondNotAlready = true;
            this.second = second;
            if (this.second >= 60 ) {
                minuteNotAlready = true;
                minute = this.second / 60;
                this.second = this.second % 60;
                if (minute >= 60 ) {
                    hourNotAlready = true;
                    hour = minute / 60;
                    minute = minute % 60;
                    if (hour > 24 ) {
                        dayNotAlready = true;
                        day = hour / 24;
                        hour = hour % 24;
                    }
                }
            }
        }
        Log.e("TAG", "初始格式化后——>" + day + "天" + hour + "小时" + minute + "分钟" + this.second + "秒");
    }

    /**
     * 重置所有可用变量
     */
    private void resetData() {
        day = 0;
        hour = 0;
        minute = 0;
        second = 0;
        dayNotAlready = false;
        hourNotAlready = false;
        minuteNotAlready = false;
        secondNotAlready = false;

    }

    /**
     * Trace for 60 seconds: initData gives minute 1 and second 0. The first tick borrows, leaving
     * minute 0 and second 59 and clearing minuteNotAlready. At second 0 secondNotAlready clears,
     * and the next tick cancels.
     */
    public void startCount() {

        if (secondNotAlready) {
            if (second > 0 ) { // 秒是否结束了
                second--;
                if (second == 0 && !minuteNotAlready) {
                    secondNotAlready = false;
                }
            } else {
                if (minuteNotAlready) { // 分钟是否结束了

                    if (minute > 0 ) {
                        minute--;
                        second = 59;
                        if (minute == 0 && !hourNotAlready) {
                            minuteNotAlready = false;
                        }
                    } else {
                        if (hourNotAlready) { // 小时是否结束了

                            if (hour > 0 ) {
                                hour--;
                                minute = 59;
                                second = 59;
                                if (hour == 0 && !dayNotAlready) {
                                    hourNotAlready = false;
                                }
                            } else {
                                if (dayNotAlready) { // 天数是否结束了

                                    day--;
                                    hour = 23;
                                    minute = 59;
                                    second = 59;
                                    if (day == 0) {
                                        dayNotAlready = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        Log.e("TAG", "距离截止日期还有——>" + day + "天" + hour + "小时" + minute + "分钟" + second + "秒");
        // Runs on the Timer thread, so a callback touching views has to post to the main thread.
        if (timeOfCallbacks != null) {
            timeOfCallbacks.actualTime(day + "天" + hour + "小时" + minute + "分钟" + second + "秒");
        }
    }

    /**
     * 接口回调
     */
    public interface TimeOfCallbacks {
        void actualTime(String actualTime);
    }

    private TimeOfCallbacks timeOfCallbacks;

    public void setTimeOfCallbacks(TimeOfCallbacks timeOfCallbacks) {
        this.timeOfCallbacks = timeOfCallbacks;
    }

}
