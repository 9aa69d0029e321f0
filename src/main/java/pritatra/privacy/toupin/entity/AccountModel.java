/*
 * A stored account that LitePal saves as a row and that can also be passed between screens as a
 * Parcelable. The Parcel constructor and writeToParcel must move the five fields in the same
 * order: id, title, account, password, img.
 */
package pritatra.privacy.toupin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal row of one saved account: its type (title), account, password and picture path.
 */
public class AccountModel extends LitePalSupport implements Parcelable {
    /**
     * There is a getter but no setter. The value is carried through the parcel, so a copy rebuilt
     * on another screen keeps the same id.
     */
    private long id;
    private String title;
    private String account;
    private String password;
    private String img;

    public AccountModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Adding or reordering a field in one
     * place but not the other shifts values into the wrong fields.
     */
    protected AccountModel(Parcel in) {
        id = in.readLong();
        title = in.readString();
        account = in.readString();
        password = in.readString();
        img = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel. newArray only allocates an empty array
     * of the requested size.
     */
    public static final Creator<AccountModel> CREATOR = new Creator<AccountModel>() {
        @Override
        public AccountModel createFromParcel(Parcel in) {
            return new AccountModel(in);
        }

        @Override
        public AccountModel[] newArray(int size) {
            return new AccountModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(img);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
