// Stand-in for a Play services internal type (not rebuilt): the event component.
package app.core;

public interface EventComponent {
}
