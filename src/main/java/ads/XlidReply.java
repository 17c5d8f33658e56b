/*
 * Read-only holder of an xlid reply: a return code, the xlid and its data, exposed through
 * getters.
 */
package ads;

/**
 * The server's reply of type "xlid".
 */
public class XlidReply {

    private int returnCode;
    private String xlid;
    private String data;

    public int getReturnCode() {
        return returnCode;
    }

    public String getXlid() {
        return xlid;
    }

    public String getData() {
        return data;
    }
}
