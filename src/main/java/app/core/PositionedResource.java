/*
 * Immutable pairing of a resource key with an integer index.
 */
package app.core;

public final class PositionedResource {
    public final ResourceKey resource;
    public final int index;

    public PositionedResource(ResourceKey resource, int index) {
        this.resource = resource;
        this.index = index;
    }
}
