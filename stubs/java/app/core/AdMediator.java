// Stand-in for a Google Mobile Ads internal type (not rebuilt): the mediation adapter holder.
package app.core;

public class AdMediator {
    public interface Ref {
    }
}
