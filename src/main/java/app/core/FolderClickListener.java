package app.core;

/**
 * Folder tap in the gallery: keeps the folder list's scroll state so back can restore it, then
 * shows the folder's pictures.
 */
public class FolderClickListener {
    public final GalleryPickerFragment fragment;

    public FolderClickListener(GalleryPickerFragment fragment) {
        this.fragment = fragment;
    }

    public void onFolderClick(FolderItem folder) {
        fragment.savedLayoutState = fragment.recyclerView.getLayoutManager().onSaveInstanceState();
        fragment.setSelectionItems(folder.images);
    }
}
