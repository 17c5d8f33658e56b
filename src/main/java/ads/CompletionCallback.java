package ads;

/**
 * Callback with one method, called when an operation completes.
 */
public interface CompletionCallback {
    public void onComplete();
}
