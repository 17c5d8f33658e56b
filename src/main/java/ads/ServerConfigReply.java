/*
 * A Gson target for the config reply: Gson fills each field from the JSON key of the same name and
 * ignores keys with no field, such as "type". Gson builds it through the implicit no-argument
 * constructor, so field initializers run and a missing key leaves a field's initial value: 0 or
 * false for primitives, null for objects. Each getter returns its field as stored, so lists, maps
 * and the features array come back as the reply's own objects.
 */
package ads;

import java.util.List;
import java.util.Map;

/**
 * The server's config reply: the client's settings, as the JSON item of type "config" holds them.
 * A missing optinUrlMode reads as -1, which leaves the stored value.
 */
public class ServerConfigReply {

    private String immediateSetting;
    /**
     * returnCode and the other int fields read 0 when absent, so a sent 0 cannot be told apart
     * from no value.
     */
    private int returnCode;
    private String errorMessage;
    /**
     * serial is a boxed Long, so a missing key leaves null rather than 0.
     */
    private Long serial;
    private int requestLimit;
    private boolean debugOverride;
    private int listVersion;
    private String clientSettings;
    /**
     * searchTimeout, searchDelay and the other long fields hold whatever number the reply sends;
     * no unit is applied here.
     */
    private long searchTimeout;
    private long searchDelay;
    /**
     * callerIdMode and the other mode fields are plain ints whose meanings are not fixed in this
     * class.
     */
    private int callerIdMode;
    private int aftercallMode;
    private int wicMode;
    private int blockingMode;
    /**
     * features is an array, and a missing key gives null, not an empty array.
     */
    private String[] features;
    /**
     * themeSettings and the other text settings arrive as single strings; any structure inside
     * them is not parsed here.
     */
    private String themeSettings;
    private int themeColor;
    private boolean statsEnabled;
    private boolean notificationsEnabled;
    private boolean contactSaveEnabled;
    private boolean spamEnabled;
    private int redialMode;
    private long redialDelay;
    private int smsMode;
    private List<String> adSettings;
    private int adDelay;
    private String customerWebUrl;
    private boolean webEnabled;
    /**
     * webSettings and optinSettings take a JSON object whose values Gson reads as text; a missing
     * key leaves null, not an empty map.
     */
    private Map<String, String> webSettings;
    private int onboardingMode;
    private int upgradeMode;
    private boolean upgradeEnabled;
    private String reviewSettings;
    private int reviewDelay;
    private String followUpSettings;
    private int followUpDelay;
    private List<String> cardSettings;
    private String cardOrder;
    private int cardLimit;
    private int cardDelay;
    private String regionSettings;
    private String regionList;
    private String spamSettings;
    private String overrideSettings;
    private String overrideTheme;
    /**
     * This is the only field with a non-default start, so a reply that sends -1 reads the same as
     * one that leaves the key out.
     */
    private int optinUrlMode = -1;
    private boolean optinRequired;
    private boolean optinAccepted;
    private int optinVersion;
    private Map<String, String> optinSettings;
    private String optinText;
    /**
     * optinOverride is a boxed Boolean with three states: true, false, and null when absent.
     */
    private Boolean optinOverride;
    private int expiryDays;
    private String tutelaSettings;
    private List<String> reportSettings;
    private String analyticsSettings;
    private int reportInterval;
    private String syncSettings;
    private int syncInterval;
    private int loadType;
    private int cacheSize;
    private boolean p3Enabled;
    private String p3Settings;
    private boolean marsMediaEnabled;
    private String marsMediaSettings;
    private boolean blockHomeEnabled;
    private boolean blockBackEnabled;
    private String serviceSettings;

    public String getImmediateSetting() {
        return immediateSetting;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns the boxed value, so assigning it to a long unboxes it and throws
     * NullPointerException when the serial was missing.
     */
    public Long getSerial() {
        return serial;
    }

    public int getRequestLimit() {
        return requestLimit;
    }

    public boolean isDebugOverride() {
        return debugOverride;
    }

    public int getListVersion() {
        return listVersion;
    }

    public String getClientSettings() {
        return clientSettings;
    }

    public long getSearchTimeout() {
        return searchTimeout;
    }

    public long getSearchDelay() {
        return searchDelay;
    }

    public int getCallerIdMode() {
        return callerIdMode;
    }

    public int getAftercallMode() {
        return aftercallMode;
    }

    public int getWicMode() {
        return wicMode;
    }

    public int getBlockingMode() {
        return blockingMode;
    }

    /**
     * Returns the array itself, so writes to it change this reply.
     */
    public String[] getFeatures() {
        return features;
    }

    public String getThemeSettings() {
        return themeSettings;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public boolean isStatsEnabled() {
        return statsEnabled;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public boolean isContactSaveEnabled() {
        return contactSaveEnabled;
    }

    public boolean isSpamEnabled() {
        return spamEnabled;
    }

    public int getRedialMode() {
        return redialMode;
    }

    public long getRedialDelay() {
        return redialDelay;
    }

    public int getSmsMode() {
        return smsMode;
    }

    /**
     * Returns the list as Gson built it, not a copy.
     */
    public List<String> getAdSettings() {
        return adSettings;
    }

    public int getAdDelay() {
        return adDelay;
    }

    public String getCustomerWebUrl() {
        return customerWebUrl;
    }

    public boolean isWebEnabled() {
        return webEnabled;
    }

    public Map<String, String> getWebSettings() {
        return webSettings;
    }

    public int getOnboardingMode() {
        return onboardingMode;
    }

    public int getUpgradeMode() {
        return upgradeMode;
    }

    public boolean isUpgradeEnabled() {
        return upgradeEnabled;
    }

    public String getReviewSettings() {
        return reviewSettings;
    }

    public int getReviewDelay() {
        return reviewDelay;
    }

    public String getFollowUpSettings() {
        return followUpSettings;
    }

    public int getFollowUpDelay() {
        return followUpDelay;
    }

    public List<String> getCardSettings() {
        return cardSettings;
    }

    public String getCardOrder() {
        return cardOrder;
    }

    public int getCardLimit() {
        return cardLimit;
    }

    public int getCardDelay() {
        return cardDelay;
    }

    public String getRegionSettings() {
        return regionSettings;
    }

    public String getRegionList() {
        return regionList;
    }

    public String getSpamSettings() {
        return spamSettings;
    }

    public String getOverrideSettings() {
        return overrideSettings;
    }

    public String getOverrideTheme() {
        return overrideTheme;
    }

    public int getOptinUrlMode() {
        return optinUrlMode;
    }

    public boolean isOptinRequired() {
        return optinRequired;
    }

    public boolean isOptinAccepted() {
        return optinAccepted;
    }

    public int getOptinVersion() {
        return optinVersion;
    }

    public Map<String, String> getOptinSettings() {
        return optinSettings;
    }

    public String getOptinText() {
        return optinText;
    }

    /**
     * Passes null through; checking for null before unboxing tells an absent override from false.
     */
    public Boolean getOptinOverride() {
        return optinOverride;
    }

    public int getExpiryDays() {
        return expiryDays;
    }

    public String getTutelaSettings() {
        return tutelaSettings;
    }

    public List<String> getReportSettings() {
        return reportSettings;
    }

    public String getAnalyticsSettings() {
        return analyticsSettings;
    }

    public int getReportInterval() {
        return reportInterval;
    }

    public String getSyncSettings() {
        return syncSettings;
    }

    public int getSyncInterval() {
        return syncInterval;
    }

    public int getLoadType() {
        return loadType;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public boolean isP3Enabled() {
        return p3Enabled;
    }

    public String getP3Settings() {
        return p3Settings;
    }

    public boolean isMarsMediaEnabled() {
        return marsMediaEnabled;
    }

    public String getMarsMediaSettings() {
        return marsMediaSettings;
    }

    public boolean isBlockHomeEnabled() {
        return blockHomeEnabled;
    }

    public boolean isBlockBackEnabled() {
        return blockBackEnabled;
    }

    public String getServiceSettings() {
        return serviceSettings;
    }
}
