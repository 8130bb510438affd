// Stand-in for a Google Mobile Ads internal type (not rebuilt): a request and response listener.
package app.core;

public interface ResponseListener {
    void onPair(String first, String second);

    void onRequest(AdRequestInfo request);

    void onResponse(ResponseInfo response);
}
