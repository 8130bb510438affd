/*
 * Tests the rhythm effects. It checks that every particle system and drawer named in the
 * particle.json presets is built by AdNetworkChecker, and that preset values reach the filter on
 * init. It traces the per-frame steps of the base, arc, rain, shrink and bottom systems on small
 * numbers, checks that each drawer paints, and covers the draw-thread rules of FlashFilter and
 * BlendFilter. Values are read back through vertexArray, where the tests index each particle's
 * slot at a stride of 11 floats.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.Five.MgRainSystem;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.Seven.MgBottomWLSystem;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.Six.MgShrinkSystem;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.Two.MgArcSystem;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.bean.MgParticle;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.bean.MgParticleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Parses the preset list from the particle.json asset with Gson; later tests pick presets by
     * index, so they depend on the file's order.
     */
    private List<MgParticle> presets() throws Exception {
        return new Gson().fromJson(new InputStreamReader(app.getAssets().open("particle.json")),
                new TypeToken<ArrayList<MgParticle>>() {}.getType());
    }

    @Test
    public void everyParticleSystemAndDrawerIsNamedByAPreset() throws Exception {
        Set<Class<?>> particles = new HashSet<>();
        Set<Class<?>> drawers = new HashSet<>();
        // Classes go into sets, so the counts below measure how many distinct kinds the presets
        // use, not how many entries they have.
        for (MgParticle preset : presets()) {
            for (MgParticleData data : preset.getParticles()) {
                particles.add(AdNetworkChecker.createParticle(app, data).getClass());
            }
            for (String name : preset.getDrawer()) {
                drawers.add(AdNetworkChecker.createDrawer(name).getClass());
            }
        }
        // Across all presets, seven distinct particle classes and seven distinct drawer classes
        // are expected.
        assertEquals(7, particles.size());
        assertEquals(7, drawers.size());
        // watermark must give BitmapSpinLayer, while an unknown name makes either factory return
        // null rather than throw.
        assertEquals(BitmapSpinLayer.class, AdNetworkChecker.createDrawer("watermark").getClass());
        assertNull(AdNetworkChecker.createDrawer("none"));
        MgParticleData unknown = new MgParticleData();
        unknown.setParticle("none");
        assertNull(AdNetworkChecker.createParticle(app, unknown));
    }

    @Test
    public void presetValuesReachTheParticleFilterOnInit() throws Exception {
        MgParticleData data = presets().get(3).getParticles().get(0);
        ParticleFilter renderer = AdNetworkChecker.createParticle(app, data);
        renderer.init();
        // Point size is compared after dp-to-px conversion; the time interval and the second speed
        // value must arrive unchanged.
        assertEquals(ShaderLoader.dpToPx(app, data.getPointSize()), renderer.mPointSize, 0f);
        assertEquals(data.getTimeInterval(), renderer.timeInterval, 0f);
        assertEquals(data.getSpeed()[1], renderer.speed[1], 0f);
    }

    @Test
    public void baseStepMovesAlongDirectionAndRingOverwritesOldest() {
        // Two steps take the particle from (0,0) to (2,4), so with these arguments each step moves
        // it by one whole direction (1,2).
        ParticleSystem system = new ParticleSystem(2);
        system.addParticle(new Point3(0, 0, 0), Color.WHITE, new Vector3(1, 2, 0), 0, 10);
        system.updateLocation(0.5f, 2f);
        system.updateLocation(0.5f, 2f);
        assertEquals(2f, system.vertexArray.getValue(0), 1e-5);
        assertEquals(4f, system.vertexArray.getValue(1), 1e-5);
        // Two more adds overflow the two slots: the count stays 2, and the third particle, at
        // (7,7), lands in slot 0 over the oldest.
        system.addParticle(new Point3(5, 5, 0), Color.WHITE, new Vector3(0, 0, 0), 0, 10);
        system.addParticle(new Point3(7, 7, 0), Color.WHITE, new Vector3(0, 0, 0), 0, 10);
        assertEquals(2, system.currentParticleCount);
        assertEquals(7f, system.vertexArray.getValue(0), 0f);
    }

    @Test
    public void arcStepTurnsRiseIntoTheAngle() {
        MgArcSystem system = new MgArcSystem(1);
        // From direction (0.2, 90, 0.5), one step leaves x at 0.5 − 0.1·sin 2 ≈ 0.409 and y at 0.2
        // − 1.9 = −1.7.
        system.addParticle(new Point3(0, 0, 0), Color.BLACK, new Vector3(0.2f, 90, 0.5f), 0, 10);
        system.updateArcLocation(1f, 1f);
        assertEquals(0.5f - (float) Math.sin(2.0) * 0.1f, system.vertexArray.getValue(0), 1e-4);
        assertEquals(0.2f - 1.9f, system.vertexArray.getValue(1), 1e-4);
    }

    @Test
    public void arcStepTurnsEachParticleByItsOwnAngleAndRise() {
        MgArcSystem system = new MgArcSystem(2);
        system.addParticle(new Point3(0, 0, 0), Color.BLACK, new Vector3(0.2f, 90, 0.5f), 0, 10);
        system.addParticle(new Point3(0, 0, 0), Color.BLACK, new Vector3(0.4f, 0, 0), 0, 10);
        system.updateArcLocation(1f, 1f);
        // Slot 1 starts at float 11. Its x of 0.4 and y of 0.1·sin 4 − 1.9 ≈ −1.976 differ from
        // slot 0's, so each particle is stepped with its own triple.
        assertEquals(0.4f, system.vertexArray.getValue(11), 1e-4);
        assertEquals((float) Math.sin(4.0) * 0.1f - 1.9f, system.vertexArray.getValue(12), 1e-4);
        assertEquals(0.4f, system.vertexArray.getValue(13), 1e-5);
    }

    @Test
    public void divergenceSpreadsOnItsCircleAboutACentreOffTheOrigin() throws Exception {
        // Preset 2's first particle gets its circle centre moved to x 0.5. After one blend, every
        // live particle's offset at floats 6 and 7 of its slot must still have length 0.3.
        MgParticleData data = presets().get(2).getParticles().get(0);
        data.setCircleX(0.5f);
        ParticleFilter renderer = AdNetworkChecker.createParticle(app, data);
        renderer.init();
        renderer.onBlendParticle(0f);
        // getField finds only public fields, so mSystem must stay a public field of the renderer's
        // class for this read to work.
        ParticleSystem system = (ParticleSystem) renderer.getClass().getField("mSystem").get(renderer);
        assertTrue(system.currentParticleCount > 0);
        for (int i = 0; i < system.currentParticleCount; i++) {
            float dx = system.vertexArray.getValue(i * 11 + 6);
            float dy = system.vertexArray.getValue(i * 11 + 7);
            assertEquals(0.3f, (float) Math.hypot(dx, dy), 1e-4);
        }
    }

    @Test
    public void rainStepDropsLightRainAndSplashesHeavyRain() {
        MgRainSystem system = new MgRainSystem(2);
        // The light drop falls from y 1 to 0.8, and its float 10 goes from 20 to 18. The heavy one
        // instead gets 0.414 at float 6 of its slot, 2·(0.5 − 0.414) = 0.172 at float 7, and 1 at
        // float 8.
        system.addParticle(new Point3(0, 1, 0), Color.BLUE, new Vector3(0, 0, 0), 0, 20, false);
        system.addParticle(new Point3(0, 1, 0), Color.BLUE, new Vector3(0.4f, 0, 0.99f), 0, 20, true);
        system.updateRainShape(2f, 1f);
        assertEquals(0.8f, system.vertexArray.getValue(1), 1e-5);
        assertEquals(18f, system.vertexArray.getValue(10), 1e-5);
        assertEquals(0.414f, system.vertexArray.getValue(11 + 6), 1e-5);
        assertEquals(2 * (0.5f - 0.414f), system.vertexArray.getValue(11 + 7), 1e-5);
        assertEquals(1f, system.vertexArray.getValue(11 + 8), 0f);
    }

    @Test
    public void shrinkStepShrinksAParticleAndHidesItPastTheCentre() {
        MgShrinkSystem system = new MgShrinkSystem(2);
        // The near particle moves from −0.1 to 0.4 in x, past the centre, and its float 10 is set
        // to 0. The far one, starting at −1, only has float 10 drop from 10 to 9.2.
        system.addParticle(new Point3(-0.1f, -0.1f, 0), Color.BLACK, new Vector3(1, 1, 0), 1f, 10, 4, 4);
        system.addParticle(new Point3(-1f, -1f, 0), Color.BLACK, new Vector3(1, 1, 0), 1f, 10, 4, 4);
        system.updateLocation(1f, 0.5f);
        assertEquals(0.4f, system.vertexArray.getValue(0), 1e-5);
        assertEquals(0f, system.vertexArray.getValue(10), 0f);
        assertEquals(10f - 0.8f, system.vertexArray.getValue(11 + 10), 1e-5);
    }

    @Test
    public void bottomStepReportsOnlyParticlesBelowTheTop() {
        final List<Float> reported = new ArrayList<>();
        MgBottomWLSystem system = new MgBottomWLSystem(2);
        system.addParticle(new Point3(0.2f, 0.5f, 0), Color.RED, new Vector3(0, 1, 0), 0, 10, 4, 4);
        system.addParticle(new Point3(0.3f, 0.9f, 0), Color.RED, new Vector3(0, 1, 0), 0, 10, 4, 4);
        // Only the particle starting at y 0.5 is reported, as three floats: its x 0.2, its new y
        // 0.74 and its colour. The one starting at 0.9 adds nothing.
        system.updateLocation(1f, 0.25f, true, new ParticleFilter.ParticlePositionSource() {
            @Override
            public void setWaveData(List<Float> list) {
                reported.addAll(list);
            }
        });
        assertEquals(3, reported.size());
        assertEquals(0.2f, reported.get(0), 1e-5);
        assertEquals(0.74f, reported.get(1), 1e-5);
        assertEquals((float) Color.RED, reported.get(2), 0f);
    }

    @Test
    public void eachDrawerPaintsTheFrameCanvas() throws Exception {
        List<String> names = new ArrayList<>();
        for (MgParticle preset : presets()) {
            for (String name : preset.getDrawer()) {
                names.add(name);
            }
        }
        // Each drawer draws twice on a fresh transparent 540x960 bitmap, at 0.5 and then 0.1, with
        // an empty list; it passes if any pixel ends with non-zero alpha.
        for (String name : names) {
            Bitmap frame = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
            Drawer drawer = AdNetworkChecker.createDrawer(name);
            drawer.draw(new Canvas(frame), 0.5f, app, new CopyOnWriteArrayList<Float>());
            drawer.draw(new Canvas(frame), 0.1f, app, new CopyOnWriteArrayList<Float>());
            int[] pixels = new int[540 * 960];
            frame.getPixels(pixels, 0, 540, 0, 0, 540, 960);
            int painted = 0;
            for (int pixel : pixels) {
                if (Color.alpha(pixel) != 0) {
                    painted++;
                }
            }
            assertTrue(name + " painted nothing", painted > 0);
        }
    }

    @Test
    public void filterModeAndAnimationChangeOnlyOnTheDrawThread() {
        FlashFilter filter = new FlashFilter();
        filter.init();
        // setMode and setAnimating only record a request: mode still reads 2 and startTimeMillis
        // −1 until draw runs and applies them.
        filter.setMode(1);
        filter.setAnimating(true);
        assertEquals(2, filter.mode);
        assertEquals(-1, filter.startTimeMillis);
        filter.draw(-1, FloatBuffer.wrap(RhythmRender.CUBE), FloatBuffer.wrap(RhythmRender.TEXTURE));
        assertEquals(1, filter.mode);
        assertNotEquals(-1, filter.startTimeMillis);
        // easeValue returns its last argument, 0.03, at time 0, and by 7000 ms its result has gone
        // below zero.
        assertEquals(0.03f, Helpers.easeValue(0, 0.15f, 1000, 0.03f), 0f);
        assertTrue(Helpers.easeValue(7000, 0.15f, 1000, 0.03f) < 0);
    }

    @Test
    public void multiPassGivesEachStageItsSlotAndKeepsItsFramebuffers() {
        BlendFilter filter = new BlendFilter();
        filter.init();
        filter.onOutputSizeChanged(540, 960);
        filter.blendMode = 2;
        FloatBuffer cube = FloatBuffer.wrap(RhythmRender.CUBE);
        FloatBuffer texture = FloatBuffer.wrap(RhythmRender.TEXTURE);
        // Only the second layer has a stage: its slot and its three outputs.
        filter.secondLayer = stageLayer(3);
        filter.drawPass(0, 1, cube, texture);
        // 3 stage outputs plus 1 slot make 4 framebuffers.
        assertEquals(4, filter.framebuffers.length);
        // Both layers have stages: no pass makes its framebuffers again while drawing.
        filter.firstLayer = stageLayer(2);
        filter.drawPass(0, 1, cube, texture);
        // The array reference is kept so assertSame can prove the next pass reused it instead of
        // allocating again.
        int[] framebuffers = filter.framebuffers;
        filter.drawPass(0, 1, cube, texture);
        assertSame(framebuffers, filter.framebuffers);
    }

    /**
     * Builds a bare Layer whose stageConfig is a BoundedConfig with count outputs.
     */
    private static Layer stageLayer(int count) {
        BoundedConfig stage = new BoundedConfig();
        stage.count = count;
        Layer layer = new Layer();
        layer.stageConfig = stage;
        return layer;
    }
}
