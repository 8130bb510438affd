/*
 * Whatever error it is given, returns the future that Preconditions.immediateFuture gives for a
 * null value.
 */
package app.core;

public final class NoOpErrorMapper implements ErrorMapper {
  public static final ErrorMapper FACTORY = new NoOpErrorMapper();

  @Override
  public final ResultFuture apply(Object caught) {
    return Preconditions.immediateFuture(null);
  }
}
