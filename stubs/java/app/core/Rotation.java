// Stand-in for a GL filter library type (not rebuilt): the effects library's texture rotation enum.
package app.core;

public enum Rotation {
    NORMAL
}
