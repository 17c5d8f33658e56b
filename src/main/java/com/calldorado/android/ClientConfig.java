/*
 * Holds the client configuration in memory: fields start at built-in defaults, setters overwrite
 * them, and getters feed the SDK's screens. Only the client id is persisted, in the "calldorado"
 * preferences; every other value lasts as long as this instance, which CalldoradoApplication keeps
 * one of. Only getClientId is synchronized; the plain setters and getters use no lock.
 */
package com.calldorado.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import ads.AcReply;
import ads.ConfigList;
import ads.EntryListReply;
import ads.FuReply;
import ads.PackageInfoReply;
import ads.SyncReply;

import com.calldorado.data.Search;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's client configuration: the values that the server's config reply sets and that the
 * SDK's screens read.
 */
public class ClientConfig {

    private final Context context;

    /**
     * The constructor is package-private, so instances come from
     * CalldoradoApplication.getClientConfig.
     */
    ClientConfig(Context context) {
        this.context = context;
    }

    /**
     * The hex strings are parsed into packed ARGB ints each time an instance is built.
     */
    private int gradientStartColor = Color.parseColor("#2e3192");
    private int gradientEndColor = Color.parseColor("#00a8c5");
    private String smsIconColor;
    private int headerTextColor = Color.WHITE;
    private String imageBorderColor;
    /**
     * The default order is four carousel keys, so a reader splitting on commas gets phone,
     * message, contact, block.
     */
    private String carouselItems = "phone,message,contact,block";
    private int nativeItemStartColor = Color.parseColor("#383838");
    private int nativeItemEndColor = Color.parseColor("#bdbdbd");
    private boolean doubleClickEnabled;

    /**
     * Returns a packed ARGB int, ready for drawing APIs such as GradientDrawable.
     */
    public int getGradientStartColor() {
        return gradientStartColor;
    }

    public int getGradientEndColor() {
        return gradientEndColor;
    }

    /** The colour text of the card's call icon, or null for the default. */
    public String getSmsIconColor() {
        return smsIconColor;
    }

    public int getHeaderTextColor() {
        return headerTextColor;
    }

    /** The colour text of the avatar's border, or null for white. */
    public String getImageBorderColor() {
        return imageBorderColor;
    }

    /** The carousel's item keys, comma-separated, in order. */
    public String getCarouselItems() {
        return carouselItems;
    }

    public int getNativeItemStartColor() {
        return nativeItemStartColor;
    }

    public int getNativeItemEndColor() {
        return nativeItemEndColor;
    }

    public boolean isDoubleClickEnabled() {
        return doubleClickEnabled;
    }

    // Values of the server's config reply and the other replies; ServerReplyReceiver sets them.
    private String immediateSetting;
    /**
     * A boxed Long, so null means no serial has been set, unlike the primitive fields, which start
     * at 0.
     */
    private Long serial;
    private int requestLimit;
    private int listVersion;
    private ConfigList configList;
    private String clientSettings;
    /**
     * searchTimeout and searchDelay are longs, so values beyond the int range fit.
     */
    private long searchTimeout;
    private long searchDelay;
    private int callerIdMode;
    private int aftercallMode;
    private int wicMode;
    private int blockingMode;
    /**
     * Holds the caller's array itself, not a copy, so later changes the caller makes show here.
     */
    private String[] features;
    private String theme;
    private int themeColor;
    /**
     * showOptInDialog and optInShown are separate flags, and setting one never changes the other.
     */
    private boolean showOptInDialog;
    private boolean optInShown;
    private boolean statsEnabled;
    private boolean notificationsEnabled;
    private boolean contactSaveEnabled;
    private boolean spamEnabled;
    private int redialMode;
    /**
     * redialDelay is a long, while the other delays in this class are ints.
     */
    private long redialDelay;
    private int wicType;
    private int smsMode;
    /**
     * List fields such as adSettings, cardSettings and reportSettings also keep the caller's
     * reference.
     */
    private List<String> adSettings;
    private int adDelay;
    private String customerWebUrl;
    private boolean webEnabled;
    /**
     * webSettings and optinSettings keep the caller's map, and a null map is stored as null.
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
    /**
     * Starts empty rather than null, so getOverrideSettings returns a non-null value until a
     * setter passes null.
     */
    private String overrideSettings = "";
    private boolean eeaApplied;
    private boolean optinUrlMode;
    private int configState;
    /**
     * optinRequired and optinAccepted are independent, and nothing here ties acceptance to the
     * requirement.
     */
    private boolean optinRequired;
    private boolean optinAccepted;
    private int optinVersion;
    private Map<String, String> optinSettings;
    private String optinText;
    /**
     * A boxed Boolean gives three states: null when no override was given, otherwise true or
     * false.
     */
    private Boolean optinOverride;
    /**
     * Long.MAX_VALUE milliseconds lies far beyond any real date, so the expiry is never reached
     * before a value is set.
     */
    private Date expiryDate = new Date(Long.MAX_VALUE);
    private String tutelaSettings;
    private List<String> reportSettings;
    /**
     * Starts false, so getCfgSrvHandshake reports no handshake until it is set.
     */
    private boolean cfgSrvHandshake;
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
    private int priority;
    /**
     * Holds the latest Search passed to setSearch, or null before the first one.
     */
    private Search search;
    private EntryListReply entryList;
    private int entryListPosition;
    /**
     * Each reply field holds only the most recent reply of its type.
     */
    private SyncReply syncReply;
    private FuReply fuReply;
    private AcReply acReply;
    private PackageInfoReply packageInfoReply;
    private boolean staging;
    private boolean debugConfig;
    private boolean adDelayDisabled;
    private boolean tutelaEnabled;
    /**
     * Empty rather than null by default, so getSampleNumbers returns a non-null value.
     */
    private String sampleNumbers = "";
    private boolean manualSearch;
    private String clientId;
    private boolean referral;
    /**
     * Wall-clock milliseconds of the last reply without an error, or 0 before the first.
     */
    private long lastReplyTime;

    /** The client id, made once and kept in the "calldorado" preferences. */
    public synchronized String getClientId() {
        // The lock on the method keeps two first callers from each making a different id. Once the
        // field is set, it answers without reading preferences again.
        if (clientId == null) {
            SharedPreferences prefs = context.getSharedPreferences("calldorado", Context.MODE_PRIVATE);
            // A missing key gives null, which the next check treats as no saved id.
            clientId = prefs.getString("clid", null);
            // With no stored id, as on first run, a random UUID is made and saved, and every later
            // read returns that same string.
            if (clientId == null) {
                clientId = UUID.randomUUID().toString();
                // apply writes asynchronously, but the field already holds the id, so this
                // instance never waits on the write.
                prefs.edit().putString("clid", clientId).apply();
            }
        }
        return clientId;
    }

    /** A reply came back without an error. */
    public void updateLastReplyTime() {
        // Uses System.currentTimeMillis, so a change to the device clock shifts the recorded time.
        lastReplyTime = System.currentTimeMillis();
    }

    /** The manual search is over. */
    public void endManualSearch() {
        manualSearch = false;
    }

    /** The install came through a referral. */
    public void setReferral() {
        // One-way: nothing in this class sets referral back to false.
        referral = true;
    }

    public boolean getCfgSrvHandshake() {
        return cfgSrvHandshake;
    }

    /**
     * Named like an action, but it only reports the flag set by setShowOptInDialog.
     */
    public boolean showOptInDialog() {
        return showOptInDialog;
    }

    public boolean isOptinAccepted() {
        return optinAccepted;
    }

    public boolean isDebugConfig() {
        return debugConfig;
    }

    public int getListVersion() {
        return listVersion;
    }

    /**
     * Null until setConfigList is called.
     */
    public ConfigList getConfigList() {
        return configList;
    }

    public int getConfigState() {
        return configState;
    }

    public boolean isAdDelayDisabled() {
        return adDelayDisabled;
    }

    public String getOverrideSettings() {
        return overrideSettings;
    }

    public boolean isEeaApplied() {
        return eeaApplied;
    }

    /**
     * Not null by default, but setExpiryDate may replace it with null.
     */
    public Date getExpiryDate() {
        return expiryDate;
    }

    public int getLoadType() {
        return loadType;
    }

    /**
     * Starts at 0 until setCacheSize stores a value, and no bound is enforced.
     */
    public int getCacheSize() {
        return cacheSize;
    }

    public boolean isP3Enabled() {
        return p3Enabled;
    }

    public boolean isMarsMediaEnabled() {
        return marsMediaEnabled;
    }

    public boolean isTutelaEnabled() {
        return tutelaEnabled;
    }

    public String getSampleNumbers() {
        return sampleNumbers;
    }

    public String getP3Settings() {
        return p3Settings;
    }

    public String getMarsMediaSettings() {
        return marsMediaSettings;
    }

    public String getTutelaSettings() {
        return tutelaSettings;
    }

    public boolean isManualSearch() {
        return manualSearch;
    }

    public boolean isStaging() {
        return staging;
    }

    /**
     * The setters are plain assignments with no validation, so out-of-range numbers and nulls are
     * kept as given.
     */
    public void setImmediateSetting(String immediateSetting) {
        this.immediateSetting = immediateSetting;
    }

    /**
     * Accepts null, which clears the serial.
     */
    public void setSerial(Long serial) {
        this.serial = serial;
    }

    public void setRequestLimit(int requestLimit) {
        this.requestLimit = requestLimit;
    }

    /**
     * Stores any int, and the list version is not compared with the current one here.
     */
    public void setListVersion(int listVersion) {
        this.listVersion = listVersion;
    }

    /**
     * Replaces the list, and getConfigList returns this same object.
     */
    public void setConfigList(ConfigList configList) {
        this.configList = configList;
    }

    public void setClientSettings(String clientSettings) {
        this.clientSettings = clientSettings;
    }

    public void setSearchTimeout(long searchTimeout) {
        this.searchTimeout = searchTimeout;
    }

    public void setSearchDelay(long searchDelay) {
        this.searchDelay = searchDelay;
    }

    public void setCallerIdMode(int callerIdMode) {
        this.callerIdMode = callerIdMode;
    }

    public void setAftercallMode(int aftercallMode) {
        this.aftercallMode = aftercallMode;
    }

    public void setWicMode(int wicMode) {
        this.wicMode = wicMode;
    }

    public void setBlockingMode(int blockingMode) {
        this.blockingMode = blockingMode;
    }

    public void setFeatures(String[] features) {
        this.features = features;
    }

    /**
     * The theme is kept as a string, and nothing here parses it.
     */
    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * Takes a packed ARGB int, unlike the colour fields that are held as text.
     */
    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    /**
     * Read back through showOptInDialog().
     */
    public void setShowOptInDialog(boolean showOptInDialog) {
        this.showOptInDialog = showOptInDialog;
    }

    public void setOptInShown(boolean optInShown) {
        this.optInShown = optInShown;
    }

    public void setStatsEnabled(boolean statsEnabled) {
        this.statsEnabled = statsEnabled;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public void setContactSaveEnabled(boolean contactSaveEnabled) {
        this.contactSaveEnabled = contactSaveEnabled;
    }

    public void setSpamEnabled(boolean spamEnabled) {
        this.spamEnabled = spamEnabled;
    }

    public void setRedialMode(int redialMode) {
        this.redialMode = redialMode;
    }

    public void setRedialDelay(long redialDelay) {
        this.redialDelay = redialDelay;
    }

    public void setWicType(int wicType) {
        this.wicType = wicType;
    }

    public void setSmsMode(int smsMode) {
        this.smsMode = smsMode;
    }

    public void setAdSettings(List<String> adSettings) {
        this.adSettings = adSettings;
    }

    public void setAdDelay(int adDelay) {
        this.adDelay = adDelay;
    }

    public void setCustomerWebUrl(String customerWebUrl) {
        this.customerWebUrl = customerWebUrl;
    }

    public void setWebEnabled(boolean webEnabled) {
        this.webEnabled = webEnabled;
    }

    public void setWebSettings(Map<String, String> webSettings) {
        this.webSettings = webSettings;
    }

    public void setOnboardingMode(int onboardingMode) {
        this.onboardingMode = onboardingMode;
    }

    public void setUpgradeMode(int upgradeMode) {
        this.upgradeMode = upgradeMode;
    }

    public void setUpgradeEnabled(boolean upgradeEnabled) {
        this.upgradeEnabled = upgradeEnabled;
    }

    public void setReviewSettings(String reviewSettings) {
        this.reviewSettings = reviewSettings;
    }

    public void setReviewDelay(int reviewDelay) {
        this.reviewDelay = reviewDelay;
    }

    public void setFollowUpSettings(String followUpSettings) {
        this.followUpSettings = followUpSettings;
    }

    public void setFollowUpDelay(int followUpDelay) {
        this.followUpDelay = followUpDelay;
    }

    public void setCardSettings(List<String> cardSettings) {
        this.cardSettings = cardSettings;
    }

    public void setCardOrder(String cardOrder) {
        this.cardOrder = cardOrder;
    }

    public void setCardLimit(int cardLimit) {
        this.cardLimit = cardLimit;
    }

    public void setCardDelay(int cardDelay) {
        this.cardDelay = cardDelay;
    }

    public void setRegionSettings(String regionSettings) {
        this.regionSettings = regionSettings;
    }

    public void setRegionList(String regionList) {
        this.regionList = regionList;
    }

    public void setSpamSettings(String spamSettings) {
        this.spamSettings = spamSettings;
    }

    /**
     * Passing null here undoes the empty default, so getOverrideSettings can then return null.
     */
    public void setOverrideSettings(String overrideSettings) {
        this.overrideSettings = overrideSettings;
    }

    public void setEeaApplied(boolean eeaApplied) {
        this.eeaApplied = eeaApplied;
    }

    public void setOptinUrlMode(boolean optinUrlMode) {
        this.optinUrlMode = optinUrlMode;
    }

    public void setConfigState(int configState) {
        this.configState = configState;
    }

    public void setOptinRequired(boolean optinRequired) {
        this.optinRequired = optinRequired;
    }

    /**
     * Overwrites acceptance without checking optinRequired or the opt-in version.
     */
    public void setOptinAccepted(boolean optinAccepted) {
        this.optinAccepted = optinAccepted;
    }

    public void setOptinVersion(int optinVersion) {
        this.optinVersion = optinVersion;
    }

    public void setOptinSettings(Map<String, String> optinSettings) {
        this.optinSettings = optinSettings;
    }

    public void setOptinText(String optinText) {
        this.optinText = optinText;
    }

    /**
     * Pass null to return to the no-override state.
     */
    public void setOptinOverride(Boolean optinOverride) {
        this.optinOverride = optinOverride;
    }

    /**
     * A null date replaces the far-future default, and getExpiryDate then returns null.
     */
    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setTutelaSettings(String tutelaSettings) {
        this.tutelaSettings = tutelaSettings;
    }

    public void setReportSettings(List<String> reportSettings) {
        this.reportSettings = reportSettings;
    }

    /**
     * Read back through getCfgSrvHandshake.
     */
    public void setCfgSrvHandshake(boolean cfgSrvHandshake) {
        this.cfgSrvHandshake = cfgSrvHandshake;
    }

    public void setAnalyticsSettings(String analyticsSettings) {
        this.analyticsSettings = analyticsSettings;
    }

    public void setReportInterval(int reportInterval) {
        this.reportInterval = reportInterval;
    }

    public void setSyncSettings(String syncSettings) {
        this.syncSettings = syncSettings;
    }

    public void setSyncInterval(int syncInterval) {
        this.syncInterval = syncInterval;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    /**
     * Only flips the flag; the matching settings string is set separately through setP3Settings.
     */
    public void setP3Enabled(boolean p3Enabled) {
        this.p3Enabled = p3Enabled;
    }

    public void setP3Settings(String p3Settings) {
        this.p3Settings = p3Settings;
    }

    public void setMarsMediaEnabled(boolean marsMediaEnabled) {
        this.marsMediaEnabled = marsMediaEnabled;
    }

    public void setMarsMediaSettings(String marsMediaSettings) {
        this.marsMediaSettings = marsMediaSettings;
    }

    public void setBlockHomeEnabled(boolean blockHomeEnabled) {
        this.blockHomeEnabled = blockHomeEnabled;
    }

    public void setBlockBackEnabled(boolean blockBackEnabled) {
        this.blockBackEnabled = blockBackEnabled;
    }

    public void setServiceSettings(String serviceSettings) {
        this.serviceSettings = serviceSettings;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Only the latest search object is held, and each call replaces the previous one.
     */
    public void setSearch(Search search) {
        this.search = search;
    }

    /**
     * Replacing the list leaves entryListPosition unchanged, so set the position again if it
     * referred to the old list.
     */
    public void setEntryList(EntryListReply entryList) {
        this.entryList = entryList;
    }

    /**
     * The position is not checked against entryList's size when stored.
     */
    public void setEntryListPosition(int entryListPosition) {
        this.entryListPosition = entryListPosition;
    }

    /**
     * Holds the last sync reply, and each call replaces it.
     */
    public void setSyncReply(SyncReply syncReply) {
        this.syncReply = syncReply;
    }

    public void setFuReply(FuReply fuReply) {
        this.fuReply = fuReply;
    }

    public void setAcReply(AcReply acReply) {
        this.acReply = acReply;
    }

    public void setPackageInfoReply(PackageInfoReply packageInfoReply) {
        this.packageInfoReply = packageInfoReply;
    }

    /**
     * Read back through isStaging.
     */
    public void setStaging(boolean staging) {
        this.staging = staging;
    }
}
