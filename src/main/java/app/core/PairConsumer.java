/*
 * Passes its two strings, in order, to a PairListener's onPair. Any other listener type fails the
 * cast.
 */
package app.core;

public final class PairConsumer implements ListenerNotifier {
    public final String first;
    public final String second;

    public PairConsumer(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((PairListener) listener).onPair(first, second);
    }
}
