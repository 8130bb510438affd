/*
 * Lets the user pick images: a single gallery page supplies picks, which addImage, removeImage,
 * removeImageAt and clearSelection mirror into selectedImages and the horizontal strip of chosen
 * photos, keeping the count title and empty placeholder in step. onCreate first copies four
 * bundled audio tracks to external storage when their folder is missing. It then checks the
 * storage permissions and calls initUi once they are granted, either at once, from the permission
 * result, or on resume. initUi depends on selectedImages and mediaTypes, so onCreate creates them
 * before any path can reach it. The gallery fragment's adapter keeps its own selected set, which
 * removal and clearing keep consistent with this activity's list.
 */
package com.pririrex.musicv.mbitslidesh.PhotoSelection;

import app.core.BackClickListener;
import app.core.CancelDialogListener;
import app.core.ClearClickListener;
import app.core.FolderItem;
import app.core.GalleryPickerFragment;
import app.core.ImageItem;
import app.core.MediaType;
import app.core.NextClickListener;
import app.core.PickedImagesAdapter;
import app.core.FolderImagesAdapter;
import app.core.SettingsDialogListener;
import app.core.SpacingItemDecoration;
import app.core.TabPagerAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pririrex.musicv.mbitslidesh.MainActivity;
import com.pririrex.musicv.mbitslidesh.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class PickImageActivity extends AppCompatActivity {


    public ImageView backArrow;
    /**
     * Static, so the value read from the launching intent in onCreate stays readable from other
     * classes and is overwritten by each new launch; it defaults to false when the intent has no
     * such extra.
     */
    public static boolean rhythmUserResult = false;
    public String appName = "";

    public HashSet<MediaType> mediaTypes;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public RelativeLayout nextLayout;

    public LinearLayout actionButtonContainer;


    public TextView selectedTitle;
    public TextView emptyView;
    public RecyclerView selectedPhotosView;
    public PickedImagesAdapter imageAdapter;
    public GalleryPickerFragment galleryFragment;
    /**
     * Backing list for the selected strip; imageAdapter is given this same list, and each change
     * is followed by setItems to refresh it. It is created in onCreate before initUi can run.
     */
    public ArrayList<ImageItem> selectedImages;
    public TextView clearButton;

    /**
     * When true, onResume re-checks both storage permissions and either finishes or builds the UI;
     * onCreate resets it to false.
     */
    public boolean checkPermissionsOnResume = false;
    public AlertDialog.Builder dialogBuilder;
    public ArrayList<String> permissionMessages;
    /**
     * Filled by checkPermission with each storage permission not yet granted, then reused as the
     * request list both in onCreate and in the re-ask dialog.
     */
    public ArrayList<String> pendingPermissions;

    public ArrayList<String> selectedPaths = new ArrayList<String>();


    /**
     * Refreshes the title with the current number of picks, so an empty list shows (0) and three
     * picks show (3).
     */
    public void updateSelectedCount() {

        if (selectedImages.size() == 0) {
            updateTitle(0);
        } else updateTitle(selectedImages.size());
    }

    /**
     * Returns false only when the permission is missing and no rationale should be shown, which
     * Android reports both before the first request and after a permanent denial. A granted
     * permission, a missing one with a rationale, or any device below Android 6.0 returns true.
     * Each missing permission is appended to the given list whatever the result.
     */
    public final boolean checkPermission(List<String> pendingPermissions, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(permission);

                if (!shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Multiplies by the system display density and truncates, e.g. 5 dp at density 2.75 gives
     * 13.75, cast to 13 px.
     */
    public int dpToPx(Context mContext, int size) {
        return (int) (size * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Builds the picker UI and must run only after onCreate has created selectedImages and
     * mediaTypes. Of the three media types added, only Gallery produces a page, so the pager holds
     * one fragment.
     */
    public void initUi() {


        appName = getResources().getString(R.string.app_name);

        mediaTypes.add(MediaType.Gallery);
        mediaTypes.add(MediaType.Photo);
        mediaTypes.add(MediaType.Video);
        galleryFragment = new GalleryPickerFragment();

        long selectId = System.currentTimeMillis();
        String stringSelectId = "" + selectId;

        boolean checkimagepicker = getIntent().getBooleanExtra("checkimagepicker", false);


        backArrow = findViewById(R.id.pick_image_back_arrow);
        actionButtonContainer = findViewById(R.id.action_btn_contianer);
        nextLayout = findViewById(R.id.pick_image_next);

        // The action buttons and the Next control appear only when MainActivity is in
        // multiple-selection mode.
        if (MainActivity.multipleMode) {
            actionButtonContainer.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.VISIBLE);
        } else {
            actionButtonContainer.setVisibility(View.GONE);
            nextLayout.setVisibility(View.GONE);
        }

        backArrow.setOnClickListener(new BackClickListener(this));

        nextLayout.setOnClickListener(new NextClickListener(this));


        emptyView = findViewById(R.id.selected_photos_empty);
        selectedTitle = findViewById(R.id.tv_selected_title);
        updateTitle(0);
        selectedPhotosView = findViewById(R.id.rc_selected_photos);


        this.tabLayout = findViewById(R.id.mMainTabLayout);
        this.viewPager = findViewById(R.id.mMainViewPager);
        this.clearButton = findViewById(R.id.btn_clear);


        clearButton.setOnClickListener(new ClearClickListener(this));


        FragmentManager fragmentManager = getSupportFragmentManager();
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Each page gets a matching tab so TabLayoutOnPageChangeListener can keep the two aligned
        // by index.
        if (mediaTypes.contains(MediaType.Gallery)) {
            fragments.add(galleryFragment);

            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(appName);
            tabLayout.addTab(tab);
        }
        viewPager.setAdapter(new TabPagerAdapter(fragmentManager, fragments));


        // The tab strip is hidden since there is a single page, though it stays wired to the
        // pager.
        tabLayout.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        viewPager.setCurrentItem(0);


        // The manager is created vertical and then switched to horizontal, so the selected photos
        // scroll sideways in one row.
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        selectedPhotosView.setLayoutManager(horizontalLayoutManager);

        // Adds 5 dp of spacing between selected thumbnails, converted to pixels for the current
        // screen.
        selectedPhotosView.addItemDecoration(new SpacingItemDecoration(dpToPx(this, 5), 0));


        selectedPhotosView.setHasFixedSize(true);

        // The adapter receives the same selectedImages list that the add and remove methods
        // change.
        imageAdapter = new PickedImagesAdapter(this);
        imageAdapter.setItems(selectedImages);
        selectedPhotosView.setAdapter(imageAdapter);

    }

    /**
     * Empties both this activity's list and the gallery adapter's selected set, so no grid cell
     * still looks checked after the strip is cleared.
     */
    public void clearSelection() {
        selectedImages.clear();
        imageAdapter.setItems(selectedImages);
        galleryFragment.selectedAdapter.selectedItems.clear();
        galleryFragment.selectedAdapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);

        updateSelectedCount();
    }


    @Override
    public void onBackPressed() {
        // Back first returns the pager to page 0. Then, in folder mode while the gallery has no
        // image adapter, it asks the fragment to update with null instead of leaving. Only
        // otherwise does the activity close.
        try {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);


            } else if (galleryFragment.config.folderMode && !galleryFragment.hasGalleryAdapter()) {
                galleryFragment.updateGalleryImages(null);

            } else {

                super.onBackPressed();
            }
        } catch (Exception e) {

            // Any exception while reading the pager or fragment, such as one thrown before initUi
            // has created them, falls back to the default back behaviour.
            super.onBackPressed();
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Logs stack frames 1 through 4 of the current thread to show how onCreate was reached.
        StackTraceElement[] t = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; ++i) {
            Log.d(">>>>>>>..t..", i + " : " + t[i].toString());
        }

        setContentView(R.layout.activity_pick_image);

        // The analytics instance lives in a static field of MainActivity, so it is created here
        // only if no earlier screen did, and before the event below is logged.
        if (MainActivity.firebaseAnalytics == null) {
            MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        Log.d(">>>>---", " --- imagepick_activity_oncreate -- ");
        Bundle bundle = new Bundle();

        MainActivity.firebaseAnalytics.logEvent("imagepick_activity_oncreate", bundle);


        rhythmUserResult = getIntent().getBooleanExtra("rhythm_user_result", false);


        // The four bundled tracks are copied only when the target folder does not exist yet, so an
        // existing folder is never refilled, even if files are missing from it.
        File file1 = new File(Environment.getExternalStorageDirectory() + "/Download/M_Bits/Custom Music");
        if (!file1.exists() && !file1.isDirectory()) {

            int[] rawTracks ={R.raw.autum, R.raw.edm, R.raw.funny, R.raw.rainy };
            for (int i = 0; i < rawTracks.length ; i++) {
                try {
                    String storageDir = Environment.getExternalStorageDirectory() + "/Download/M_Bits/Custom Music";
                    File customfile = new File(storageDir);
                    // mkdirs returns false when the folder already exists, so isDirectory lets
                    // later iterations go on after the first one created it.
                    if (customfile.mkdirs() || customfile.isDirectory()) {

                        // File names follow the index order of rawTracks, e.g. index 1 writes
                        // edm.mp3, so the two must stay in the same order.
                        String fileName="autum.mp3";
                        if (i==0){
                            fileName="autum.mp3";
                        } else if (i==1){
                            fileName="edm.mp3";
                        } else if (i==2){
                            fileName="funny.mp3";
                        } else if (i==3){
                            fileName="rainy.mp3";
                        }
                        int resourceId = rawTracks[i];
                        String outFilename = storageDir + File.separator + fileName;

                        final InputStream inputStream = getResources().openRawResource(resourceId);

                        final FileOutputStream fileOutputStream = new FileOutputStream(outFilename);
                        // Copies in 1 KB chunks until read reports no more bytes.
                        final byte[] buf = new byte[1024];
                        int len;

                        try {
                            while ((len = inputStream.read(buf)) > 0) {
                                fileOutputStream.write(buf, 0, len);
                            }
                        } finally {
                            // Both streams are closed even if a read or write fails; the
                            // IOException then reaches the catch below, which logs it and moves on
                            // to the next track.
                            inputStream.close();
                            fileOutputStream.close();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // These collections must exist before the permission check, because the check fills
        // pendingPermissions and permissionMessages and initUi may run right away.
        selectedImages = new ArrayList<>();
        mediaTypes = new HashSet<>();
        dialogBuilder = new AlertDialog.Builder(this);
        permissionMessages = new ArrayList<>();
        pendingPermissions = new ArrayList<>();

        checkPermissionsOnResume = false;
        // Below Android 6.0 permissions are granted at install, so the UI is built at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission(pendingPermissions, READ_EXTERNAL_STORAGE)) {
                permissionMessages.add("Read Files.");
            }
            if (!checkPermission(pendingPermissions, WRITE_EXTERNAL_STORAGE)) {
                permissionMessages.add("Write Files.");
            }

            // When any permission is missing, the request goes out with code 124 and building the
            // UI is left to onRequestPermissionsResult.
            if (pendingPermissions.size() > 0) {
                if (permissionMessages.size() > 0) {


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Log.d("PPPPP===>", "===000===");
                        requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 124);
                    } else
                        Log.d("PPPPP===>", "===111===");
                } else {

                    Log.d("PPPPP===>", "===222===");
                    requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 124);
                }
            } else {


                initUi();
            }
        } else {


            initUi();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 124: {
                // Both permissions default to granted, so one absent from the result arrays counts
                // as granted; the arrays then overwrite the defaults. For example, results [WRITE]
                // with [DENIED] leave READ granted and WRITE denied, so the grant branch is
                // skipped.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }


                if (perms.get(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perms.get(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "Permission is Granted.", Toast.LENGTH_SHORT).show();

                    initUi();
                    // All Permissions Granted

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !shouldShowRequestPermissionRationale(permissions[0])) {
                    // Permission denied permanently, point the user to the settings screen


                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // The dialog cannot be cancelled, so the user must pick Settings or Cancel;
                    // what each does is left to the listener classes.
                    builder.setMessage("Storage Permission Is Require to Access Media File from Device.Settings screen.\n\nSelect Permissions -> Enable permission");

                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            getString(R.string.settings),
                            new SettingsDialogListener(this));
                    builder.setNegativeButton("Cancel",
                            new CancelDialogListener(this));

                    builder.show();
                } else {

                    // Otherwise a rationale applies, so the shared dialogBuilder asks again; Yes
                    // repeats the request with the same pendingPermissions and code 124, which
                    // brings control back to this method.
                    dialogBuilder.setMessage("Storage Permission Is Require to Access Media File from Device.")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 124);
                                    }

                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                    // Declining closes the picker without building the UI.
                                    finish();
                                }


                            });
                    AlertDialog alert = dialogBuilder.create();
                    alert.setTitle("Permission Required");
                    alert.show();

                }

            }
            break;
            default: {

                super.onRequestPermissionsResult(
                        requestCode, permissions, grantResults);
            }
        }
    }


    @Override
    public void onResume() {
        // Only when the flag is set, and only on Android 6.0 or later, does resume finish the
        // activity if either storage permission is still missing, or build the UI otherwise.
        if (checkPermissionsOnResume) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    finish();
                } else if (checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    finish();
                } else {


                    initUi();
                }
            }
        }

        super.onResume();
    }

    /**
     * The item joins the list at once on the calling thread, while the view updates go through
     * runOnUiThread, which runs them directly on the UI thread or posts them from any other
     * thread.
     */
    public void addImage(ImageItem imageItem) {
        selectedImages.add(imageItem);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectedImages.size() >= 1) {


                    emptyView.setVisibility(View.GONE);
                }

                imageAdapter.setItems(selectedImages);
                // Scrolls to the newest pick at the end; with one item the target is position 0.
                selectedPhotosView.smoothScrollToPosition(imageAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Removes by equality, refreshes the strip and title, and for items whose id is not -1 also
     * unchecks the item in the gallery fragment's adapter so both views agree.
     */
    public void removeImage(ImageItem imageItem) {


        Log.d("RRRRRR===>", "=0=000===");
        selectedImages.remove(imageItem);
        imageAdapter.setItems(selectedImages);

        if (selectedImages.size() == 0) {
            Log.d("RRRRRR===>", "=1=000===");
            emptyView.setVisibility(View.VISIBLE);
        }
        if (imageItem.id != -1) {

            Log.d("RRRRRR===>", "=2=000===");
            FolderImagesAdapter mAdapter = galleryFragment.selectedAdapter;
            mAdapter.selectedItems.remove(imageItem);
            // The position is looked up in the gallery adapter's full item list to refresh that
            // one cell before the full refresh.
            int indexof = mAdapter.items.indexOf(imageItem);


            mAdapter.notifyItemChanged(indexof);


            mAdapter.notifyDataSetChanged();
        }

        updateSelectedCount();
    }

    /**
     * Removes by position, so the index must lie between 0 and size minus 1 or ArrayList throws
     * IndexOutOfBoundsException. Unlike removeImage, it leaves the gallery adapter's selected set
     * unchanged.
     */
    public void removeImageAt(int index) {

        Log.d("RRRRRR===>", "=0=111===");


        selectedImages.remove(index);
        imageAdapter.setItems(selectedImages);

        if (selectedImages.size() == 0) {

            Log.d("RRRRRR===>", "=1=111===");
            emptyView.setVisibility(View.VISIBLE);
        }

        updateSelectedCount();
    }


    /**
     * Builds a two-colour HTML title: "Selected" in the white colour resource and the bold count
     * in the orange one.
     */
    public final void updateTitle(int count) {
        // Masking drops the alpha byte so the colour formats as #RRGGBB, e.g. 0xFF123456 becomes
        // #123456.
        String first = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(this, R.color.white)));
        String sec = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(this, R.color.orange)));


        String title = "(" + count + ")";
        String htmlString = "<font color='" + first + "'>Selected " + " " + "</font>" + "<b>" + "<font color='" + sec + "'>" + title;

        // Android 7.0 and later use the overload with a mode flag; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            selectedTitle.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));
        } else {
            selectedTitle.setText(Html.fromHtml(htmlString));
        }
    }
}
