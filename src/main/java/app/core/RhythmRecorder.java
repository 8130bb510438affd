/*
 * Drives a music-synced preview and recording. start resets state, then builds a GPU filter chain
 * on the wave view: a flash filter, particle filters, a record filter and a pass-through filter.
 * It also loads the background bitmap and canvas drawer layers, then starts playback and a polling
 * task. Once the view is started, the music is playing and any pending recording is initialized,
 * the polling task schedules a 40 ms timer that requests renders and frame callbacks. The record
 * filter reports frames to onDrawRecord. Music completion either stops the recording or resets,
 * and a finished recording is renamed into the output folder.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.pririrex.musicv.mbitslidesh.R;
import com.pririrex.musicv.mbitslidesh.rhythm.Video_edit_Activity;
import com.pririrex.musicv.mbitslidesh.rhythm.core.MgMusicWave_SurfaceView;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.bean.MgParticle;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.bean.MgParticleData;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.photoart.lib.filter.gpu.father.GPUImageFilter;

public class RhythmRecorder implements MusicPlayer.Listener, RecordFilter.Listener, GlFilterRenderer.Callback, ParticleFilter.ParticlePositionSource {
    public RhythmRender rhythmRender;
    public Context context;
    public String fileName;
    /**
     * Created on the constructing thread, so refreshTask and the posted reset run on that thread's
     * looper.
     */
    public Handler handler = new Handler();
    public RecordListener listener;
    public boolean ready = true;
    public String backgroundImage;
    public int musicEndMs;
    public int musicStartMs;
    public String musicPath;
    // GLSurfaceView 引用
    public MgMusicWave_SurfaceView waveView;
    public MusicPlayer player;
    public GlFilterRenderer recordRenderer;
    public String tempPath;
    /**
     * A new Timer is assigned each time refreshTask schedules rendering, and reset cancels the
     * current one.
     */
    public Timer renderTimer;
    /**
     * Canvas drawers that renderFrame paints in list order. The list is rebuilt on each start.
     */
    public List<Drawer> layers = new ArrayList();
    public int tickCount = 0;
    public int frameCounter = 0;

    // 音频相关
    public CopyOnWriteArrayList<Float> waveData = new CopyOnWriteArrayList();
    public float amplitude;
    public MgParticle particle;

    public FlashFilter musicFilter;
    public RecordFilter recordFilter;
    /**
     * Applied to the flash filter through setMode on every start.
     */
    public int outputMode = 2;

    /**
     * Posted by start and re-posted every 40 ms until its conditions hold. reset removes any
     * pending posts.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // 首先检查 waveView 是否存在且已初始化
            if (waveView != null && waveView.isStarted()) {
                // 然后检查播放器是否初始化且正在播放
                if (player != null && player.playing) {
                    // 检查音乐轨道是否准备就绪
                    if (recordRenderer != null && recordRenderer.pendingRelease ? recordRenderer.initialized : true) {
                        // Reached when no recording is pending, or when the pending one is
                        // initialized. A new Timer is created because a cancelled Timer cannot
                        // schedule again.
                        renderTimer = new Timer();
                        // Fires at once and then every 40 ms, which is 25 frames per second. Each
                        // tick requests a GL render and calls onFrame.
                        renderTimer.schedule(new TimerTask() {
                            @Override // java.util.TimerTask, java.lang.Runnable
                            public void run() {
                                if (waveView != null) {
                                    waveView.requestRender();
                                }
                                if (listener != null) {
                                    listener.onFrame();
                                }
                            }
                        }, 0L, 40L);
                        // Returns without re-posting, so polling ends once the timer is running.
                        return;
                    }
                }
            }
            // 如果条件不满足，在小延迟后重新安排任务
            handler.postDelayed(refreshTask, 40L);
        }
    };

    public String outputDir;

    /**
     * Called when playback ends. With a recording pending, stop(false) releases the renderer but
     * keeps tempPath so the file can still be saved. Otherwise reset is posted to the handler's
     * thread to stop the player and timers.
     */
    public void onMusicCompleted() {
        Log.i("pro3---", "musicCompleted--" + (recordRenderer != null && !recordRenderer.pendingRelease));
        ready = true;
        // 音频完成后停止录制（如果在录制中）
        if (recordRenderer != null && recordRenderer.pendingRelease) {
            stop(false);
        } else {
            handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    reset();
                }
            });
        }
    }


    /**
     * Runs on the view's thread. Only a temp path ending in "tmp" is renamed to
     * outputDir/fileName.mp4. For example, fileName "clip" becomes "<outputDir>/clip.mp4". A failed
     * rename reports no saved path.
     */
    public void onRecordFinished() {
        Log.i("ree---", "recordFinish--");
        waveView.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (!TextUtils.isEmpty(tempPath) && !TextUtils.isEmpty(fileName) && tempPath.endsWith("tmp")) {
                    try {
                        File tempFile = new File(tempPath);
                        if (tempFile.exists()) {
                            File savedFile = new File(outputDir + File.separator + fileName + ".mp4");
                            boolean renamed = tempFile.renameTo(savedFile);
                            // reset runs after the rename attempt whether or not the rename
                            // succeeded, and before onSaved.
                            RhythmRecorder.this.reset();
                            if (renamed && listener != null) {
                                listener.onSaved(outputDir + File.separator + fileName + ".mp4");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Called by the record filter on the GL thread. While recording, the frame is drawn into the
     * encoder's surface at the 540x960 size of the recording, then the view's surface is made
     * current again.
     */
    @Override
    public void onDrawRecord(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (recordRenderer != null && recordRenderer.pendingRelease && recordRenderer.initialized) {
            // The current display, surfaces and context are captured before drawFrame renders into
            // the encoder's surface, so that the view's own drawing afterwards goes back to the
            // view's surface.
            EGLDisplay display = EGL14.eglGetCurrentDisplay();
            EGLSurface drawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
            EGLSurface readSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
            EGLContext eglContext = EGL14.eglGetCurrentContext();
            // Only the renderer's own filter is wrapped, in a single-item chain, for the encoder
            // pass.
            recordRenderer.drawFrame(new FilterChain(Collections.singletonList(recordRenderer.filter)),
                    RecordStartTask.WIDTH, RecordStartTask.HEIGHT, textureId, cubeBuffer, textureBuffer);
            EGL14.eglMakeCurrent(display, drawSurface, readSurface, eglContext);
        }
    }

    /**
     * Undoes what start began: cancels the render timer, stops the player, removes pending
     * refreshTask posts, then calls onReset. tempPath, layers and filters are left as they are,
     * and start calls this first.
     */
    public void reset() {
        this.ready = true;
        this.frameCounter = 0;
        if (this.renderTimer != null) {
            this.renderTimer.cancel();
        }
        if (this.player != null) {
            this.player.stop();
        }
        if (this.refreshTask != null) {
            this.handler.removeCallbacks(this.refreshTask);
        }
        if (listener != null) {
            listener.onReset();
        }
    }

    public Bitmap renderFrame() {
        // A new 540x960 ARGB bitmap is created on every call. Each layer draws onto it in list
        // order with the current amplitude and wave data.
        Bitmap bitmapRender = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapRender);

        if (layers != null) {
            for (int i = 0; i < layers.size(); i++) {
                layers.get(i).draw(canvas, amplitude,context, waveData);
            }
        }
        return bitmapRender;
    }

    public void stop(boolean discard) {
        // Discarding clears tempPath, so onRecordFinished neither renames nor reports a file. The
        // render flag is then cleared, and the record renderer is released with the same discard
        // flag.
        if (discard) {
            this.tempPath = null;
        }
        if(rhythmRender != null){
            rhythmRender.running = false;
        }
        if (recordRenderer != null) {
            recordRenderer.release(discard);
        }
    }

    // 处理音频振幅数据
    public void setWaveData(List<Float> list) {
        // A null or empty list leaves the previous wave data in place, so drawers keep the last
        // values.
        if (list != null && list.size() > 0) {
            waveData.clear();
            waveData.addAll(list);
        }
    }


    /**
     * Particle filters added by the latest start. The list is cleared only when the particle has a
     * particle list.
     */
    public List<ParticleFilter> particleLayers = new ArrayList<>();

    /**
     * Restarts from scratch with reset. The chain and layers are rebuilt only when a wave view
     * exists, but playback, polling and onStarted follow either way.
     */
    public void start(MgParticle particle, String musicPath, int musicStartMs, int musicEndMs, String backgroundImage, boolean isMarqueePlay) {
        try {
            reset();
            this.musicPath = musicPath;
            this.particle = particle;
            this.backgroundImage = backgroundImage;
            this.musicStartMs = musicStartMs;
            this.musicEndMs = musicEndMs;

            if (this.waveView != null) {
                List<GPUImageFilter> filters = new ArrayList<>();
                // 1. 光效 滤镜
                this.musicFilter = new FlashFilter();
                filters.add(musicFilter);
                this.musicFilter.setMode(outputMode);

                if (this.particle != null && this.particle.getParticles() != null) {
                    particleLayers.clear();
                    for (int i = 0; i < this.particle.getParticles().size(); i++) {
                        Log.i("ii--", "11--" + this.particle.getParticles().size());
                        // 2. 粒子特效 滤镜
                        MgParticleData particleData = this.particle.getParticles().get(i);
                        // An entry the factory cannot build comes back null and is skipped, so the
                        // chain holds only the particles that were built.
                        ParticleFilter particleFilter = AdNetworkChecker.createParticle(context, particleData);
                        if (particleFilter != null) {
                            // Each particle filter asks this recorder for positions through the
                            // ParticlePositionSource callback.
                            particleFilter.setIParticle(this);
                            filters.add(particleFilter);
                            particleLayers.add(particleFilter);
                        }
                    }
                }
                // 3. 录制 滤镜
                this.recordFilter = new RecordFilter();
                filters.add(recordFilter);
                // Routes the record filter's frames to onDrawRecord.
                recordFilter.listener = this;

                // A plain GPUImageFilter ends the chain as a pass-through stage.
                filters.add(new GPUImageFilter());

                FilterChain filterChain = new FilterChain(filters);
                this.waveView.setFilterChain(filterChain, isMarqueePlay);
                Log.i("ii-u--", "--aaa---");
                // The background is loaded at the same 540x960 size used for rendering and
                // recording.
                RenderConfig config = new RenderConfig(540f, 960f, backgroundImage, false);
                Bitmap bmp = new BitmapLoader().loadBitmap(this.context, config);
                this.waveView.setBaseBitmap(bmp);

                this.layers.clear();
                if (this.particle != null && this.particle.getDrawer() != null) {
                    String[] drawer = this.particle.getDrawer();
                    for (String drawer1 : drawer) {
                        Drawer drawerLayer = AdNetworkChecker.createDrawer(drawer1);
                        // While saving, a watermark drawer is added before each named drawer, so a
                        // particle with three drawers also gets three watermark layers.
                        if (Video_edit_Activity.isSaving) {
                            Drawer mMarquee = AdNetworkChecker.createDrawer("watermark");
                            if (mMarquee != null) this.layers.add(mMarquee);
                        }
                        if (drawerLayer != null) {
                            this.layers.add(drawerLayer);
                        }
                    }
                }
            }
            if (player != null) {
                // Registers this recorder as the player's listener, with the start and end given
                // in milliseconds.
                player.play(musicPath, this, musicStartMs, this.musicEndMs);
            }
            // Starts the polling that begins rendering once playback is under way.
            handler.post(refreshTask);
            if (listener != null) {
                listener.onStarted();
            }
        } catch (Exception e) {
            // 此方法中不抛出异常，只要记录并优雅地处理
            e.printStackTrace();
        }
    }

    /**
     * Builds the output path as a folder named after the app string resource under external
     * Downloads, and creates it if it is missing; any error is printed. A null view leaves
     * waveView and rhythmRender null, so start then skips the chain setup.
     */
    public RhythmRecorder(MgMusicWave_SurfaceView glSurfaceView, Context context) {
        this.context = context;
        try {
            this.outputDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + context.getResources().getString(R.string.app_name);
            File outputFolder = new File(outputDir);
            if (!outputFolder.exists()) {
                // A folder that can't be created fails only the save's rename, not the preview.
                outputFolder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (glSurfaceView != null) {
            this.waveView = glSurfaceView;
            this.rhythmRender = this.waveView.getRhythmRender();
        }
        this.player = new MusicPlayer();
        this.renderTimer = new Timer();
        // The record renderer is given this recorder as its callback.
        this.recordRenderer = new GlFilterRenderer(this);
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;

    }
    /**
     * Callbacks from the recorder: onStarted after start, onFrame on every 40 ms tick, onReset
     * from reset, and onSaved with the renamed .mp4 path.
     */
    public interface RecordListener {
        void onStarted();
        void onFrame();
        void onReset();
        void onSaved(String path);
        void onProgress(float percent);

    }
}
