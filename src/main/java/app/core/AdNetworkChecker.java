package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.pririrex.musicv.mbitslidesh.rhythm.particle.Five.ParticleRain;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.Four.ParticleLT;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.One.GPUImageSnowSystemFilter;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.Seven.ParticleBottomWL;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.Six.ParticleShrinkCenter;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.Three.ParticleDivergenceCircle;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.Two.ParticleArc;
import com.pririrex.musicv.mbitslidesh.rhythm.particle.bean.MgParticleData;

public class AdNetworkChecker {

    /**
     * The particle filter a preset entry names, with the entry's picture (an asset) as its texture;
     * null for an unknown name.
     */
    public static ParticleRenderer2 createParticle(Context context, MgParticleData data) {
        if (data == null || data.getParticle() == null) {
            return null;
        }
        Bitmap bitmap = data.getBitmap() == null ? null
                : BitmapLoader.loadFromAssets(context.getResources(), data.getBitmap());
        ParticleRenderer2 particle;
        switch (data.getParticle()) {
            case "snow":
                particle = new GPUImageSnowSystemFilter(context, bitmap);
                break;
            case "arc":
                particle = new ParticleArc(context, bitmap);
                break;
            case "divergence":
                particle = new ParticleDivergenceCircle(context, bitmap);
                break;
            case "lt":
                particle = new ParticleLT(context, bitmap);
                break;
            case "rain":
                particle = new ParticleRain(context, bitmap);
                break;
            case "shrink":
                particle = new ParticleShrinkCenter(context, bitmap);
                break;
            case "bottom_wl":
                particle = new ParticleBottomWL(context, bitmap);
                break;
            default:
                return null;
        }
        particle.setParticleData(data);
        return particle;
    }

    /**
     * The canvas layer a preset's drawer name stands for; null for an unknown name.
     */
    public static Drawer createDrawer(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case "dolphin":
                return new ParticleDrawer();
            case "lamp":
                return new ParticleRenderer();
            case "elephant":
                return new ParticleAnimationDrawer();
            case "party":
                return new ParticleEffectRenderer();
            case "heart":
                return new HeartEffect();
            case "car":
                return new CarAnimationRenderer();
            case "music":
                return new ProgressRingDrawer();
            case "watermark":
                return new BitmapSpinLayer();
            default:
                return null;
        }
    }
}
