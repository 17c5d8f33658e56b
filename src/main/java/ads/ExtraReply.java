package ads;

/**
 * The server's reply of type "extra", kept by ConfigHolder.
 */
public class ExtraReply {
}
