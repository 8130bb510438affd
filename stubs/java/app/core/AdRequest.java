// Stand-in for Google Mobile Ads' AdRequest: its parameters (requestData, also named a).
package app.core;

public class AdRequest {
    public final AdRequestData requestData = new AdRequestData();
    public final AdRequestData a = requestData;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
