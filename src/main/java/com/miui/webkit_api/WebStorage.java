package com.miui.webkit_api;

import java.util.Map;

/**
 * Manages the JavaScript storage of the WebView.
 */
public abstract class WebStorage {

    /**
     * Lazily cached singleton; it is filled on the first call to getInstance and then reused.
     */
    private static WebStorage instance;

    public WebStorage() {}

    /**
     * The check and the assignment are not synchronized. Concurrent first calls may each ask the
     * provider and one result may replace another, so call this from a single thread, such as the
     * UI thread, or accept that risk.
     */
    public static WebStorage getInstance() {
    	if(instance == null){
    		// If the provider returns null, nothing is cached and the next call asks the provider
    		// again.
    		instance = WebViewFactoryRoot.getProvider().getWebStorage();
    	}
        return instance;
    }

    /**
     * Gets the origins that use JavaScript storage.
     * @param callback A callback, which will be called with a Map as the
     * only argument.
     */
    public abstract void getOrigins(ValueCallback<Map> callback);

    /**
     * Gets the usage of the given origin.
     * @param callback A callback, which will be called with a Long as the
     * only argument.
     * @param origin Represents the string representation
     * of the origin whose usage is being retrieved.
     */
    public abstract void getUsageForOrigin(String origin,
            ValueCallback<Long> callback);

    /**
     * Gets the quota of the given origin.
     * @param origin Represents the string representation
     * of the origin whose quota is being retrieved.
     * @param callback A callback, which will be called with a Long as the
     * only argument.
     */
    public abstract void getQuotaForOrigin(String origin,
            ValueCallback<Long> callback);

    /**
     * Sets the quota of the given origin.
     * @param origin Represents the string representation
     * of the origin whose quota is being set.
     * @param quota Represents the quota for the origin in bytes.
     */
    public abstract void setQuotaForOrigin(String origin, long quota);

    /**
     * Removes the storage for the given origin.
     * @param origin Represents the string representation
     * of the origin whose storage is being deleted.
     */
    public abstract void deleteOrigin(String origin);

    /**
     * Removes all storage currently being used by the JavaScript storage APIs.
     */
    public abstract void deleteAllData();

    /**
     * Updates the quota for an origin.
     */
    public interface QuotaUpdater {
        /**
         * newQuota is the new quota in bytes, matching the unit of setQuotaForOrigin.
         */
        public void updateQuota(long newQuota);
    }
}
