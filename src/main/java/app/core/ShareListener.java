/*
 * Click listener for one list row. It asks the adapter's action listener to share the video at the
 * stored position and passes the adapter's current video list. It does nothing while no listener
 * is set.
 */
package app.core;

import android.view.View;

public class ShareListener implements View.OnClickListener {
		public final int position;
		public final AdapterVideos owner;

		public ShareListener(AdapterVideos adapter, int position) {
				this.owner = adapter;
				this.position = position;
		}

		@Override
		public void onClick(View v) {
				AdapterVideos.OnVideoActionListener listener = this.owner.listener;
				if (listener != null) {
						listener.shareVideo(position, this.owner.videos);
				}
		}
}
