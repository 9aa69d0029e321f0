package pritatra.privacy.toupin.entity;

/**
 * Plain holder for an int icnum and four strings (timeweek, timedate, zgwd, zdwd), all set at once
 * by the constructor and changeable later through setters. It has no no-argument constructor, so
 * every instance must be built with all five values.
 */
public class JwtModel {
    private int  icnum;
    private String timeweek;
    private String timedate;
    private String zgwd;
    private String zdwd;

    public int getIcnum() {
        return icnum;
    }

    public void setIcnum(int icnum) {
        this.icnum = icnum;
    }

    public String getTimeweek() {
        return timeweek;
    }

    public void setTimeweek(String timeweek) {
        this.timeweek = timeweek;
    }

    public String getTimedate() {
        return timedate;
    }

    public void setTimedate(String timedate) {
        this.timedate = timedate;
    }

    public String getZgwd() {
        return zgwd;
    }

    public void setZgwd(String zgwd) {
        this.zgwd = zgwd;
    }

    public String getZdwd() {
        return zdwd;
    }

    public void setZdwd(String zdwd) {
        this.zdwd = zdwd;
    }

    public JwtModel(int icnum, String timeweek, String timedate, String zgwd, String zdwd) {
        this.icnum = icnum;
        this.timeweek = timeweek;
        this.timedate = timedate;
        this.zgwd = zgwd;
        this.zdwd = zdwd;
    }
}
