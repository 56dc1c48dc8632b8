/*
 * Plays one-shot alert sounds for numeric event codes through one shared SoundPool. getInstance
 * builds the pool once and keeps it in a static field. playRinging loads the raw resource for a
 * code and passes the new sample id to play. play installs a load-complete listener that starts
 * playback once decoding finishes, first raising the music stream to maximum if the big-volume
 * preference is set. The stream id and playing flag set there are what stopRinging uses. release
 * drops both the pool and the singleton, so the next getInstance starts over.
 */
package com.obrevo.guest.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.obrevo.guest.R;

/**
 * 提示音播放管理类
 */
public class SoundPoolManager {
    /**
     * Created in the constructor and owned by the singleton; release sets it to null.
     */
    private SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load; most codes reuse overtimeId, and each call overwrites
     * the id kept for its code.
     */
    private int ringingStreamId, ordernormalId, orderseriousId, overtimeId,
            beforeovertimeId, otherorderId, beforearriveovertimeId, arrive_overtimeId,
            evaluateId, outgoingSoundId;
    /**
     * True only after SoundPool.play returned a non-zero stream id, which is how SoundPool signals
     * success; stopRinging checks it before stopping.
     */
    private boolean playing = false;
    private boolean loaded = false;
    private float actualVolume;//当前音量值
    private float maxVolume;//最大音量值
    private float volume;
    private Context mContext;
    private AudioManager audioManager;//音量控制器
    private static SoundPoolManager instance;

    /**
     * Lazy singleton: only the first caller's context is stored, and every later caller gets the
     * same manager with that context until release clears instance.
     */
    public static SoundPoolManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPoolManager(context);
        }
        return instance;
    }

    /**
     * Any exception during setup is caught and printed, leaving only the fields assigned before
     * it.
     */
    private SoundPoolManager(Context context) {
        try {
            mContext = context;
            // AudioManager audio管理器，用来控制音量
            audioManager = (AudioManager) context.getSystemService(Context
                    .AUDIO_SERVICE);
            //返回当前AudioManager对象的音量值
            actualVolume = (float) audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            //返回当前AudioManager对象的最大音量值
            maxVolume = (float) audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Ratio of current to maximum music volume, e.g. 7 of 15 gives about 0.47.
            volume = actualVolume / maxVolume;
            // API 21 and later use the builder; older releases need the constructor bound to the
            // music stream. Both allow one stream at a time, so with equal priorities a new sound
            // displaces one still playing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                soundPool = new SoundPool.Builder().setMaxStreams(1).build();
            } else {
                soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            }

            /**
             * 设置SoundPool的onLoadCompleteListener监听器，音频加载完成后标记为已加载
             */
            soundPool.setOnLoadCompleteListener(new SoundPool
                    .OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId,
                                           int status) {
                    // Only marks that some sample finished loading; play replaces this listener on
                    // its first call.
                    loaded = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Play ringing.
     */
    public void playRinging(int type) {
        // Each call loads the resource again and plays it once loading completes; codes without a
        // case, such as 8 to 12 or 26, do nothing.
        switch (type) {
            case 1:
                // The last argument of load is a priority that SoundPool does not use.
                ordernormalId = soundPool.load(mContext,
                        R.raw.ordernormal, 1);
                play(ordernormalId);
                break;
            case 2:
                orderseriousId = soundPool.load(mContext,
                        R.raw.orderserious, 1);
                play(orderseriousId);
                break;
            case 3:
                overtimeId = soundPool.load(mContext,
                        R.raw.overtime, 1);
                play(overtimeId);
                break;
            case 4:
                beforeovertimeId = soundPool.load(mContext,
                        R.raw.beforeovertime, 1);
                play(beforeovertimeId);
                break;
            case 5:
                otherorderId = soundPool.load(mContext,
                        R.raw.otherorder, 1);
                play(otherorderId);
                break;
            case 6://即将到达允许处理时间
                beforearriveovertimeId = soundPool.load(mContext,
                        R.raw.beforearriveovertime, 1);
                play(beforearriveovertimeId);
                break;
            case 7:
                arrive_overtimeId = soundPool.load(mContext,
                        R.raw.arrive_overtime, 1);
                play(arrive_overtimeId);
                break;
            // Codes 13, 25, 28 and 31 share the same resource, as do 23 with 29 and 24 with 30.
            case 13://巡检任务待处理
                overtimeId = soundPool.load(mContext,
                        R.raw.worktaskdeal, 1);
                play(overtimeId);
                break;
            case 14://巡检任务超时
                overtimeId = soundPool.load(mContext,
                        R.raw.worktaskovertime, 1);
                play(overtimeId);
                break;
            case 15://精简巡检提示
                overtimeId = soundPool.load(mContext,
                        R.raw.jjxj_new_order, 1);
                play(overtimeId);
                break;
            case 16://精简巡检提示
                overtimeId = soundPool.load(mContext,
                        R.raw.jjxj_will_overtime, 1);
                play(overtimeId);
                break;
            case 17://精简巡检提示
                overtimeId = soundPool.load(mContext,
                        R.raw.jjxj_daichuli, 1);
                play(overtimeId);
                break;
            case 18://精简巡检提示
                overtimeId = soundPool.load(mContext,
                        R.raw.jjxj_overtime, 1);
                play(overtimeId);
                break;
            case 19://日常巡检
                overtimeId = soundPool.load(mContext,
                        R.raw.rcxj_new_order, 1);
                play(overtimeId);
                break;
            case 20:
                overtimeId = soundPool.load(mContext,
                        R.raw.rcxj_will_overtime, 1);
                play(overtimeId);
                break;
            case 21:
                overtimeId = soundPool.load(mContext,
                        R.raw.rcxj_daichuli, 1);
                play(overtimeId);
                break;
            case 22:
                overtimeId = soundPool.load(mContext,
                        R.raw.rcxj_overtime, 1);
                play(overtimeId);
                break;
            case 23:
                overtimeId = soundPool.load(mContext,
                        R.raw.work_order_roll_back, 1);
                play(overtimeId);
                break;
            case 24:
                overtimeId = soundPool.load(mContext,
                        R.raw.work_order_urge, 1);
                play(overtimeId);
                break;
            case 25:
                overtimeId = soundPool.load(mContext,
                        R.raw.worktaskdeal, 1);
                play(overtimeId);
                break;
            case 28:
                overtimeId = soundPool.load(mContext,
                        R.raw.worktaskdeal, 1);
                play(overtimeId);
                break;
            case 29://工单退回
                overtimeId = soundPool.load(mContext,
                        R.raw.work_order_roll_back, 1);
                play(overtimeId);
                break;
            case 30://工单催单
                overtimeId = soundPool.load(mContext,
                        R.raw.work_order_urge, 1);
                play(overtimeId);
                break;
            case 31:
                overtimeId = soundPool.load(mContext,
                        R.raw.worktaskdeal, 1);
                play(overtimeId);
                break;
            case 32://工单取消
                overtimeId = soundPool.load(mContext,
                        R.raw.ordercancel, 1);
                play(overtimeId);
                break;
            case 37:
                overtimeId = soundPool.load(mContext,
                        R.raw.ybwb_new_xj_task_atonce_deal_with, 1);
                play(overtimeId);
                break;
            case 39:
                overtimeId = soundPool.load(mContext,
                        R.raw.ybwb_new_xj_task_atonce_receipt, 1);
                play(overtimeId);
                break;
            case 40:
                overtimeId = soundPool.load(mContext,
                        R.raw.ybwb_new_task, 1);
                play(overtimeId);
                break;
            case 42:
                overtimeId = soundPool.load(mContext,
                        R.raw.ybwb_new_wb_task, 1);
                play(overtimeId);
                break;
            case 43:
                overtimeId = soundPool.load(mContext,
                        R.raw.ybwb_taskwillover, 1);
                play(overtimeId);
                break;
            case 44:
                overtimeId = soundPool.load(mContext,
                        R.raw.ybwb_wb_taskwillover, 1);
                play(overtimeId);
                break;
            case 45:
                overtimeId = soundPool.load(mContext,
                        R.raw.ybwb_new_shenhe_task, 1);
                play(overtimeId);
                break;
            case 46:
                overtimeId = soundPool.load(mContext,
                        R.raw.ybwb_shenhe_taskwillover, 1);
                play(overtimeId);
                break;
            case 50:
                evaluateId = soundPool.load(mContext,
                        R.raw.evaluate_repair, 1);
                play(evaluateId);
                break;
        }
    }

    /**
     * Does not play directly: a sample cannot be played until SoundPool has decoded it, so
     * playback happens in the load-complete listener. That listener is replaced on every call and
     * plays the captured id whatever sampleId and status it receives.
     */
    private void play(final int ringingSoundId) {
        try {
            soundPool.setOnLoadCompleteListener(new SoundPool
                    .OnLoadCompleteListener() {
                //设置soundPool加载完成监听
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId,
                                           int status) {
                    // The big-volume preference is read when loading completes. When it is set,
                    // the device's music stream is raised to the maximum read at construction,
                    // with flags 0 so no volume UI appears, and that level stays after the sound
                    // ends.
                    LogUtil.e("---------------SharedPerferenceUtil.getBigVolumeState(mContext):" + SharedPerferenceUtil.getBigVolumeState(mContext));
                    //如果大音量为true  则设置手机音量为最大值
                    if (SharedPerferenceUtil.getBigVolumeState(mContext)) {
                        //设置音量值
                        audioManager.setStreamVolume(AudioManager
                                .STREAM_MUSIC, (int) maxVolume, 0);
                    }
                    // Volumes of 1 mean full scale within the stream volume; the returned id is 0
                    // when playback fails.
                    ringingStreamId = soundPool.play(
                            ringingSoundId,
                            1,  //左声道音量值
                            1,  //右声道音量值
                            1,  //音频优先级
                            0,  //是否循环播放 0 不循环播放
                            1);  //播放速率（0.5 ~ 2）默认为1.0
                    playing = ringingStreamId != 0;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stop ringing.
     */
    public void stopRinging() {
        // Stops only the stream started by the latest play; clearing the flag makes a second call
        // do nothing.
        if (playing) {
            soundPool.stop(ringingStreamId);
            playing = false;
        }
    }

    /**
     * Release.
     */
    public void release() {
        // Frees the pool's native resources. Clearing instance makes the next getInstance build a
        // new pool, so a manager reference already held must not be used after this.
        if (null != soundPool) {
            soundPool.release();
            soundPool = null;
        }
        instance = null;
    }
}
