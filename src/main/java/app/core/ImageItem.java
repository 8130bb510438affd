/*
 * Holds one picture's id, name and path, and writes them to a Parcel and reads them back in the
 * same order through CREATOR.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the device's media store. Parcelable, so a list of them can be returned in an
 * intent.
 */
public class ImageItem implements Parcelable {
    public long id;
    public String name;
    public String path;

    public ImageItem(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    /**
     * Reads the long and the two strings in exactly the order writeToParcel wrote them; changing
     * one order without the other mixes up the fields.
     */
    public ImageItem(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.path = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
