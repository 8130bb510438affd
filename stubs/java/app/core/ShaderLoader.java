// Stand-in for a GL filter library type (not rebuilt): the effects library's shader program loader (no GL work here).
package app.core;

public final class ShaderLoader {
    public static int loadProgram(String vertexShader, String fragmentShader) {
        return 0;
    }
}
