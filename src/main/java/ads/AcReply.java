/*
 * Gson fills acList from the reply; getAcList returns that live list, which stays empty when the
 * reply lacks the key.
 */
package ads;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's reply of type "ac": its list is kept in ClientConfig.
 */
public class AcReply {

    private List<String> acList = new ArrayList<>();

    public static List<String> getAcList(AcReply reply) {
        return reply.acList;
    }
}
