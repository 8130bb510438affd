package app.core;

import java.util.List;

/**
 * Hands a finished media store load to the presenter's view on the main thread, if a view is
 * still attached by then.
 */
public class ImagesLoadCallback {
    public final GalleryPresenter presenter;

    public ImagesLoadCallback(GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * folders is null when the load was not in folder mode; the images are shown directly then.
     */
    public void onLoaded(final List<ImageItem> images, final List<FolderItem> folders) {
        presenter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (presenter.isViewAttached()) {
                    if (folders != null) {
                        presenter.view.updateGalleryImages(folders);
                    } else {
                        presenter.view.setSelectionItems(images);
                    }
                    presenter.view.setRecyclerVisible(false);
                }
            }
        });
    }

    public void onFailed(final Throwable throwable) {
        presenter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (presenter.isViewAttached()) {
                    presenter.view.showLoadError(throwable);
                }
            }
        });
    }
}
