/*
 * Gson fills the three fields by name, and a field missing from the reply stays null; id is the
 * name PackageInfoProcessor looks up.
 */
package ads;

/**
 * One package of a package-info reply.
 */
public class PackageEntry {

    private String id;
    private String clid;
    private String apid;

    /** The package name. */
    public String getId() {
        return id;
    }

    public String getClid() {
        return clid;
    }

    public String getApid() {
        return apid;
    }
}
