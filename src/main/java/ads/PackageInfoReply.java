/*
 * Gson fills info and packages. packages starts empty, so a reply without the key yields an empty
 * list, and getPackages returns that live list.
 */
package ads;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's reply of type "packageInfo": the packages that carry the SDK.
 */
public class PackageInfoReply {

    private String info;
    private List<PackageEntry> packages = new ArrayList<>();

    public String getInfo() {
        return info;
    }

    public List<PackageEntry> getPackages() {
        return packages;
    }
}
