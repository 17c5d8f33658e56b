/*
 * Both fields start non-null, so a reply lacking them gives an empty list and an empty status,
 * which never equals "0".
 */
package ads;

import com.calldorado.data.ReEngagement;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's reply of type "reEngagement": the re-engagements to keep, and a status where "0"
 * clears them.
 */
public class ReEngagementReply {

    private List<ReEngagement> reEngagements = new ArrayList<>();
    private String status = "";

    public List<ReEngagement> getReEngagements() {
        return reEngagements;
    }

    public String getStatus() {
        return status;
    }
}
