/*
 * Holds an emotion image's uid, big_url and format strings, and derives a local file name from uid
 * and format.
 */
package pritatra.privacy.toupin.entity;

import kotlin.text.StringsKt;

import java.util.Arrays;

public final class EmotionEntity {
    private String uid = "";
    private String big_url = "";
    private String format = "";

    public final String getBig_url() {
        return this.big_url;
    }

    public final String getFormat() {
        return this.format;
    }

    /**
     * Tests format for "gif", then "jpg", then "jpeg", with case counting. Gif wins if several
     * match, and both jpg and jpeg give a .jpg name; "jpeg" needs its own test because it does not
     * contain "jpg". Anything else, including a null format, gives .png. For example, uid "a1"
     * with format "image/jpeg" yields "a1.jpg".
     */
    public final String getImgName() {
        String formatForGif = this.format;
        String imgName;
        if (formatForGif == null || !StringsKt.contains(formatForGif, "gif", false)) {
            String formatForJpg = this.format;
            if (formatForJpg == null || !StringsKt.contains(formatForJpg, "jpg", false)) {
                String formatForJpeg = this.format;
                if (formatForJpeg == null || !StringsKt.contains(formatForJpeg, "jpeg", false)) {
                    imgName = String.format("%s.png", Arrays.copyOf(new Object[]{this.uid}, 1));
                } else {
                    imgName = String.format("%s.jpg", Arrays.copyOf(new Object[]{this.uid}, 1));
                }
            } else {
                imgName = String.format("%s.jpg", Arrays.copyOf(new Object[]{this.uid}, 1));
            }
        } else {
            imgName = String.format("%s.gif", Arrays.copyOf(new Object[]{this.uid}, 1));
        }
        return imgName;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setBig_url(String big_url) {
        this.big_url = big_url;
    }

    public final void setFormat(String format) {
        this.format = format;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }
}
