/*
 * getKey returns one constant text, and nothing here reads or changes it.
 */
package ads;

/**
 * The measurement SDK's key; the key is not part of this source, so a placeholder stands in.
 */
public class InsightKeyProvider {

    public static String getKey() {
        return "YOUR_INSIGHT_KEY";
    }
}
