/*
 * Bare holder of three public fields, totalByte, hadfinishByte and speed, with no methods.
 */
package pritatra.privacy.toupin.entity;

public class Info {

    public int totalByte;
    public int hadfinishByte;
    public double speed;

}
