package ads;

/**
 * The server's reply of type "sync": it is kept in ClientConfig and starts the account sync.
 */
public class SyncReply {
}
