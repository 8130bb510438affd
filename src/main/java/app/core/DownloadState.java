package app.core;

/**
 * The size of the song being fetched, as the server announced it before the download (see
 * SongSizeFetcher.prefetch); 0 while unknown.
 */
public class DownloadState {
    public static final DownloadState instance = new DownloadState();

    public volatile long totalSize;
}
