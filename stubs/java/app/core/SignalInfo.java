// Stand-in for a Google Mobile Ads internal type (not rebuilt): an advertising-id signal.
package app.core;

public class SignalInfo {
    public String identifier;
    public long signalValue;
    public String firstDetail;
    public String secondDetail;
    public String thirdDetail;

    public SignalInfo(String identifier) {
        this.identifier = identifier;
    }
}
