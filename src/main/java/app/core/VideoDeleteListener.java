package app.core;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.widget.Toast;

import com.pririrex.musicv.mbitslidesh.mycreation.MyVideo_Activity;

import java.io.File;

/**
 * Dialog button handler that deletes one video file and removes it from the activity's list.
 */
public class VideoDeleteListener implements DialogInterface.OnClickListener {
    public final VideoItem video;
    public final int position;
    public final MyVideo_Activity activity;

    public VideoDeleteListener(final MyVideo_Activity activity, final VideoItem video, final int position) {
        super();
        this.activity = activity;
        this.video = video;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        String vid= video.path;
        MyVideo_Activity mContext=activity;
        // The index may be stale by the time the dialog is confirmed, so the item itself is
        // removed from mContext.videos.
        int index=position;
        for(int i=0;i<mContext.videos.size();i++){
            VideoItem item=mContext.videos.get(i);
            Log.d("kkk:::---","All Videos---0kk---"+item.path);
        }
        File file = new File(vid);
        // The list, media store and toast are only updated when the file exists at click time
        // and is deleted.
        if (file.exists() && file.delete()) {
            mContext.removeFromMediaStore(mContext.getContentResolver(), file);
            mContext.videos.remove(video);
            try {
                mContext.adapter.listener.loadVideos();
            }catch(Exception ed){
                ed.printStackTrace();
            }

            Toast.makeText(mContext, "Video Delete Successfully...", Toast.LENGTH_SHORT).show();
            // Rescans the deleted path so the media database drops its entry.
            MediaScannerConnection.scanFile(mContext, new String[] { file.toString() }, null, new ScanCompletedListener(mContext));
        } else
            Toast.makeText(mContext, "Video Does Not Delete...", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
