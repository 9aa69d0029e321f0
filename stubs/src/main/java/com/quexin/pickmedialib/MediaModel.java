// Stand-in of the media-picker library com.quexin.pickmedialib (not served), written from its callers:
// the media model the picker and the loaders return (also passed between screens as a Parcelable).
package com.quexin.pickmedialib;

import android.os.Parcel;
import android.os.Parcelable;

import com.quexin.pickmedialib.entity.MediaItem;

public class MediaModel extends MediaItem implements Parcelable {

    public MediaModel() {
    }

    MediaModel(String path, String name, long size, String duration, int mediaType) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.duration = duration == null ? "" : duration;
        this.mediaType = mediaType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeString(duration);
        dest.writeInt(mediaType);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in.readString(), in.readString(), in.readLong(), in.readString(), in.readInt());
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
