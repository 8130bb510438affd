// Stand-in for a Firebase measurement internal type (not rebuilt): a parcel of the measurement service.
package app.core;

public class ItemParcel {
}
