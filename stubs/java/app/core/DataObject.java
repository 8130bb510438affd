// Stand-in for a Firebase measurement internal type (not rebuilt): a measurement flag reader.
package app.core;

public interface DataObject {
    boolean isEnabled();

    boolean readFlag();
}
