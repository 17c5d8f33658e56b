/*
 * Gson fills fuList from the reply; getFuList returns that live list, which stays empty when the
 * reply lacks the key.
 */
package ads;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's reply of type "fu": its list is kept in ClientConfig.
 */
public class FuReply {

    private List<String> fuList = new ArrayList<>();

    public static List<String> getFuList(FuReply reply) {
        return reply.fuList;
    }
}
