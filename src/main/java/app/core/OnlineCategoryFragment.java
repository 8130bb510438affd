/*
 * Shows one category's online songs and downloads the one picked. onViewCreated filters allSongs
 * by categoryId into the adapter and builds a download dialog. downloadSong then builds a request
 * into the Download/MagicVideoPlus folder and queues it on the manager built in onResume; its
 * callbacks animate the dialog's bar and hand the saved path to the host's SongPickListener. The
 * host's search field is watched from onCreate to onDestroy and filters all songs by name.
 * progressUpdater and the seek bar callbacks keep a VideoView's times and bar position in step.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.musicv.mbitslidesh.R;
import com.pririrex.musicv.mbitslidesh.addmusic.AddMusicActivity;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Fragment listing the audio tracks of one category and downloading the chosen one. */
public class OnlineCategoryFragment extends Fragment
        implements CustomSongAdapter.Callback,
                SeekBar.OnSeekBarChangeListener, CustomSongAdapter.OnDownloadListener {

    /**
     * Songs of every category, as passed in the arguments; each tab gets the whole list and
     * filters it.
     */
    public ArrayList<OnlineSong> allSongs;
    public TextView songNameView;
    /**
     * Compared with each song's index to choose this tab's rows.
     */
    public int categoryId;
    /**
     * The last percent shown, used as the start of the next bar animation.
     */
    public int lastProgress = 0;
    public RecyclerView recyclerView;
    public CustomSongAdapter adapter = null;
    /**
     * Songs whose index equals categoryId, in the order of allSongs.
     */
    public ArrayList<OnlineSong> filteredList;
    public VideoView videoView;
    public SeekBar seekBar;
    public TextView durationView,currentTimeView;
    public boolean isDownloading;
    public SongPickListener listener;
    public AlertDialog progressDialog = null;
    public RoundedHorizontalProgressBar downloadProgressBar;
    public int downloadId;
    /**
     * Created with no looper given, so it runs on the thread that built the fragment.
     */
    public Handler handler = new Handler();
    /**
     * Copies the VideoView's duration and position into the two labels and the seek bar, then
     * reposts itself every 100 ms until removeCallbacks stops it.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {

            long totalDuration = videoView.getDuration();
            long currentDuration = videoView.getCurrentPosition();

            // Displaying Total Duration time
            durationView.setText(formatTime(totalDuration));
            // Displaying time completed playing
            currentTimeView.setText(formatTime(currentDuration));

            seekBar.setProgress(calculateProgress(currentDuration, totalDuration));

            // Running this again after every 100 milliseconds
            handler.postDelayed(this, 100);
        }
    };
    @Override
    public void onDetach() {
        // Clears the host reference so a detached fragment holds no activity.
        this.listener = null;
        super.onDetach();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
           // The host must implement SongPickListener, otherwise attaching fails with a
           // ClassCastException.
           listener = (SongPickListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TextClicked");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Creates the download manager used by downloadSong, once: a download started before a
        // pause stays in its hands, so the dialog's cancel still reaches it.
        if (downloadManager != null) {
            return;
        }
        DownloadManager.Builder managerBuilder = new DownloadManager.Builder();
        managerBuilder.context = getActivity();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        OkHttpClient httpClient = clientBuilder.build();
        // The downloader wraps a default OkHttp client built here.
        managerBuilder.downloader = new HttpDownloader(httpClient);
        managerBuilder.threadPoolSize = 3;
        downloadManager = new DownloadManager(managerBuilder);
    }
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {

    }

    /**
     * Calculate percentage of seekBar
     * */
    public int calculateProgress(long currentDuration, long totalDuration){

        // Only whole seconds are compared
        double currentSeconds = (int) (currentDuration / 1000L);
        double totalSeconds = (int) (totalDuration / 1000L);
        // The doubles keep the division fractional, and the cast then truncates the percent.
        int percentage  = (int) ((currentSeconds / totalSeconds) * 100.0);

        return percentage;
    }
    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // Stops the updater while the thumb is dragged, so it does not move the thumb back.
        handler.removeCallbacks(this.progressUpdater);

    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        handler.removeCallbacks(progressUpdater);
        // E.g. a 120000 ms video at 25 gives 120 s, then 30 s, and seeks to 30000 ms; positions
        // always land on whole seconds.
        videoView.seekTo(progressToSeconds(videoView.getDuration() / 1000, bar.getProgress()) * 1000);
        // Restarts the updater that was removed when the drag began.
        handler.postDelayed(progressUpdater, 100);
    }


    /**
     * Formats a duration in milliseconds as [h:]m:ss
     * */
    public String formatTime(long millis) {

        // E.g. 3725000 ms gives 1 hour, 2 minutes and 5 seconds, formatted as "1:2:05"; only the
        // seconds get a leading zero.
        int hours = (int)( millis/(3600000));
        int minutes = (int) (millis % 3600000) / (60000);
        int second = (int) ((millis % 3600000) % 60000 / 1000);

        String secondString = "";

        String hourString = "";
        if (hours > 0) {
            hourString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }

        return hourString + minutes + ":" + secondString;
    }

    /**
     * Takes progress as a percent of duration, truncated, e.g. 25 of 120 gives 30.
     */
    private static int progressToSeconds(double duration,int progress){
        return (int)(progress / 100.0 * duration);
    }

    /**
     * Compares canonical paths, so "..", "." and links are resolved first. The trailing separator
     * keeps a sibling folder whose name starts the same from matching. An IOException counts as
     * outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stores the category id at position in categoryIds, plus the whole song list, in the
     * arguments that onCreate reads back.
     */
    public static Fragment newInstance(int position, ArrayList<OnlineSong> songs, ArrayList<Integer> categoryIds) {
        Bundle args = new Bundle();
        args.putInt("pos", position);
        args.putInt("num", categoryIds.get(position));
        args.putSerializable("allList",  songs);
        Fragment fragment = new OnlineCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getInt("pos");
        categoryId = getArguments().getInt("num");
        getArguments().getString("");
        // Unchecked cast of what newInstance stored under "allList".
        allSongs = (ArrayList<OnlineSong>) getArguments().getSerializable("allList");
        // If the host is not an AddMusicActivity or its field is null, the exception is only
        // printed and this tab does not react to search.
        try {
            ((AddMusicActivity) getActivity()).searchEditText.addTextChangedListener(searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The same list is reused and cleared on each edit, and the adapter keeps
                    // showing it.
                    searchResults.clear();
                    for (OnlineSong song : allSongs) {
                        // Case-insensitive substring match over allSongs, not only this category;
                        // empty text matches every song.
                        if (song.fileName.toLowerCase().contains(s.toString().toLowerCase())) {
                            searchResults.add(song);
                        }
                    }
                    // Shown after the loop, so a search that matches nothing empties the list.
                    adapter.songs = searchResults;
                    adapter.notifyDataSetChanged();

                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    public ArrayList<OnlineSong> searchResults = new ArrayList<>();
    /** Added to the screen's search field in onCreate and taken off it in onDestroy. */
    public TextWatcher searchWatcher;

    @Override
    public void onDestroy() {
        // Only a watcher that onCreate managed to add is removed, so edits stop reaching a
        // destroyed fragment.
        if (searchWatcher != null) {
            ((AddMusicActivity) getActivity()).searchEditText.removeTextChangedListener(searchWatcher);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        return layoutInflater.inflate(R.layout.fragment_tab_to_tab, null);
    }
    /**
     * Built in onResume, so a download can only be queued after the fragment has resumed.
     */
    public DownloadManager downloadManager;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.main_recyclerView);
        filteredList = new ArrayList<>();
        // Keeps the list order; a song appears only in the tab whose id matches its index.
        for (int i=0;i<allSongs.size();i++){
            if(allSongs.get(i).index==categoryId){
                filteredList.add(allSongs.get(i));
            }
        }
        adapter = new CustomSongAdapter(filteredList, getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The fragment itself takes the adapter's row and download callbacks.
        adapter.callback = this;
        adapter.downloadListener = this;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.download_dialog, null);
        downloadProgressBar = layout.findViewById(R.id.rh_progress_bar);
        songNameView = layout.findViewById(R.id.tv_effect_name);
        Button cancelButton = layout.findViewById(R.id.bt_cancel);
        // The cancel button gets this fragment.
        cancelButton.setOnClickListener(new DownloadCancelListener(this));
        dialogBuilder.setView(layout);
        // Back key and outside taps cannot close the dialog; onSuccess and onFailure dismiss it.
        dialogBuilder.setCancelable(false);
        progressDialog =  dialogBuilder.create();
    }


    /**
     * Shows the progress dialog, then builds and queues an HTTP request for fileName with retry
     * and progress settings and a path in the app folder. Its callbacks report back to this
     * fragment. Throws IllegalArgumentException when the name leads outside that folder or to a
     * directory.
     */
    public void downloadSong(String fileName) {
        Log.d("", "==="+"mUrl==="+fileName);
        songNameView.setText(fileName);

        Log.d("", "==="+"onItemCLickListener==="+fileName);
        // fileName is appended as it is, without encoding, to a fixed server folder.
        String audioUrl = "http://203.0.113.10/audioconsole/Data/Audios/" + fileName;
        FragmentActivity activity = this.getActivity();
        // The shared fetcher is created on first use
        if (SongSizeFetcher.instance == null) {
            SongSizeFetcher.instance = new SongSizeFetcher(activity);
        }
        // Starts the shared fetcher on the same URL before the request is queued.
        SongSizeFetcher.instance.prefetch(audioUrl, null);
        progressDialog.show();

        DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
        Uri uri = Uri.parse(audioUrl);
        ArgumentChecks.checkNotNull(uri, "uri == null");
        requestBuilder.uri = uri;
        String scheme = uri.getScheme();
        // The URL is built with a literal http prefix, so this check passes here.
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IllegalArgumentException("url should start with http or https");
        }
        requestBuilder.retryTime = 5;
        TimeUnit retryUnit = TimeUnit.SECONDS;
        ArgumentChecks.checkNotNull(retryUnit, "unit == null");
        // Two seconds become 2000 ms, well under the int limit checked next.
        long retryInterval = retryUnit.toMillis(2L);
        if (retryInterval > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("interval too large");
        }
        requestBuilder.retryInterval = retryInterval;
        TimeUnit progressUnit = TimeUnit.SECONDS;
        ArgumentChecks.checkNotNull(progressUnit, "unit == null");
        // One second becomes 1000 ms between progress reports.
        long progressInterval = progressUnit.toMillis(1L);
        if (progressInterval > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("interval too large");
        }
        requestBuilder.progressInterval = progressInterval;
        requestBuilder.priority = Priority.HIGH;
        requestBuilder.allowedNetworkTypes = 1;
        File downloadDir = new File(Environment.getExternalStorageDirectory().toString()+File.separator+"Download"+File.separator+"MagicVideoPlus");
        if (!downloadDir.exists()) {
            // mkdir creates only the last folder, so the Download folder above it must already
            // exist.
            downloadDir.mkdir();
        }
        String destinationPath = downloadDir.getAbsolutePath() + File.separator + fileName;
        // A name such as one with ".." parts could point outside the folder; such a path is
        // rejected here.
        if (!isInsideDirectory(downloadDir, new File(destinationPath))) {
            throw new IllegalArgumentException("destinationFilePath must be inside the download directory");
        }
        if (new File(destinationPath).isDirectory()) {
            throw new IllegalArgumentException("destinationFilePath cannot be a directory");
        }
        requestBuilder.destinationFilePath = destinationPath;
        requestBuilder.downloadCallback = new DownloadListener() {

                    @Override
                    public void onStart(int downloadId, long totalBytes) {
                        super.onStart(downloadId, totalBytes);
                        Log.d("", "===onStart===");
                    }

                    @Override
                    public void onRetry(int downloadId) {
                        super.onRetry(downloadId);
                        Log.d("", "===onRetry===");
                    }

                    @Override
                    public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
                        super.onProgress(downloadId, bytesWritten, totalBytes);
                        long total = totalBytes;
                        Log.d("", "===onProgress===");
                        // Prefers DownloadState's totalSize when it is nonzero and skips the
                        // update when both totals are 0, so there is no division by zero. E.g.
                        // 512000 of 2048000 bytes gives 25.
                        if (DownloadState.instance.totalSize != 0L || total != 0L)
                        {
                            if (DownloadState.instance.totalSize != 0L)
                                total = DownloadState.instance.totalSize;
                            long size = (bytesWritten * 100L) / total;
                            new StringBuilder().append(" ").append(size);

                            // Animates from the previous percent to the new one, then remembers
                            // the new one as the next start.
                            downloadProgressBar.animateProgress(0, lastProgress, (int) size);
                            lastProgress =(int) size;
                        }
                    }

                    @Override
                    public void onSuccess(int downloadId, String filePath) {
                        Log.d("", "===onSuccess==="+filePath);

                        Toast.makeText(OnlineCategoryFragment.this.getActivity(), "Downloaded Successfully", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }


                        adapter.notifyDataSetChanged();
                        // Resets the bar for the next download.
                        downloadProgressBar.animateProgress(0, 0, 0);

                        // Hands the saved file's path to the host activity.
                        listener.onSongPicked(filePath);


                    }

                    @Override
                    public void onFailure(int downloadId,int statusCode, String errMsg) {
                        super.onFailure(downloadId, statusCode,errMsg);
                        Log.d("", "===onFailure===");

                        // The toast and dismiss are the only visible handling; the request is not
                        // queued again here.
                        Toast.makeText(OnlineCategoryFragment.this.getActivity(), "Download Failed", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    }

                };

        // Keeps the id that the manager returns for this request.
        downloadId = downloadManager.add(requestBuilder.build());
    }
}
