/*
 * entries has no initial value, so it stays null when the reply lacks the key.
 */
package ads;

import java.util.List;

/**
 * The server's reply of type "entryList": the config list's entries.
 */
public class EntryListReply {

    private List<String> entries;

    public List<String> getEntries() {
        return entries;
    }
}
