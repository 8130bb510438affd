/*
 * Shows online songs as category tabs in a ViewPager once storage permissions are in place.
 * onCreateView checks both storage permissions on API 23 and later and either requests the missing
 * ones with code 124 or calls setupViews at once; onRequestPermissionsResult calls setupViews
 * after a grant, or shows a settings or rationale dialog. setupViews resets the shared lists and
 * either starts AudioStatusTask or parses MainActivity.sharedText through showSongs. showSongs
 * fills songs, categoryIds and tabNames, then builds the pager adapter and tabs.
 */
package app.core;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pririrex.musicv.mbitslidesh.MainActivity;
import com.pririrex.musicv.mbitslidesh.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSongsFragment extends Fragment {

    /**
     * These four strings are the JSON keys read from each entry of the data array in showSongs.
     */
    public String field_category = "Category";
    public String field_title = "Title";
    public String field_data = "Data";
    public String field_indexnum = "Index Number";
    public View rootView;
    public TextView noInternetView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public String songsJson;
    public JSONArray songsArray = null;
    /**
     * tabNames holds categories in categoryIds order, songs holds every parsed entry, and
     * categoryIds holds the distinct sorted index numbers.
     */
    public ArrayList<String> tabNames;
    public ArrayList<OnlineSong> songs;
    public ArrayList<Integer> categoryIds;
    public SongPagerAdapter pagerAdapter;
    public ProgressDialog loadingDialog;


    // Get permission
    public ArrayList<String> permissionMessages;
    /**
     * Every missing permission lands here, while permissionMessages gets a line only for those
     * missing with no rationale due.
     */
    public ArrayList<String> missingPermissions;
    public AlertDialog.Builder permissionDialogBuilder;
    public boolean needsStoragePermission = false;

    public OnlineSongsFragment() {
        new ArrayList<>();
    }

    @Override
    public void onResume() {

        // With write access still denied the host activity finishes; with both granted the views
        // are rebuilt; with only write granted nothing happens.
        if (needsStoragePermission && Build.VERSION.SDK_INT >= 23) {

            if (getActivity().checkSelfPermission(
                    "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
                getActivity().finish();

            else if(getActivity().checkSelfPermission(
                    "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)

                setupViews(rootView);

        }


        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept because setupViews may run later, from onResume or from the
        // permission result.
        rootView = inflater.inflate(R.layout.fragment_online_song, container, false);

        //Get permission

        permissionDialogBuilder = new AlertDialog.Builder(getActivity());
        permissionMessages = new ArrayList<String>();
        missingPermissions = new ArrayList<String>();
        needsStoragePermission = false;


        if (Build.VERSION.SDK_INT >= 23) {


            // A false return means the permission is missing and no rationale is due, so a message
            // line is added.
            if (!addIfPermissionMissing(missingPermissions, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionMessages.add("Read Files.");

            if (!addIfPermissionMissing(missingPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionMessages.add("Write Files.");



            // Both inner branches request the same permissions, so any missing permission defers
            // setupViews until onRequestPermissionsResult. Example: read missing with a rationale
            // due and write granted gives missingPermissions [READ] and no messages, which takes
            // the request at 384.
            if (missingPermissions.size() > 0) {

                if (permissionMessages.size() > 0 ) {

                    if (Build.VERSION.SDK_INT >= 23) {
                        Log.d("PPPPP===>", "===000===");
                        // Code 124 must match the check in onRequestPermissionsResult.
                        requestPermissions( missingPermissions.toArray(new String[missingPermissions.size()]), 124);
                    } else {
                        Log.d("PPPPP===>", "===111===");
                    }
                } else {
                    Log.d("PPPPP===>", "===222===");
                    requestPermissions( missingPermissions.toArray(new String[missingPermissions.size()]), 124);


                }

            } else
                setupViews(rootView);

        } else
            setupViews(rootView);

        return rootView;
    }

    /**
     * Fresh lists on each call keep a repeated setup, such as after a grant, from adding to tab
     * names and songs from an earlier run.
     */
    public final void setupViews(View view) {


        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        noInternetView = (TextView) view.findViewById(R.id.no_internet_connection);

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


        tabNames = new ArrayList<>();
        songs = new ArrayList<>();
        categoryIds = new ArrayList<>();

        loadingDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setTitle("Please Wait..");
        loadingDialog.setMessage("All Song Loading...");
        loadingDialog.setCancelable(false);

        // Without a network neither the fetch nor the reuse of stored JSON happens.
        boolean connected = AdNetworkChecker.isNetworkAvailable(getActivity());

        if (connected) {
            /* Use the JSON already loaded, if any */
            String prevSharedText = MainActivity.sharedText;
            // When no JSON is stored the task fetches it from the endpoint; otherwise the stored
            // text is parsed at once and no request is made.
            if(prevSharedText == null)
                new AudioStatusTask(OnlineSongsFragment.this, "http://203.0.113.10:3030/audiostatus").execute();
            else{
                songsJson = prevSharedText;
                showSongs();
            }


            noInternetView.setVisibility(View.GONE);
        } else {
            Toast.makeText(getContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            noInternetView.setVisibility(View.VISIBLE);
        }
    }



    public void showSongs() {
        try {

        // With null JSON, parsing is skipped but the adapter is still built from the lists, which
        // are empty right after setupViews.
        if (songsJson != null) {
            JSONObject json = new JSONObject(songsJson);

            songsArray = json.getJSONArray(field_data);
            Log.d("yy00--", "showList: " + songsArray);


            for (int i = 0; i < songsArray.length(); i++) {
                JSONObject s = songsArray.getJSONObject(i);
                Log.d("yy00--", "string_uid: " );
                int indexnum = s.getInt(field_indexnum);

                Log.d("yy00--", "string_uid: " + indexnum);
                String title = s.getString(field_title);
                String category = s.getString(field_category);
                OnlineSong song = new OnlineSong();
                song.index = indexnum;
                // Example: {"Index Number":2,"Title":"Rain","Category":"Pop"} becomes a song with
                // index 2, fileName "Rain.mp3" and category "Pop", and 2 is added to categoryIds.
                song.fileName = title + ".mp3";
                song.category = category;
                songs.add(song);


                categoryIds.add(indexnum);


            }

        }


        // Duplicates are removed in place: after each removal size shrinks and j steps back so the
        // element moved into slot j is checked too. Example: [3,1,3,3] becomes [3,1].
        int size = categoryIds.size();
        for (int i = 0; i < size; i++) {
            for (int j = i + 1; j < size; j++) {
                if (categoryIds.get(i).equals(categoryIds.get(j))) {
                    categoryIds.remove(j);
                    size--;
                    j--;
                }
            }
        }

        // Ascending order of index number sets the tab order.
        Collections.sort(categoryIds);

        // Each song whose index matches adds its category, so one category can be added many
        // times. Example: categoryIds [1,2] with songs (1,Pop), (1,Pop), (2,Rock) gives
        // [Pop,Pop,Rock], and removeDuplicates makes it [Pop,Rock].
        for (int index = 0; index < categoryIds.size(); index++) {
            for (int i = 0; i < songs.size(); i++) {
                if (categoryIds.get(index).equals(songs.get(i).index)) {
                    tabNames.add(songs.get(i).category);
                }
            }

        }


        // removeDuplicates edits tabNames in place and returns the same list, so the adapter and
        // the later getTabView calls see the distinct names, and later calls find nothing to
        // remove.
        pagerAdapter = new SongPagerAdapter(getChildFragmentManager(), removeDuplicates(tabNames), songs, categoryIds);
        viewPager.setAdapter(pagerAdapter);
        // Linking again after the adapter is set makes the TabLayout build its tabs from the
        // adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < removeDuplicates(tabNames).size(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(getActivity(),i, tabNames));
        }


        // Exactly two tabs share the width in fixed mode; any other count, including one, scrolls.
        if (removeDuplicates(tabNames).size() == 2)
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        else
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


        {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                // The TabLayout's first child is taken as the container that holds one view per
                // tab.
                View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                // The first tab gets a left margin of 10 and a right of 15, the tab at position 15
                // only a right margin of 10, and every other tab a right margin of 15;
                // requestLayout applies each change.
                if (i == 0) {
                    p.setMargins(10, 0, 15, 0);
                    tab.requestLayout();
                } else if (i == 15) {
                    p.setMargins(0, 0, 10, 0);
                    tab.requestLayout();
                } else {
                    p.setMargins(0, 0, 15, 0);
                    tab.requestLayout();
                }
            }
        }

    } catch (JSONException e) {
        // A parse error leaves the pager without a new adapter; a toast says so.
        e.printStackTrace();
        // Songs parsed before the failing entry stay in the lists.
        Toast.makeText(getContext(), "Songs could not be loaded", Toast.LENGTH_SHORT).show();
    }
    }

    /**
     * Works in place and keeps the first occurrence of each value in its order, returning the same
     * list object. Example: [Pop,Rock,Pop] becomes [Pop,Rock].
     */
    public final ArrayList<String> removeDuplicates(ArrayList<String> list) {

        // Loop over argument list.
        int len = list.size();
        for (int i = 0; i < len; i++) {
            for (int j = i + 1; j < len; j++) {
                if (list.get(i).equals(list.get(j))) {
                    list.remove(j);
                    len--;
                    j--;
                }
            }
        }

        return list;
    }

    /**
     * Returns false only when the permission is missing and no rationale is due. Below API 23
     * it always returns true.
     */
    public final boolean addIfPermissionMissing(List<String> missingPermissions, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // A missing permission is recorded whether or not a rationale is due.
                missingPermissions.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }

        return true;
    }




    // Permission codes

    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults){


        // Code 124 is also used by onCreateView and by the rationale dialog's Yes button.
        if (requestCode == 124) {

            // An interrupted request gives empty arrays: a cancellation, which grants nothing.
            if (grantResults.length == 0) {
                return;
            }
            // Both permissions start as granted, so one absent from the result arrays counts as
            // granted and the loop overwrites only those returned. Example: a request for READ
            // alone that comes back denied leaves READ denied and WRITE granted, which takes the
            // denial path.
            Map<String, Integer> perm = new HashMap<String, Integer>();

            perm.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perm.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++) {
                perm.put(permissions[i], grantResults[i]);
            }
            if (perm.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    perm.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Permission is Granted.", Toast.LENGTH_SHORT).show();

                // The views are set up only when both permissions are granted.
                setupViews(rootView);

            } else {

                if (Build.VERSION.SDK_INT >= 23) {
                    // When no rationale is due for permissions[0], a settings dialog is shown and the method
                    // returns before the rationale dialog.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setMessage("Storage Permission Is Require to Access Media File from Device."+
                                "Settings screen.\n\nSelect Permissions -> Enable permission");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton(getString(R.string.settings), new OpenSettingsListener(this));
                        alertDialogBuilder.setNegativeButton("Cancel", new DismissClickListener(this));
                        alertDialogBuilder.show();
                        return;
                    }
                }


                // The builder from onCreateView is reused: Yes requests the permissions collected
                // there again, and No finishes the host activity.
                permissionDialogBuilder
                        .setMessage("Storage Permission Is Require to Access Media File from Device.")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();

                                        if (Build.VERSION.SDK_INT >= 23)
                                            requestPermissions( missingPermissions.toArray(new String[missingPermissions.size()]), 124);
                                    }
                                })

                        .setNegativeButton("No",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                getActivity().finish();
                            }
                        });

                // The title goes on the created dialog, not on the builder.
                AlertDialog alertPermission = permissionDialogBuilder.create();
                alertPermission.setTitle("Permission Required");
                alertPermission.show();

            }

        }
    }


}
