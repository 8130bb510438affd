/*
 * Drives the rhythm renderer end to end under Robolectric. Particle presets are read from the
 * bundled particle.json asset with Gson, and each preset's particle data becomes a ParticleFilter
 * from AdNetworkChecker.createParticle. Those filters sit between a FlashFilter and a plain
 * GPUImageFilter in one FilterChain, which is handed to the surface view. The render callbacks are
 * then called by hand in the order a GL thread would call them: created, changed, then ten draws.
 * The test checks that the view reports started, that the layer source ran once per frame, and
 * that every particle system holds live particles.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pririrex.musicv.mbitslidesh.rhythm.core.MgMusicWave_SurfaceView;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.bean.MgParticle;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.bean.MgParticleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.photoart.lib.filter.gpu.father.GPUImageFilter;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RendererChainTest {

    @Test
    public void surfaceStartsTheViewAndEachFrameRunsTheLayersAndEveryParticleFilter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The asset is parsed as a list of MgParticle, and each entry may hold several
        // MgParticleData, so the number of particle filters is the total across all presets rather
        // than the number of presets.
        List<MgParticle> presets = new Gson().fromJson(new InputStreamReader(app.getAssets().open("particle.json")),
                new TypeToken<ArrayList<MgParticle>>() {}.getType());
        MgMusicWave_SurfaceView view = new MgMusicWave_SurfaceView(app);
        RhythmRender render = view.getRhythmRender();
        List<GPUImageFilter> filters = new ArrayList<>();
        FlashFilter flash = new FlashFilter();
        filters.add(flash);
        List<ParticleFilter> particles = new ArrayList<>();
        for (MgParticle preset : presets) {
            for (MgParticleData data : preset.getParticles()) {
                ParticleFilter p = AdNetworkChecker.createParticle(app, data);
                filters.add(p);
                particles.add(p);
            }
        }
        filters.add(new GPUImageFilter());
        view.setFilterChain(new FilterChain(filters), false);
        view.setBaseBitmap(Bitmap.createBitmap(54, 96, Bitmap.Config.ARGB_8888));
        // Setting the chain and the base bitmap does not yet start the view; the assertion after
        // the frames shows that running the render callbacks is what starts it.
        assertFalse(view.isStarted());
        // A one-element array lets the lambda count its own calls, since a captured local int
        // cannot be changed inside it.
        final int[] layerFrames = {0};
        render.layerSource = () -> {
            layerFrames[0]++;
            Bitmap layers = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
            AdNetworkChecker.createDrawer("dolphin").draw(new Canvas(layers), 0f, app, new CopyOnWriteArrayList<Float>());
            return layers;
        };
        // Null GL handles are passed to all three callbacks, so this test depends on the renderer
        // getting through setup and ten frames without using them.
        render.onSurfaceCreated(null, null);
        render.onSurfaceChanged(null, 540, 960);
        for (int i = 0; i < 10; i++) {
            render.onDrawFrame(null);
        }
        assertTrue(view.isStarted());
        assertEquals(10, layerFrames[0]);
        for (ParticleFilter p : particles) {
            // getField finds only public fields, so every ParticleFilter class the presets produce
            // must expose a public mSystem holding a ParticleSystem.
            ParticleSystem s = (ParticleSystem) p.getClass().getField("mSystem").get(p);
            // The filter's simple class name is the failure message, which names the filter whose
            // system had no particles after ten frames.
            assertTrue(p.getClass().getSimpleName(), s.currentParticleCount > 0);
        }
    }
}
