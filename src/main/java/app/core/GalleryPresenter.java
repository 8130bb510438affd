/*
 * Presenter that drops images whose files no longer exist before handing them to the picker
 * fragment. It can also stop the repository's background executor.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class GalleryPresenter extends BasePresenter<GalleryView> {
    public GalleryRepository repository;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public GalleryPresenter(GalleryRepository galleryRepository) {
        this.repository = galleryRepository;
    }

    public void filterAndDeliver(List<ImageItem> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!new File(list.get(i).path).exists()) {
                    // Removing shifts the later items left, so i-- makes the loop revisit the same
                    // index; for example, a missing first item leaves the next one at index 0. The
                    // caller's list is changed in place, and a null or empty list delivers
                    // nothing.
                    list.remove(i);
                    i--;
                }
            }
            GalleryPickerFragment pictureSelectorFragment = (GalleryPickerFragment) view;
            pictureSelectorFragment.returnSelectedImages(list);
        }
    }

    public void prepare() {
        GalleryRepository galleryRepository = repository;
        ExecutorService executor = galleryRepository.executor;
        if (executor != null) {
            // shutdown lets queued tasks finish but accepts no new ones. Nulling the field makes a
            // second call a no-op.
            executor.shutdown();
            galleryRepository.executor = null;
        }
    }
}
