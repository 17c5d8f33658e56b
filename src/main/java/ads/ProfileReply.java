package ads;

/**
 * The server's reply of type "profile", kept by ConfigHolder.
 */
public class ProfileReply {
}
