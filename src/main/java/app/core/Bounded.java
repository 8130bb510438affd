/*
 * Marker interface whose type parameter must extend its own nested empty base class.
 */
package app.core;

public interface Bounded<T extends Bounded.BoundedBase> {
  public abstract class BoundedBase {}
}
