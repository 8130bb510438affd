package app.core;

import java.util.List;

/**
 * What the gallery presenter drives once the media store has been read.
 */
public interface GalleryView {
    void updateGalleryImages(List<FolderItem> galleryImages);

    void setSelectionItems(List<ImageItem> galleryImages);

    void showLoadError(Throwable e);

    void setRecyclerVisible(boolean isLoading);
}
