// Stand-in for a Google Mobile Ads internal type (not rebuilt): the media content interface.
package app.core;

public interface MediaContent {
}
