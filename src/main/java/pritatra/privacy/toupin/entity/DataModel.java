/*
 * Persistable tutorial entry (title, image link, content link), mapped to a database table through
 * LitePal's LitePalSupport base class and also Serializable. It can be filled by constructor, or
 * created empty and then filled with the chained setters, each of which returns the same instance.
 * The static getTab3 builds a fixed in-memory list of entries; nothing in it is written to the
 * database unless a caller saves the items.
 */
package pritatra.privacy.toupin.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * Extending LitePalSupport lets each instance save, update or delete itself as a row of the table
 * LitePal maps to this class.
 */
public class DataModel extends LitePalSupport implements Serializable {

    /**
     * LitePal treats a field named id as the table's primary key and assigns it when the object is
     * saved, so it stays null for unsaved instances such as those from getTab3.
     */
    private Long id;
    private String title;
    private String img;
    /**
     * In the getTab3 entries this holds a video file link, not text.
     */
    private String content;

    /**
     * Leaves id null; the object is only a row once save is called on it.
     */
    public DataModel(String title, String img, String content) {
        this.title = title;
        this.img = img;
        this.content = content;
    }

    /**
     * Builds a fresh list on every call, so a caller may add, remove or reorder items without
     * affecting later calls. It returns ten entries in a fixed order, each with a title, an image
     * link in img and a video link in content. Nothing here touches the database.
     */
    public static List<DataModel> getTab3() {
        List<DataModel> list = new ArrayList<>();
        list.add(new DataModel("PS修图，教你做奶白色调照片", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D2902013547%2C1892104798%26fm%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=27bee09752ca9277793149b0810c90b4", "https://vd4.bdstatic.com/mda-nbp5agkk32pgnkz6/sc/cae_h264_nowatermark_delogo/1645675512124808171/mda-nbp5agkk32pgnkz6.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1652190942-0-0-e7e56e55338cf3d091307b3c5ed4fb84&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=1542803448&vid=8302082195443833688&abtest=101830_1-17451_1&klogid=1542803448"));
        list.add(new DataModel("PS趣味修图教程：如何把物体变透明，让画面变得更有趣", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D1871997970%2C3629761887%26fm%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=abe759e616267e0803ae663c771557c3", "https://vd3.bdstatic.com/mda-nc14vxed2x5yw74n/sc/cae_h264_delogo/1646192333598700988/mda-nc14vxed2x5yw74n.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1652190967-0-0-96aba760593dd61fffab4dc188691e2f&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=1567347178&vid=12842493402753447264&abtest=101830_1-17451_1&klogid=1567347178"));
        // This title contains a newline, so it spans two lines wherever the text view allows more
        // than one line.
        list.add(new DataModel("PS修图，模糊图片变清晰，用曲线锐化图片\n思薇设计", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D126870809%2C4164820088%26fm%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=fb33840b2251f477e39b9780b4c12ab7", "https://vd2.bdstatic.com/mda-nc68nzsj83upja7y/sc/cae_h264_delogo/1646635890321402510/mda-nc68nzsj83upja7y.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1652190985-0-0-62e35de9de78ea0f06571d5724e23090&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=1584919631&vid=2498702857697082226&abtest=101830_1-17451_1&klogid=1584919631"));
        list.add(new DataModel("PS修图技巧：把外景偏暗的照片修成干净水嫩的色调！", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ftukuimg.bdstatic.com%2Fprocessed%2Fb6f2d73ea4a0096c2e38a0c3a979e2d6.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=e52c34904b4329c2e8b78368146d5b0a", "https://vd4.bdstatic.com/mda-mcfieefg00usg409/sc/mda-mcfieefg00usg409.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1652191016-0-0-326793db4d20b89038238ad58eac6978&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=1616389369&vid=6445756419545158135&abtest=101830_1-17451_1&klogid=1616389369"));
        list.add(new DataModel("PS修图技巧：简单工具去除多余穿帮，设计师经验分享", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdstatic.com%2F7b6495b2b91a98d0a1e286f7306522a3.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=7aa4a3f2a5e56e32fb41f2e0fa9eab87", "https://vd2.bdstatic.com/mda-jes0eghsb5zh5rtr/sc/mda-jes0eghsb5zh5rtr.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1652191034-0-0-39a132bff2434d4436fa2d6d7d2fcc91&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=1634532172&vid=16719777498361269013&abtest=101830_1-17451_1&klogid=1634532172"));
        list.add(new DataModel("PS修图技巧：教你几步修出干净高级的色调！", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ftukuimg.bdstatic.com%2Fprocessed%2F2fcf6300a77b842c9342ae60f52e62d0.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=e52ced4686810d16db64f030013b8125", "https://vd3.bdstatic.com/mda-mc7jpj47n16s2fs1/sc/cae_h264/1615377634/mda-mc7jpj47n16s2fs1.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1652191052-0-0-f3ef1afbb56ab6d9432171e743df9489&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=1652743182&vid=1222302765593896401&abtest=101830_1-17451_1&klogid=1652743182"));
        list.add(new DataModel("ps修图：牙齿不整齐？液化工具帮你快速解决 ps实例视频教程", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D1364459747%2C3067758417%26fm%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=483e484f572eb2d629fc12289b806173", "https://vd3.bdstatic.com/mda-mmdjwb76m7ubqrjp/sc/cae_h264/1639537425840079993/mda-mmdjwb76m7ubqrjp.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1652191077-0-0-5827421e6ce00b6e5a6f90d6065ea41c&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=1677208336&vid=1936906747601393141&abtest=101830_1-17451_1&klogid=1677208336"));
        list.add(new DataModel("PS修图教程:校正偏色的照片", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D1201310697%2C4001216620%26fm%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=2b3fa700bad14b0952782ae9f92efe93", "https://vd2.bdstatic.com/mda-mhta9v1ky3zuakc3/sc/cae_h264/1630135345788175298/mda-mhta9v1ky3zuakc3.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1652191098-0-0-02a201b5197f307c14fb84a209d25ab4&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=1698030313&vid=4427501414794635009&abtest=101830_1-17451_1&klogid=1698030313"));
        list.add(new DataModel("最特别的三种颜色！ps修图实用教学：三种特殊的颜色！", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baidu.com%2Fit%2Fu%3D4103518567%2C583520574%26fm%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=7e2301f3992b6833460277a9565e662d", "https://vd2.bdstatic.com/mda-mm5c4z1xxap8shn5/sc/cae_h264_nowatermark/1638779919985100993/mda-mm5c4z1xxap8shn5.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1652191122-0-0-3c57fd04ef4180e4b029d9175aea9206&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=1722070135&vid=14430750916791244313&abtest=101830_1-17451_1&klogid=1722070135"));
        list.add(new DataModel("PS修图教程：校正偏色的照片，让你知道PS的魅力", "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ftukuimg.bdstatic.com%2Fprocessed%2F5b0cb852a4709803c454e80d550646ae.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=2026&size=f672_448&n=0&g=0n&q=80?sec=0&t=01b149fee58d26af6313f78b47c048bd", "https://vd4.bdstatic.com/mda-mcenairjeeqvhkhg/sc/cae_h264_nowatermark/1616846433/mda-mcenairjeeqvhkhg.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1652191144-0-0-208bcaa19cc45fd6f9e7bcad1be60277&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=1743926381&vid=4659932112763904505&abtest=101830_1-17451_1&klogid=1743926381"));
        return list;
    }

    /**
     * LitePal builds query results through a no-argument constructor, so this must stay when the
     * other constructor exists.
     */
    public DataModel() {
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns this so calls can be chained, e.g. new
     * DataModel().setTitle(t).setImg(i).setContent(c).
     */
    public DataModel setContent(String content) {
        this.content = content;
        return this;
    }

    public Long getId() {
        return id;
    }

    /**
     * Setting an id by hand changes which row a later save or update targets.
     */
    public DataModel setId(Long id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DataModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getImg() {
        return img;
    }

    public DataModel setImg(String img) {
        this.img = img;
        return this;
    }
}
