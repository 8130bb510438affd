package app.core;

import android.util.Log;

import com.pririrex.musicv.mbitslidesh.rhythm.Video_edit_Activity;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.bean.MgParticle;

/**
 * 粒子文件下载回调
 * @Description: 下载完成后重新创建节奏播放器并启动。
 */
public class ParticleDownloadListener extends DownloadAdapter {
    public final Video_edit_Activity activity;
    public final MgParticle particle;
    public final AppStorage config;
    public final MusicItem info;

    public ParticleDownloadListener(Video_edit_Activity activity, MgParticle particle, AppStorage config, MusicItem info) {
        this.activity = activity;
        this.particle = particle;
        this.config = config;
        this.info = info;
    }

    @Override
    public void onProgress(int downloaded, int total) {
        Log.i("pro---","current----"+downloaded);
    }

    @Override
    public void onStart() {
        Log.i("pro---","start----");

    }

    @Override
    public void onDown() {
        Log.i("pro---","down----");
        // The progress dialog shown for the download is dismissed first. A fresh recorder is then
        // built, wired to the activity and started from offset 0 up to the activity's end time.
        final Video_edit_Activity activity = this.activity;
        activity.dismissProgress();
        activity.rhythmPlayer = new RhythmRecorder(activity.waveSurface, activity);
        activity.rhythmPlayer.listener = activity;
        activity.waveSurface.getRhythmRender().layerSource = activity.rhythmPlayer::renderFrame;
        activity.selectedParticle = particle;
        // The music path is built from the storage path and the info name, ending in .mp3.
        activity.musicPath = StringUtils.buildPath(new StringBuilder().append(config.path), info.name, ".mp3");
        activity.rhythmPlayer.start(activity.selectedParticle, activity.musicPath, 0, activity.endTime, activity.userPath, false);

    }
}
