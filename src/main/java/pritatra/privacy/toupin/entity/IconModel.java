/*
 * Describes one app entry (names, package, launch activity, icon and ids) that LitePal can store
 * through LitePalSupport and that can be flattened into a Parcel. writeToParcel and the Parcel
 * constructor must stay in step field by field for CREATOR to rebuild the entry.
 */
package pritatra.privacy.toupin.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

/**
 * 图标模型
 */
public class IconModel extends LitePalSupport implements Parcelable {
    private Long id;
    private int uid;
    private String name;    //应用名
    private String title;    //自定义名
    private String Package;  //应用包名
    private String mainAct; //应用打开的activity
    private Bitmap icon;     //应用icon
    /**
     * imgPath and img are not written to the parcel, so a copy rebuilt from a Parcel has them as
     * null and 0.
     */
    public String imgPath;

    public Bitmap getIcon() {
        return icon;
    }

    public Long getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getMainAct() {
        return mainAct;
    }

    public String getName() {
        return name;
    }

    public String getPackage() {
        return Package;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMainAct(String mainAct) {
        this.mainAct = mainAct;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int img;


    @Override
    public int describeContents() {
        return 0;
    }


    public IconModel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later field.
     */
    protected IconModel(Parcel in) {
        name = in.readString();
        title = in.readString();
        Package = in.readString();
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        // A flag byte of 0 means the id was null; otherwise a long follows.
        id = in.readByte() == 0 ? null : in.readLong();
        mainAct = in.readString();
        uid = in.readInt();
    }

    public static final Creator<IconModel> CREATOR = new Creator<IconModel>() {
        @Override
        public IconModel createFromParcel(Parcel in) {
            return new IconModel(in);
        }

        @Override
        public IconModel[] newArray(int size) {
            return new IconModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(Package);
        // writeParcelable accepts a null icon, and the reader then gets null back.
        dest.writeParcelable(icon, flags);
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(mainAct);
        dest.writeInt(uid);
    }
}
