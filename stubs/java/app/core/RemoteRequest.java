// Stand-in for a Google Mobile Ads internal type (not rebuilt): a remote request.
package app.core;

public class RemoteRequest {
}
