/*
 * Serializable description of a head image, identified either by an imgid string or by an int
 * resId, plus a thumb string and an emotion flag. getImgName turns whichever identifier is set
 * into a .png file name.
 */
package pritatra.privacy.toupin.entity;

import java.io.Serializable;
import java.util.Arrays;

public final class HeadImgEntity implements Serializable {
    private String imgid = "";
    private boolean isEmotion;
    private int resId;
    private String thumb = "";

    /**
     * A null or empty imgid falls back to resId: resId 12 gives "12.png", and a fresh instance
     * with resId 0 gives "0.png". Otherwise imgid "abc" gives "abc.png".
     */
    public final String getImgName() {
        String imgName;
        String imgid = this.imgid;
        if (imgid == null || imgid.length() == 0) {
            imgName = String.format("%d.png", Arrays.copyOf(new Object[]{Integer.valueOf(this.resId)}, 1));
        } else {
            imgName = String.format("%s.png", Arrays.copyOf(new Object[]{this.imgid}, 1));
        }
        return imgName;
    }

    public final String getImgid() {
        return this.imgid;
    }

    public final int getResId() {
        return this.resId;
    }

    public final String getThumb() {
        return this.thumb;
    }

    public final boolean isEmotion() {
        return this.isEmotion;
    }

    public final void setEmotion(boolean isEmotion) {
        this.isEmotion = isEmotion;
    }

    public final void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public final void setResId(int resId) {
        this.resId = resId;
    }

    public final void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
