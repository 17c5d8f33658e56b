/*
 * Byte sequences that are not valid UTF-8 become replacement characters instead of raising an
 * error.
 */
package ads;

import java.nio.charset.StandardCharsets;

/**
 * Second step of reading a reply list: the inflated bytes as UTF-8 text.
 */
public class ReplyDecoder {

    public static String decode(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
