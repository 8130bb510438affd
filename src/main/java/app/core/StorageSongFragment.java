/*
 * Lists the audio files from the device's external media store in a swipe-to-refresh list, once
 * storage read and write permissions are held. onCreateView collects the missing permissions and
 * requests them under code 124. onRequestPermissionsResult then builds the list, offers a settings
 * dialog, or explains and asks again. setupViews queries, sorts and attaches the adapter, and it
 * is rerun after a grant and on each refresh. The hosting activity must implement
 * SongPickListener, and this fragment keeps a reference to it from attach until detach.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pririrex.musicv.mbitslidesh.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageSongFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SongAdapter.SongAdapterListener{
    /**
     * Builder reused by the explanation dialog in onRequestPermissionsResult; a new one is created
     * on every onCreateView.
     */
    public AlertDialog.Builder permissionDialog;
    public TextView emptyLabel;
    public boolean permissionPending = false;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public SongAdapter adapter;
    /**
     * requiredPermissions gets each storage permission not yet granted, and the explanation
     * dialog's Yes button re-requests that same list. permissionMessages gets an entry for each
     * missing permission whose rationale should not be shown.
     */
    public ArrayList<String> permissionMessages, requiredPermissions;
    /**
     * Replaced with a new list on each setupViews call and handed to the adapter.
     */
    public ArrayList<Song> songs;
    /**
     * Set from the hosting activity in onAttach and null after onDetach.
     */
    public SongPickListener listener;
    public View rootView;
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callback reaches the activity once the fragment is detached.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-check storage permissions when coming back to the fragment
        if (permissionPending && Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                getActivity().finish();
            } else if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setupViews(rootView);
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so later callbacks (permission result, refresh, reload) can rebuild the list into
        // the same view.
        rootView = inflater.inflate(R.layout.fragment_storage_song, container, false);
        permissionDialog = new AlertDialog.Builder(getActivity());
        permissionMessages = new ArrayList<>();
        requiredPermissions = new ArrayList<>();
        // Starts false each time the view is created. onResume only re-checks permissions while this
        // flag is set.
        permissionPending = false;
        // check permission and ask permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // collectPermission adds the permission to requiredPermissions when it is missing. It
            // returns false only when the permission is missing and no rationale should be shown.
            // For example, READ granted and WRITE missing with no rationale gives
            // requiredPermissions [WRITE] and permissionMessages ["Write Files."].
            if (!collectPermission(requiredPermissions, Manifest.permission.READ_EXTERNAL_STORAGE)){
                permissionMessages.add("Read Files.");
            }
            if (!collectPermission(requiredPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                permissionMessages.add("Write Files.");
            }
            // Both inner branches send the same request with code 124, which
            // onRequestPermissionsResult matches. The list is built right away only when nothing
            // is missing.
            if (requiredPermissions.size() > 0){
                if (permissionMessages.size() > 0){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        Log.d("PPPPP===>","===000===");
                        requestPermissions(requiredPermissions.toArray(new String[requiredPermissions.size()]), 124);
                    }
                    else {
                        Log.d("PPPPP===>","===111===");
                    }
                }
                else {
                    Log.d("PPPPP===>","===222===");
                    requestPermissions(requiredPermissions.toArray(new String[requiredPermissions.size()]), 124);
                }
            }
            else {
                setupViews(rootView);
            }
        }else {
            setupViews(rootView);
        }
        return rootView;
    }

    public final void setupViews(View view){
        // A fresh list on each call, so a refresh replaces the songs instead of appending to the
        // old ones.
        songs = new ArrayList<Song>();
        recyclerView = view.findViewById(R.id.rAll_storage_song);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout =  view.findViewById(R.id.sLayout_storage_song);
        refreshLayout.setOnRefreshListener(this);
        emptyLabel =  view.findViewById(R.id.label_storage_song);
        ContentResolver musicResolver = getActivity().getContentResolver();
        // Reads path, display name, duration, size and modification date, with rows returned in
        // _ID order before the comparator sort below.
        String[] projection        = { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_MODIFIED  };
        String   sortOrder         =  MediaStore.Audio.Media._ID;

        Cursor cursor = musicResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder
        );
            // getColumnIndexOrThrow throws IllegalArgumentException if a requested column is
            // absent from the cursor.
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
            int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
            int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
            int dateModIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED);

            while (cursor.moveToNext()) {
                String filePath = cursor.getString(dataIndex);
                Song song = new Song();
                song.path = filePath;
                song.name = cursor.getString(nameIndex);
                // Duration is kept as the column's text form, not as a number.
                song.duration = cursor.getString(durationIndex);
                String size = cursor.getString(sizeIndex);
                String dateModified = cursor.getString(dateModIndex);
                songs.add(song);
            }
            // Closed once every row has been copied into songs; nothing after this line reads the
            // cursor.
            cursor.close();
        try {
            for (int i = 0; i < songs.size(); i++) {
                // SongComparator is given this fragment. An exception thrown while sorting is
                // printed, and the list keeps whatever order it has at that point.
                Collections.sort(songs, new SongComparator(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no songs only the empty label is shown; otherwise only the refresh layout is shown.
        if(songs.size() == 0){
            emptyLabel.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        else{
            emptyLabel.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        // A new adapter over the new list is attached on each call. Its listener is set to this
        // fragment so the adapter can call reloadSongs back.
        adapter = new SongAdapter(StorageSongFragment.this,songs);
        recyclerView.setAdapter(adapter);
        adapter.listener = this;
        // Stops any spinner that a swipe started.
        refreshLayout.setRefreshing(false);
    }

    // Adds a missing permission to the list; false if no rationale should be shown for it
    public final boolean collectPermission(List<String> list, String permission) {
        // Starts true, so below API 23, or for a permission already granted, the result is true
        // and the list is not changed.
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    flag = false;
            }
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 124: {
                // An interrupted request gives empty arrays: a cancellation, which grants nothing.
                if (grantResults.length == 0) {
                    return;
                }
                // Both permissions default to granted, so one left out of this request because it
                // was already held does not fail the check. For example, a request for WRITE alone
                // answered with GRANTED passes both tests.
                Map<String, Integer> perms = new HashMap<>();

                // Initial
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Permission is Granted.", Toast.LENGTH_SHORT).show();
                    setupViews(rootView);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setMessage("Storage Permission Is Require to Access Media File from Device.Settings screen.\n\nSelect Permissions -> Enable permission");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton(getString(R.string.settings), new SettingsClickListener(this));
                    alertDialogBuilder.setNegativeButton("Cancel", new CancelClickListener(this));
                    alertDialogBuilder.show();
                }
                else {
                    // Otherwise the explanation dialog asks again. Yes re-requests
                    // requiredPermissions under code 124, which leads back into this method, and
                    // No finishes the activity.
                    permissionDialog.setMessage("Storage Permission Is Require to Access Media File from Device.").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                requestPermissions(requiredPermissions.toArray(new String[requiredPermissions.size()]), 124);
                            }
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            getActivity().finish();
                        }
                    });
                    AlertDialog alert = permissionDialog.create();
                    alert.setTitle("Permission Required");
                    alert.show();
                }
            }
        }
    }
    @Override
    public void onRefresh() {
        // Swipe-to-refresh runs the same rebuild that the adapter's reload request does.
        reloadSongs();
    }

    @Override
    public void reloadSongs() {
        // Clears the spinner before the rebuild; setupViews also clears it at its end.
        refreshLayout.setRefreshing(false);
        setupViews(rootView);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast throws ClassCastException when the activity does not implement
            // SongPickListener, and a new one carrying the activity's string form is thrown in its
            // place.
            listener = (SongPickListener)activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()+ " must implement TextClicked");
        }
    }
}
