// Stand-in for a GL filter library type (not rebuilt): a filter's input texture target.
package app.core;

public class Target {
    public int textureId;
    public int type;
    public boolean prepared;
}
