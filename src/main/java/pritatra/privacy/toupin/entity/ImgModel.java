/*
 * Persistable image record with an id, an image string and a type, stored through LitePal; each
 * setter returns the instance for chaining.
 */
package pritatra.privacy.toupin.entity;

import org.litepal.crud.LitePalSupport;

public class ImgModel extends LitePalSupport {
    /**
     * LitePal fills this primary key on save; it stays null for images not yet stored.
     */
    private Long id;
    private String img;
    private String type;

    public Long getId() {
        return id;
    }

    public ImgModel setId(Long id) {
        this.id = id;
        return this;
    }

    public String getImg() {
        return img;
    }

    public ImgModel setImg(String img) {
        this.img = img;
        return this;
    }

    public String getType() {
        return type;
    }

    public ImgModel setType(String type) {
        this.type = type;
        return this;
    }

}
