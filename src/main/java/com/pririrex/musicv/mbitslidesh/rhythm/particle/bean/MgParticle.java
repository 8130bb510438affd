/*
 * Holds a named particle preset: its name, icon and drawer strings plus a list of MgParticleData
 * entries, reached through plain getters and setters.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.bean;

import java.util.List;

public class MgParticle {
    public List<MgParticleData> particles;
    public String name;
    public String icon;
    public String[] drawer;

    public String[] getDrawer() {
        return drawer;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public List<MgParticleData> getParticles() {
        return particles;
    }

    /**
     * Setters keep the given array or list itself, so later edits by the caller show through the
     * getters.
     */
    public void setDrawer(String[] drawer) {
        this.drawer = drawer;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParticles(List<MgParticleData> particles) {
        this.particles = particles;
    }
}
