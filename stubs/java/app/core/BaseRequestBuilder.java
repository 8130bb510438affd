// Stand-in for a Glide internal type (not rebuilt): Glide's RequestBuilder.
package app.core;

public class BaseRequestBuilder<B, T> {
}
