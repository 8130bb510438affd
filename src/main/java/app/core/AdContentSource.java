/*
 * Gives access to the ad options, the content loader and the request dispatcher for one ad type.
 */
package app.core;

public interface AdContentSource<AdT> {
    AdOptions getOptions();

    AdContentLoader<AdT> getLoader();

    Dispatcher getRequest();
}
