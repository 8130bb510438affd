// Stand-in for Google Mobile Ads' AdRequest: its parameters (requestData, also named a).
package app.core;

public class AdRequest {
    public final t84 requestData = new t84();
    public final t84 a = requestData;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
