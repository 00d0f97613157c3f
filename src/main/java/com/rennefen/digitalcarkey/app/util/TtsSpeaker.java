/*
 * Plays short prerecorded voice clips by numeric id, one at a time, through a single MediaPlayer.
 * speak drops requests unless the MMKV sound_type setting is 1 (the default) and queues them while
 * playing is true. playVoice maps the id to a raw resource and prepares it asynchronously,
 * onPrepared starts it, and onCompletion or onError reset the player and pass the oldest queued
 * clip to playVoice through playNext. The first playVoice creates the player and the id map, and
 * getInstance always returns the one instance held by InstanceHolder.
 */
package com.rennefen.digitalcarkey.app.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.rennefen.digitalcarkey.R;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TtsSpeaker {
    public class Voice {
        public int id;
        /**
         * Used only in toString for logging; the id alone selects the clip.
         */
        public String text;

        public Voice(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        @Override
        public String toString() {
            return "Voice{" +
                    "id=" + id +
                    ", text='" + text + '\'' +
                    '}';
        }       
    }

    public String tag = "TTS";
    public MediaPlayer player;
    /**
     * Maps a voice id to a raw resource id; it stays null until the first playVoice calls
     * initPlayer. Ids missing from the map, such as 5, are skipped.
     */
    public HashMap<Integer, Integer> soundIds;
    public CopyOnWriteArrayList<Voice> queue = new CopyOnWriteArrayList<>();
    /**
     * Set true before a clip is prepared, so speak calls made during the asynchronous prepare are
     * queued instead of interrupting it.
     */
    public boolean playing = false;

    public TtsSpeaker() {
    }

    public static TtsSpeaker getInstance() {
        return InstanceHolder.get();
    }

    public abstract static class InstanceHolder {
        public static final TtsSpeaker INSTANCE = new TtsSpeaker();

        public static TtsSpeaker get() {
            return INSTANCE;
        }
    }

    /**
     * Full volume, applied both before setDataSource and again in onPrepared.
     */
    public float getVolume() {
        return 1f;
    }

    public int getStreamType() {
        return AudioManager.STREAM_RING;
    }

    public void initPlayer() {
        // Stream type and the three listeners are set once; later clips reuse this player after
        // reset.
        player = new MediaPlayer();
        player.setAudioStreamType(getStreamType());
        player.setOnPreparedListener(this::onPrepared);
        player.setOnErrorListener(this::onError);
        player.setOnCompletionListener(this::onCompletion);
        soundIds = new HashMap<>();
        soundIds.put(1, R.raw._1);
        soundIds.put(2, R.raw._2);
        soundIds.put(3, R.raw._3);
        soundIds.put(4, R.raw._4);
        soundIds.put(21, R.raw._21);
        soundIds.put(64, R.raw._64);
        soundIds.put(65, R.raw._65);
        soundIds.put(71, R.raw._71);
        soundIds.put(72, R.raw._72);
        soundIds.put(79, R.raw._79);
        soundIds.put(80, R.raw._80);
        soundIds.put(81, R.raw._81);
        soundIds.put(82, R.raw._82);
        soundIds.put(83, R.raw._83);
        soundIds.put(84, R.raw._84);
        soundIds.put(85, R.raw._85);
        soundIds.put(86, R.raw._86);
        soundIds.put(87, R.raw._87);
        soundIds.put(88, R.raw._88);
        soundIds.put(89, R.raw._89);
        soundIds.put(90, R.raw._90);
        soundIds.put(91, R.raw._91);
        soundIds.put(92, R.raw._92);
        soundIds.put(93, R.raw._93);
        soundIds.put(94, R.raw._94);
        soundIds.put(106, R.raw._106);
        soundIds.put(200, R.raw._200);
        soundIds.put(300, R.raw._300);
        soundIds.put(301, R.raw._301);
        soundIds.put(302, R.raw._302);
        soundIds.put(303, R.raw._303);
        soundIds.put(304, R.raw._304);
        soundIds.put(305, R.raw._305);
        soundIds.put(306, R.raw._306);
        soundIds.put(307, R.raw._307);
        soundIds.put(1000, R.raw.lock);
        
    }

    public final void onPrepared(MediaPlayer mp) {
        float volume = getVolume();
        log("串口接收到数据:" + "音量:" + volume);
        mp.setVolume(volume, volume);
        playing = true;
        mp.start();
    }

    public final boolean onError(MediaPlayer mp, int what, int extra) {
        playing = false;
        mp.reset();//进入空闲状态
        // Moving on after an error keeps one bad clip from stalling the queue.
        playNext();
        return true; // 返回true，错误已在此处理，不再触发OnCompletionListener
    }

    public final void onCompletion(MediaPlayer mp) {
        playing = false;
        mp.reset();//进入空闲状态
        playNext();

    }

    /**
     * Takes the oldest queued voice first; with an empty queue, playing simply stays false.
     */
    public final void playNext() {
        playing = false;
        if (queue.size() > 0) {
            playVoice(queue.remove(0));
        }
    }

    public boolean logEnabled = true;

    public final void log(String text) {
        if (logEnabled)
            LogUtils.e(tag, text);
    }

    /**
     * 声音开启时播放指定语音，正在播放时加入队列
     */
    public void speak(int voiceId, String text) {
        // Any sound_type other than 1 discards the request instead of queueing it.
        int soundType = MMKV.mmkvWithID("app").decodeInt("sound_type", 1);
        if (soundType == 1) {
            Voice voice = new Voice(voiceId, text);
            if (playing) {
                queue.add(voice);
            } else {
                playVoice(voice);
            }
        }

    }

    public final void playVoice(Voice voice) {
        playing = true;

        if (soundIds == null) {
            initPlayer();
        }


        // An unmapped id goes straight to playNext.
        Integer voiceId = soundIds.get(voice.getId());
        log("speak:" + voice);

        try {
            if (voiceId != null) {
                AssetFileDescriptor asset = Utils.getApp().getResources().openRawResourceFd(voiceId);
                if (asset == null) {
                    //音频资源播放失败直接播放下一个
                    playNext();
                }

                LogUtils.e("设置播放音量:" + getVolume());
                player.setVolume(getVolume(), getVolume());
                // MediaPlayer allows the descriptor to be closed as soon as setDataSource returns,
                // which the finally block below does.
                try {
                    player.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
                } finally {
                    asset.close();
                }
                // Asynchronous: onPrepared starts playback once the clip is ready, and a failure
                // reaches onError, which moves on.
                player.prepareAsync();
            } else {
                playNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("播放语音失败");
            // Any exception while setting up the clip also advances the queue.
            playNext();
        }
    }


}
