/*
 * Drives a photo picker screen backed by a grid RecyclerView that first lists folders and then the
 * images inside a chosen one. onResume hands a load task to the repository's single-thread
 * executor. updateGalleryImages shows folders and setSelectionItems shows one folder's images, and
 * each resets the column count and swaps the adapter. Image clicks either toggle entries in the
 * selection adapter, capped by config.maxImages, or send the tapped path straight to the crop
 * screen. onDestroy stops the executor and detaches the fragment from the presenter.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.musicv.mbitslidesh.MainActivity;
import com.pririrex.musicv.mbitslidesh.PhotoSelection.PickImageActivity;
import com.pririrex.musicv.mbitslidesh.R;
import com.pririrex.musicv.mbitslidesh.crop.main.CropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GalleryPickerFragment extends Fragment
        implements GalleryView, OnImageClickListener {
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;

    // Presenter to handle image loading
    public GalleryPresenter presenter;

    // Adapter for gallery folder list
    public GalleryAdapter galleryAdapter;

    // Adapter for image list
    public FolderImagesAdapter selectedAdapter;

    // Picker configuration
    public GalleryConfig config;

    // Number of columns for folder item
    public int folderColumns;

    // Number of columns for image item
    public int imageColumns;

    // Grid spacing decoration
    public GridSpacingDecoration spacingDecoration;

    // Layout manager state restored when the folder list is shown
    public Parcelable savedLayoutState;
    /**
     * Paths queued for the crop screen when multipleMode is off; it is emptied after each launch,
     * so it normally holds one path at a time.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View views = inflater.inflate(R.layout.fragment_gallery_picker, container, false);
        FragmentActivity context = getActivity();

        // Initialize presenter
        GalleryRepository repository = new GalleryRepository(context);
        presenter = new GalleryPresenter(repository);
        // The presenter keeps a back reference to this fragment as its view, and onDestroy clears
        // it.
        presenter.view = this;
        recyclerView = views.findViewById(R.id.recyclerView);
        getActivity();
        // Folder mode makes the screen start on the folder list; maxImages of 20 matches the limit
        // shown in the max-photos dialog.
        config = new GalleryConfig();
        config.finishOnSelect = true;
        config.folderMode = true;
        config.maxImages = 20;
        // Initialize adapters and layout manager for RecyclerView
        selectedAdapter = new FolderImagesAdapter(getActivity(), new ArrayList<>(), this);
        galleryAdapter = new GalleryAdapter(this, new FolderClickListener(this));
        // Portrait gives 3 image columns and landscape gives 5.
        imageColumns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5;
        folderColumns = 1;
        Log.i("rr--", "folderColumns--" + folderColumns);
        // No adapter is set yet and folderMode is true, so hasGalleryAdapter returns true and the
        // grid starts with folderColumns, that is 1 column.
        int columns = hasGalleryAdapter() ? folderColumns : imageColumns;
        Log.d("kkkkk---->", "===int===" + columns);
        gridLayoutManager = new GridLayoutManager(getActivity(), columns);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        Log.d("dddddd===>", "222===000===");
        configureColumns(columns);
        return views;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.prepare();

        boolean folderMode = config.folderMode;
        if (presenter.isViewAttached()) {
            // Passing true hides the list, since setRecyclerVisible treats its flag as loading,
            // until results are shown.
            presenter.view.setRecyclerVisible(true);
            GalleryRepository repository = presenter.repository;
            ImagesLoadCallback callback = new ImagesLoadCallback(presenter);
            // Images are loaded on a single background thread
            if (repository.executor == null) {
                repository.executor = Executors.newSingleThreadExecutor();
            }
            repository.executor.execute(repository.new LoadTask(folderMode, callback));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            GalleryRepository repository = presenter.repository;
            ExecutorService executor = repository.executor;
            if (executor != null) {
                // shutdown lets a queued or running load finish but accepts no new tasks; the
                // field is nulled so a later onResume would create a fresh executor.
                executor.shutdown();
                repository.executor = null;
            }
            this.presenter.view = null;
        }
    }

    public void updateGalleryImages(List<FolderItem> galleryImages) {
        // Display images on adapter
        if (galleryImages != null) {
            galleryAdapter.folders = galleryImages;
            galleryAdapter.notifyDataSetChanged();
        }
        // Configure columns and bind adapter to recycler view
        Log.d("dddddd===>", "111===000===");
        configureColumns(folderColumns);
        recyclerView.setAdapter(galleryAdapter);
        // When a layout state has been saved, the span count is set first so the restored scroll
        // position maps onto the folder grid.
        if (savedLayoutState != null) {
            gridLayoutManager.setSpanCount(folderColumns);
            recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutState);
        }
    }

    public boolean hasGalleryAdapter() {
        // True only in folder mode while the list shows folders or has no adapter yet; in image
        // view, or with folderMode off, it is false.
        return (config.folderMode && (recyclerView.getAdapter() == null ||
                recyclerView.getAdapter() instanceof GalleryAdapter));
    }

    public final void configureColumns(int columns) {
        Log.d("dddddd===>", "===000===" + columns);
        // Configure layout manager
        gridLayoutManager.setSpanCount(columns);
        // Decoration for recycler view spacing
        if (this.spacingDecoration != null) {
            // The old decoration is removed first; without this, each call would stack another
            // spacing layer on the grid.
            this.recyclerView.removeItemDecoration(this.spacingDecoration);
        }
        // Spacing is rebuilt for the new column count using the handle_width dimension.
        this.spacingDecoration = new GridSpacingDecoration(columns, getResources()
                .getDimensionPixelSize(R.dimen.handle_width), false);
        this.recyclerView.addItemDecoration(this.spacingDecoration);
    }


    public void onImageClicked(View view, int position) {
        // With multipleMode on, the tap toggles a selection in selectedAdapter and the host must
        // be a PickImageActivity for the count update; with it off, the tapped image goes to the
        // crop screen at once.
        if(MainActivity.multipleMode){
            // Select image from gallery list
            List<ImageItem> selectedImages = selectedAdapter.selectedItems;
            ImageItem choosedImage = selectedAdapter.getItem(position);
            // Find selected image in selected image gallery
            int selectedImageId = -1;
            // Linear search by path; selectedImageId stays -1 when the tapped image is not yet
            // selected.
            for (int nextId = 0; nextId < selectedImages.size(); nextId++) {
                ImageItem selectedImage = selectedImages.get(nextId);
                if (selectedImage.path.equals(choosedImage.path)) {
                    selectedImageId = nextId;
                    break;
                }
            }
            // Mode 2 allows several images up to the configured limit
            if (config.mode == 2) {
                if (selectedImageId != -1) {
                    // Remove image from selected images adapter
                    selectedAdapter.removeSelected(selectedImageId, position);
                } else {
                    // With 20 already chosen, a 21st tap shows the dialog and adds nothing; a file
                    // of length zero, which java.io.File also reports for a missing file, is
                    // refused with a toast.
                    if (selectedAdapter.selectedItems.size() >= config.maxImages) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Maximum Photos")
                                .setMessage("You can Select up to 20 Photos")
                                .setPositiveButton("Ok", new MaxPhotosDialogListener(this))
                                .show();
                    } else if(new File(choosedImage.path).length() != 0){
                        selectedAdapter.addSelected(choosedImage);
                    }else {
                        Toast.makeText(getActivity(),"This image not available!",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Any other mode keeps at most one selection: tapping it again removes it, and
                // tapping another image replaces it.
                if (selectedImageId != -1) {
                    // Remove image from selected images adapter
                    selectedAdapter.removeSelected(selectedImageId, position);
                } else {
                    // Remove all current images from adapter and add selected
                    // image to selected images list
                    if (selectedAdapter.selectedItems.size() > 0) {
                        selectedAdapter.clearSelection();
                    }
                    selectedAdapter.addSelected(choosedImage);
                    // Deliver the single selection right away when configured to
                    if (config.finishOnSelect) {
                        // finishOnSelect is set true in onCreateView, so a single pick goes to the
                        // presenter straight away.
                        presenter.filterAndDeliver(selectedAdapter.selectedItems);
                    }
                }
            }
            ((PickImageActivity) getActivity()).updateSelectedCount();

        }else {

            // The path is appended and then cleared after the launch, so each crop request carries
            // the tapped path.
            selectedPaths.add(selectedAdapter.getItem(position).path);

            // With rhythmUserResult set, FLAG_ACTIVITY_FORWARD_RESULT passes the host's pending
            // result target on to CropActivity, and the host finishes so the crop screen answers
            // the original caller.
            if (PickImageActivity.rhythmUserResult){
                Intent intent = new Intent(getActivity(),CropActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra("imagesList",selectedPaths);
                startActivity(intent);
                getActivity().finish();
                selectedPaths.clear();

            }else {
                Intent intent = new Intent(getActivity(),CropActivity.class);
                intent.putExtra("imagesList",selectedPaths);
                startActivity(intent);
                selectedPaths.clear();
            }
        }
    }


    public void setSelectionItems(List<ImageItem> galleryImages) {
        // Items are replaced in place, then the grid switches to imageColumns and the image
        // adapter, which makes hasGalleryAdapter return false.
        selectedAdapter.items.clear();
        selectedAdapter.items.addAll(galleryImages);
        Log.d("dddddd===>", "000===000===");
        configureColumns(imageColumns);

        recyclerView.setAdapter(selectedAdapter);
    }

    public void showLoadError(Throwable e) {
        String error;
        // A null throwable falls to Unknown Error, as does any type other than
        // NullPointerException.
        if (e != null && e instanceof NullPointerException) {
            error = "Images not exist";
        } else { // Unknown error
            error = "Unknown Error";
        }
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    public void returnSelectedImages(List<ImageItem> selectedImages) {
        // Return selected images
        Intent intent = new Intent();
        // The raw cast requires the list passed in to be an ArrayList at runtime.
        intent.putParcelableArrayListExtra("selectedImages",
                (ArrayList) selectedImages);
        // RESULT_OK with this extra goes back to whoever started the host activity, which then
        // closes.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    public void setRecyclerVisible(boolean isLoading) {
        // Passing true hides the list and passing false shows it.
        recyclerView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }
}
