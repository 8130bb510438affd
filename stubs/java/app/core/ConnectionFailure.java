// Stand-in for a Play services internal type (not rebuilt): a connection failure.
package app.core;

public class ConnectionFailure {
}
