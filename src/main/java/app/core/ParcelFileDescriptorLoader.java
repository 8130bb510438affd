package app.core;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class ParcelFileDescriptorLoader extends ResourceLoader
{

    public ParcelFileDescriptorLoader(AssetManager assetManager, String name){
        super(assetManager, name);
    }

    @Override
    public void release(Object resource) throws IOException {
        ((ParcelFileDescriptor) resource).close();
    }

    @Override
    public Object openResource(AssetManager assetManager, String name) throws IOException {
        // openFd works only for assets stored uncompressed. The returned descriptor is for the
        // whole underlying file; the asset's offset and length are dropped.
        return assetManager.openFd(name).getParcelFileDescriptor();
    }

    @Override
    public Class<ParcelFileDescriptor> getResourceClass() {
        return ParcelFileDescriptor.class;
    }
}
