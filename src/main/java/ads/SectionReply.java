package ads;

/**
 * The server's reply of type "section", kept by ConfigHolder.
 */
public class SectionReply {
}
