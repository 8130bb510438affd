/*
 * Error function that ignores its input and returns whatever the fallback source supplies.
 */
package app.core;

public final class FallbackMapper implements ErrorFunction {

    public final FallbackSource source;

    public FallbackMapper(FallbackSource source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object t) {
        return source.getFallback();
    }
}
