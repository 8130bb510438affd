// Stand-in for a Kotlin stdlib internal type (not rebuilt): the ranges file facade's first part.
package app.core;

public class RangeBase {
}
