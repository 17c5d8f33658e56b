/*
 * Only the binder type lives here; a concrete subclass supplies getGreeting, which bound
 * components call through the binder they receive.
 */
package ads;

import android.os.Binder;

/**
 * What the SDK's client service hands to the components bound to it.
 */
public class ClientServiceApi {

    /** The binder the client service returns; it greets with the service's stored ID. */
    public abstract static class GreetingProvider extends Binder {
        public abstract String getGreeting();
    }
}
