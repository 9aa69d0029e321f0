/*
 * A note that LitePal saves as a row and that can also travel between screens as a Parcelable.
 * time is a plain string set by callers through setTime; nothing here formats or refreshes it. The
 * Parcel constructor and writeToParcel must keep the same field order.
 */
package pritatra.privacy.toupin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal row of one note: title, content, picture path and the time of the last save.
 */
public class NoteModel extends LitePalSupport implements Parcelable {
    /**
     * There is a getter but no setter. Writing it to the parcel lets a copy opened on another
     * screen keep the same id.
     */
    private long id;
    private String title;
    private String content;
    private String img;
    private String time;

    public NoteModel() {
    }

    /**
     * Reads in exactly the order of writeToParcel: id, title, content, img, time. Changing one
     * side without the other shifts values between fields.
     */
    protected NoteModel(Parcel in) {
        id = in.readLong();
        title = in.readString();
        content = in.readString();
        img = in.readString();
        time = in.readString();
    }

    /**
     * Android calls this to rebuild notes from a Parcel. newArray only allocates an empty array of
     * the given size.
     */
    public static final Creator<NoteModel> CREATOR = new Creator<NoteModel>() {
        @Override
        public NoteModel createFromParcel(Parcel in) {
            return new NoteModel(in);
        }

        @Override
        public NoteModel[] newArray(int size) {
            return new NoteModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(img);
        dest.writeString(time);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns no content flags.
        return 0;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
