/*
 * Bound service that owns a single MediaPlayer for streaming audio by path or URL. onCreate sets
 * up the player, a partial wake lock and a Wi-Fi lock, and onDestroy releases the player and the
 * Wi-Fi lock. play() either resumes a paused track or resets and prepares a new source
 * asynchronously, and the prepared listener starts it. The isPause flag, shared by play, pause,
 * stop and the prepared listener, picks between those two paths. When a track ends, a PLAY_FINISH
 * event goes out on the event bus so bound screens can update their controls.
 */
package com.pg.publishinggroup.main.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.constant.Constant;

public class PlayService extends Service {
    private MediaPlayer mediaPlayer;
    /**
     * True only between pause() and the next play() or stop(); while it is set, play() resumes
     * instead of loading its path.
     */
    private boolean isPause = false;
    private WifiManager.WifiLock wifiLock;
    public class MediaplayerBinder extends Binder {
        public Service getService() {
            return PlayService.this;
        }
    }

    private MediaplayerBinder mediaplayerBinder = new MediaplayerBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mediaplayerBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initMediaPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        wifiLock.release();
    }
    private void initMediaPlayer() {
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        mediaPlayer.setVolume(0.5f, 0.5f);
        mediaPlayer.setLooping(false);

        //后台播放需要加
        mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
        WifiManager wm =(WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE );
        // Keeps Wi-Fi on while streaming with the screen off. It is acquired once per service
        // instance and released in onDestroy.
        wifiLock = wm.createWifiLock(WifiManager. WIFI_MODE_FULL ,"wifilock");
        wifiLock.acquire();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins here rather than in play(), because prepareAsync returns before
                // the source is ready.
                mediaPlayer.start();
                isPause = false;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Reset returns the player to the idle state, so a later play() can set a new data
                // source.
                mp.reset();
                return false;
            }
        });


        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // DownloadActivity listens for this code to restore its play icon.
                EventBusUtil.sendEvent(new Event<String>(Constant.PLAY_FINISH,"播放完成"));
            }
        });
    }

    public void play(String path) {
        try {
            if (mediaPlayer == null) {
                initMediaPlayer();
            }
            // Resuming ignores path: after pause(), play("b") continues the earlier track, not
            // "b". Callers must call stop() first to switch tracks.
            if (isPause) {
                mediaPlayer.start();
                isPause = false;
            }else{
                // setDataSource is only valid on an idle player, hence the reset first. Errors
                // from a bad path are caught below and only printed.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets isPause so the next play() resumes from the same position.
     */
    public void pause(){
        mediaPlayer.pause();
        isPause = true;
    }
    public void stop() {
        // Resets while playing or paused, so the next play() loads its own path.
        if (mediaPlayer.isPlaying() || isPause)
            mediaPlayer.reset();
        isPause = false;
    }
}
