/*
 * Callback that takes one AdEvent per call; implementers decide how to react to it.
 */
package app.core;

public interface EventHandler {
    void handle(AdEvent adEvent);
}
