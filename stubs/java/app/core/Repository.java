// Stand-in for a Firebase measurement internal type (not rebuilt): a repository.
package app.core;

public class Repository {
}
