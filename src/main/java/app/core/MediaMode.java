/*
 * Chooses between the two modes, record or push.
 */
package app.core;

public enum MediaMode {
    MEDIA_RECORD,

    MEDIA_PUSH
}
