// Stand-in for a Google Mobile Ads internal type (not rebuilt): a holder of the executor.
package app.core;

public class ContextHolder {
    public ContextHolder(AppContext context) {
    }
}
