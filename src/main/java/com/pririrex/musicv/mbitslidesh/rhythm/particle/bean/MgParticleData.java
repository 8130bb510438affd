/*
 * Holds the settings of one particle entry as plain fields: grid cols and rows, point size and
 * range, particle and bitmap strings, speed values, count and interval, a circle centre and
 * radius, and a rotate speed. Nothing is checked or derived; each getter returns its field and
 * each setter overwrites it.
 */
package com.pririrex.musicv.mbitslidesh.rhythm.particle.bean;

public class MgParticleData {
    /**
     * Fields left unset read as 0, null or false. Any value, including 0 or a negative one, is
     * stored as given.
     */
    public int cols;
    public int rows;
    public float pointSize;
    public float sizeRange;
    public String particle;
    public String bitmap;
    public boolean needParticlePos;

    /**
     * The array is held by reference, so getSpeed hands out the same array the setter received,
     * and its length is whatever that array had.
     */
    public float[] speed;
    public float countPerTime;
    public float timeInterval;

    public float circleX;
    public float circleY;
    public float circleR;
    public float rotateSpeed;

    public String getBitmap() {
        return bitmap;
    }

    public float getCircleR() {
        return circleR;
    }

    public float getCircleX() {
        return circleX;
    }

    public float getCircleY() {
        return circleY;
    }

    public int getCols() {
        return cols;
    }

    public float getCountPerTime() {
        return countPerTime;
    }

    public String getParticle() {
        return particle;
    }

    public float getPointSize() {
        return pointSize;
    }

    public float getRotateSpeed() {
        return rotateSpeed;
    }

    public int getRows() {
        return rows;
    }

    public float getSizeRange() {
        return sizeRange;
    }

    public float[] getSpeed() {
        return speed;
    }

    public float getTimeInterval() {
        return timeInterval;
    }

    /**
     * The is prefix follows the JavaBeans rule for boolean getters, giving the property name
     * needParticlePos.
     */
    public boolean isNeedParticlePos() {
        return needParticlePos;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public void setCircleR(float circleR) {
        this.circleR = circleR;
    }

    public void setCircleX(float circleX) {
        this.circleX = circleX;
    }

    public void setCircleY(float circleY) {
        this.circleY = circleY;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public void setCountPerTime(float countPerTime) {
        this.countPerTime = countPerTime;
    }

    public void setNeedParticlePos(boolean needParticlePos) {
        this.needParticlePos = needParticlePos;
    }

    public void setParticle(String particle) {
        this.particle = particle;
    }

    public void setPointSize(float pointSize) {
        this.pointSize = pointSize;
    }

    public void setRotateSpeed(float rotateSpeed) {
        this.rotateSpeed = rotateSpeed;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setSizeRange(float sizeRange) {
        this.sizeRange = sizeRange;
    }

    public void setSpeed(float[] speed) {
        this.speed = speed;
    }

    public void setTimeInterval(float timeInterval) {
        this.timeInterval = timeInterval;
    }
}
