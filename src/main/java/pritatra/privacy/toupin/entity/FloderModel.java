/*
 * Persistable folder record with an id, a type and a cover image link, plus an in-memory list of
 * ImgModel items. Setters return the instance for chaining.
 */
package pritatra.privacy.toupin.entity;

import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class FloderModel extends LitePalSupport {

    private Long id;
    private String type;
    private String imgUrl;
    /**
     * Excluded from the LitePal table, so a folder loaded from the database has a null list until
     * setImgList is called.
     */
    @Column(ignore = true)
    private List<ImgModel> imgList;

    public Long getId() {
        return id;
    }

    public FloderModel setId(Long id) {
        this.id = id;
        return this;
    }

    public String getType() {
        return type;
    }

    public FloderModel setType(String type) {
        this.type = type;
        return this;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public FloderModel setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public List<ImgModel> getImgList() {
        return imgList;
    }

    public FloderModel setImgList(List<ImgModel> imgList) {
        this.imgList = imgList;
        return this;
    }
}
