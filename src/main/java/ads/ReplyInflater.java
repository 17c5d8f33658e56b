/*
 * Decodes Base64, then runs zlib inflation in 4096-byte steps into a growing buffer and returns
 * all the inflated bytes.
 */
package ads;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * First step of reading a reply list: Base64-decodes the text's bytes, then inflates them.
 */
public class ReplyInflater {

    public static byte[] inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        // Base64 text that cannot be decoded throws IllegalArgumentException, which is not caught
        // here.
        inflater.setInput(Base64.decode(data, Base64.DEFAULT));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // No output while the inflater wants more input means the data ended before the
                // stream did; without this check the loop would never end.
                if (count == 0 && inflater.needsInput()) {
                    throw new IOException("truncated reply");
                }
                out.write(buffer, 0, count);
            }
        } catch (DataFormatException e) {
            // Corrupt data is rethrown as IOException, so callers handle one exception type.
            throw new IOException(e);
        } finally {
            // end frees the inflater's native memory on every path, including the throws.
            inflater.end();
        }
        return out.toByteArray();
    }
}
