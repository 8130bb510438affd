// Stand-in for a Google Mobile Ads internal type (not rebuilt): the caller's signal options.
package app.core;

public class SignalOptions {
    public boolean hasCallerSignal() {
        return false;
    }

    public Value getCallerSignal() {
        return new Value();
    }

    public boolean hasPreferredSource() {
        return false;
    }

    public Source getPreferredSource() {
        return new Source();
    }

    public static class Value {
        public String getValue() {
            return null;
        }
    }

    public static class Source {
        public SignalOrigin getSource() {
            return null;
        }
    }
}
