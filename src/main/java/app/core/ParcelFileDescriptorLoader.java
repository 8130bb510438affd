/*
 * Glide asset fetcher that opens a named asset as a ParcelFileDescriptor through the AssetManager.
 * It closes that descriptor when Glide releases the resource.
 */
package app.core;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.IOException;

public class ParcelFileDescriptorLoader extends AssetPathFetcher
{

    public ParcelFileDescriptorLoader(AssetManager assetManager, String name){
        super(assetManager, name);
    }

    @Override
    public void close(Object resource) throws IOException {
        ((ParcelFileDescriptor) resource).close();
    }

    @Override
    public Object loadResource(AssetManager assetManager, String name) throws IOException {
        // openFd throws an IOException for an asset that is stored compressed in the package.
        return assetManager.openFd(name).getParcelFileDescriptor();
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }
}
