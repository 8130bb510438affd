// Stand-in for a Glide internal type (not rebuilt): Glide's asset path fetcher.
package app.core;

import android.content.res.AssetManager;
import java.io.IOException;

public abstract class ResourceLoader {
    public final AssetManager assetManager;
    public final String name;

    public ResourceLoader(AssetManager assetManager, String name) {
        this.assetManager = assetManager;
        this.name = name;
    }

    public abstract void release(Object resource) throws IOException;

    public abstract Object openResource(AssetManager assetManager, String name) throws IOException;

    public abstract Class getResourceClass();
}
