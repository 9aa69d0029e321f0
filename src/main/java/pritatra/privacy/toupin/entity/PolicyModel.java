/*
 * Shape of a policy response: a status code, a message, and an obj holding privContent.
 */
package pritatra.privacy.toupin.entity;

/**
 * Codes are compared against SUCCESSCODE; obj may be absent when the code is not 200.
 */
public class PolicyModel {
    public static final int SUCCESSCODE = 200;
    public static final int ERRORCODE = 0;
    public static final int USEREXISTCODE = 1;
    public int code;
    public String msg;
    public Obj obj;

    public static class Obj {
        public String privContent;
    }
}
