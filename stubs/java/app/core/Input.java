// Stand-in for a GL filter library type (not rebuilt): a filter input of the effects library.
package app.core;

public class Input {
}
