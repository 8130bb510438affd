// Stand-in for a Firebase measurement internal type (not rebuilt): the upload callback.
package app.core;

public interface HttpCallback {
}
