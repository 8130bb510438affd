/*
 * Shows the bundled raw audio tracks in a swipe-to-refresh list and passes the path of a picked
 * track to the host activity. Below API 23, or when no storage permission is pending, onCreateView
 * builds the list at once. Otherwise it requests the pending permissions with code 124, and
 * onRequestPermissionsResult builds the list once both are granted, or explains the need and
 * retries. initViews is where the song list is built, and it runs again on every refresh. The host
 * activity must implement SongPickListener, which onAttach enforces and onDetach clears.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, DefaultSongAdapter.OnSongClickListener {

    public View rootView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public TextView emptyView;

    public DefaultSongAdapter adapter;
    public ArrayList<Song> songs;
    public SongPickListener listener;
    public AlertDialog.Builder dialogBuilder;
    /**
     * Denied permissions gathered in onCreateView; the Yes button of the rationale dialog
     * re-requests exactly these.
     */
    public ArrayList<String> pendingPermissions;
    /**
     * Gates the permission recheck in onResume; onCreateView resets it to false.
     */
    public boolean permissionsRequested = false;
    public ArrayList<String> permissionMessages;

    /**
     * Bundled tracks listed by raw resource id; this is the build order before sorting.
     */
    public int[] rawIds = {R.raw.autum, R.raw.edm, R.raw.funny, R.raw.rainy};

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment stops holding its former activity; openSongPath relies on the
        // listener being set between onAttach and onDetach.
        this.listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs only after permissionsRequested has been set true. A missing write permission then
        // closes the activity, while with write granted the list is rebuilt only if read is
        // granted too.
        if (permissionsRequested && Build.VERSION.SDK_INT >= 23) {

            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                getActivity().finish();
            } else if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                initViews(rootView);
            }
        }
    }

    public MusicListFragment() {
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = layoutInflater.inflate(R.layout.fragment_default_song, viewGroup, false);
        // State is created fresh on every view creation, so a recreated view does not carry over
        // permissions or messages from an earlier pass.
        dialogBuilder = new AlertDialog.Builder(getActivity());
        permissionMessages = new ArrayList<>();
        this.pendingPermissions = new ArrayList<>();
        permissionsRequested = false;

        if (Build.VERSION.SDK_INT >= 23) {

            // A message is recorded only when the permission is denied and no rationale is due. A
            // granted permission adds nothing to either list.
            if (!collectDeniedPermission(this.pendingPermissions, "android.permission.READ_EXTERNAL_STORAGE")) {
                permissionMessages.add("Read Files.");
            }
            if (!collectDeniedPermission(this.pendingPermissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                permissionMessages.add("Write Files.");
            }
            // When any permission is pending, the request goes out with code 124 and its answer
            // arrives in onRequestPermissionsResult, which builds the list instead of this method.
            if (this.pendingPermissions.size() > 0) {
                if (permissionMessages.size() <= 0) {
                    Log.d("PPPPP===>", "===222===");
                    requestPermissions(this.pendingPermissions.toArray(new String[this.pendingPermissions.size()]), 124);
                } else if (Build.VERSION.SDK_INT < 23) {
                    Log.d("PPPPP===>", "===111===");
                } else {
                    Log.d("PPPPP===>", "===000===");
                    requestPermissions(this.pendingPermissions.toArray(new String[this.pendingPermissions.size()]), 124);
                }
            } else {
                // Nothing pending means both storage permissions are already granted, so the list
                // can be built immediately.
                initViews(rootView);
            }
        } else {
            // Below API 23 permissions are granted at install time, so no runtime check is made.
            initViews(rootView);
        }


        return rootView;
    }

    public final void initViews(View view) {

        // The list is rebuilt from scratch on each call, so refreshes do not append duplicates of
        // the bundled tracks.
        songs = new ArrayList<>();
        recyclerView = view.findViewById(R.id.rAll_default_song);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout = view.findViewById(R.id.sLayout_default_song);
        refreshLayout.setOnRefreshListener(this);

        emptyView = view.findViewById(R.id.label_default_song);

        // Each raw resource becomes one Song, so the four ids give four songs.
        for (int i = 0; i < rawIds.length; i++) {

            TypedValue typedValue = new TypedValue();

            // Resolving the raw resource's value yields its packaged file path, and getName keeps
            // only the last path segment as the display name.
            getResources().getValue(rawIds[i], typedValue, true);
            File file = new File(typedValue.string.toString());

            // An android.resource URI made of the package name and the numeric resource id lets
            // the track be opened from the app's own resources.
            String uri = "android.resource://" + getActivity().getPackageName() + "/" + rawIds[i];

            // A throwaway MediaPlayer is created only to read the duration in milliseconds. It is
            // released at once to free its native resources.
            MediaPlayer mp = MediaPlayer.create(getActivity(), rawIds[i]);
            int duration = mp.getDuration();
            mp.release();

            Song song = new Song();
            song.path = uri;
            // The duration is stored as text; for example, 182000 becomes "182000".
            song.duration = duration + "";
            song.name = file.getName();
            songs.add(song);
        }

        for (int start = 0; start < songs.size(); start++) {
            Collections.sort(songs, new SongComparator(this));
        }

        // The empty label replaces the list only when no songs were built, which happens only if
        // rawIds is empty.
        if (songs.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

        // A new adapter is made on every build and gets this fragment as its click target, so
        // picks can reach openSongPath.
        adapter = new DefaultSongAdapter(MusicListFragment.this, songs);
        recyclerView.setAdapter(adapter);
        adapter.songClickListener = this;
        // Ends any refresh spinner started by a pull.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Returns true when granted or below API 23. Otherwise adds permission to permissions and
     * returns whether a rationale should be shown.
     */
    public final boolean collectDeniedPermission(List<String> permissions, String permission) {
        if (Build.VERSION.SDK_INT < 23 || getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        permissions.add(permission);
        return shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers to code 124 are handled, the code used both by onCreateView and by the Yes
        // button.
        if (requestCode == 124) {
            // An interrupted request gives empty arrays: a cancellation, which grants nothing.
            if (grantResults.length == 0) {
                return;
            }
            // Both permissions start out as granted, so one left out of this request because it
            // was already granted is not treated as denied. For example, if only WRITE was
            // requested and refused, the map holds READ granted and WRITE denied, and the list is
            // not built.
            Map<String, Integer> perms = new HashMap<>();
            perms.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
            perms.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
            // Results are paired by index with the permission names returned for the request.
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            if (perms.get("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && perms.get("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Permission is Granted.", Toast.LENGTH_SHORT).show();
                initViews(rootView);
            } else if (Build.VERSION.SDK_INT < 23 || shouldShowRequestPermissionRationale(permissions[0])) {
                // The builder made in onCreateView is reused. Its Yes button re-requests every
                // pending permission with the same code, and No closes the activity.
                dialogBuilder.setMessage("Storage Permission Is Require to Access Media File from Device.").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 124);
                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        getActivity().finish();
                    }
                });
                AlertDialog alert = dialogBuilder.create();
                alert.setTitle("Permission Required");
                alert.show();
            } else {
                // A false rationale after a refusal typically means the system will not prompt
                // again. This dialog instead offers buttons wired to OpenSettingsClickListener and
                // CancelClickListener, each given this fragment.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Storage Permission Is Require to Access Media File from Device.Settings screen.\n\nSelect Permissions -> Enable permission");
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.settings), new OpenSettingsClickListener(this));
                builder.setNegativeButton("Cancel", new CancelClickListener(this));
                builder.show();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull to refresh stops the spinner and rebuilds the whole list from the raw resources.
        refreshLayout.setRefreshing(false);
        initViews(rootView);
    }

    @Override
    public void openSongPath(String name) {

        // The picker copies the bundled tracks into this folder of the external storage.
        listener.onSongPicked(Environment.getExternalStorageDirectory() + "/Download/M_Bits/Custom Music/" + name);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SongPickListener; otherwise attaching fails with a
        // ClassCastException that carries the activity's description.
        try {
            listener = (SongPickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TextClicked");
        }
    }
}
