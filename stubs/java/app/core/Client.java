// Stand-in for a Google Mobile Ads internal type (not rebuilt): an ad client.
package app.core;

public class Client {
}
