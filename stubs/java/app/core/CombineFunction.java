// Stand-in for a Google Mobile Ads internal type (not rebuilt): the function that combines the adapters' signals.
package app.core;

import java.util.List;

public class CombineFunction {
    public CombineFunction(List<?> futures) {
    }
}
