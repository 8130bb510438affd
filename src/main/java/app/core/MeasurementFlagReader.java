/*
 * Always reports itself enabled. readFlag returns the measurement string-reader flag, which was
 * created with value true in the measurement package's flag context.
 */
package app.core;

public final class MeasurementFlagReader implements DataObject {
  public static final Flag<Boolean> READER_FLAG =
      Flag.create(
          new FlagContext(FlagPackage.forPackage("com.google.android.gms.measurement")),
          "measurement.client.string_reader",
          true);

  @Override
  public final boolean isEnabled() {
    return true;
  }

  @Override
  public final boolean readFlag() {
    return READER_FLAG.get();
  }
}
