/*
 * Gson fills both fields; an absent priority reads as 0 and an absent package name as null.
 */
package ads;

/**
 * The screen priority of one package.
 */
public class ScreenPriority {

    private String packageName;
    private int priority;

    public String getPackageName() {
        return packageName;
    }

    public int getPriority() {
        return priority;
    }
}
