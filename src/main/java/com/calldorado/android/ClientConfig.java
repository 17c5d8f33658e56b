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

    ClientConfig(Context context) {
        this.context = context;
    }

    private int gradientStartColor = Color.parseColor("#2e3192");
    private int gradientEndColor = Color.parseColor("#00a8c5");
    private String smsIconColor;
    private int headerTextColor = Color.WHITE;
    private String imageBorderColor;
    private String carouselItems = "phone,message,contact,block";
    private int nativeItemStartColor = Color.parseColor("#383838");
    private int nativeItemEndColor = Color.parseColor("#bdbdbd");
    private boolean doubleClickEnabled;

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
    private Long serial;
    private int requestLimit;
    private int listVersion;
    private ConfigList configList;
    private String clientSettings;
    private long searchTimeout;
    private long searchDelay;
    private int callerIdMode;
    private int aftercallMode;
    private int wicMode;
    private int blockingMode;
    private String[] features;
    private String theme;
    private int themeColor;
    private boolean showOptInDialog;
    private boolean optInShown;
    private boolean statsEnabled;
    private boolean notificationsEnabled;
    private boolean contactSaveEnabled;
    private boolean spamEnabled;
    private int redialMode;
    private long redialDelay;
    private int wicType;
    private int smsMode;
    private List<String> adSettings;
    private int adDelay;
    private String customerWebUrl;
    private boolean webEnabled;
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
    private String overrideSettings = "";
    private boolean eeaApplied;
    private boolean optinUrlMode;
    private int configState;
    private boolean optinRequired;
    private boolean optinAccepted;
    private int optinVersion;
    private Map<String, String> optinSettings;
    private String optinText;
    private Boolean optinOverride;
    private Date expiryDate = new Date(Long.MAX_VALUE);
    private String tutelaSettings;
    private List<String> reportSettings;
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
    private Search search;
    private EntryListReply entryList;
    private int entryListPosition;
    private SyncReply syncReply;
    private FuReply fuReply;
    private AcReply acReply;
    private PackageInfoReply packageInfoReply;
    private boolean staging;
    private boolean debugConfig;
    private boolean adDelayDisabled;
    private boolean tutelaEnabled;
    private String sampleNumbers = "";
    private boolean manualSearch;
    private String clientId;
    private boolean referral;
    private long lastReplyTime;

    /** The client id, made once and kept in the "calldorado" preferences. */
    public synchronized String z() {
        if (clientId == null) {
            SharedPreferences prefs = context.getSharedPreferences("calldorado", Context.MODE_PRIVATE);
            clientId = prefs.getString("clid", null);
            if (clientId == null) {
                clientId = UUID.randomUUID().toString();
                prefs.edit().putString("clid", clientId).apply();
            }
        }
        return clientId;
    }

    /** A reply came back without an error. */
    public void j() {
        lastReplyTime = System.currentTimeMillis();
    }

    /** The manual search is over. */
    public void i() {
        manualSearch = false;
    }

    /** The install came through a referral. */
    public void bv() {
        referral = true;
    }

    public boolean V() {
        return cfgSrvHandshake;
    }

    public boolean F() {
        return showOptInDialog;
    }

    public boolean w() {
        return optinAccepted;
    }

    public boolean bH() {
        return debugConfig;
    }

    public int ap() {
        return listVersion;
    }

    public ConfigList ao() {
        return configList;
    }

    public int aq() {
        return configState;
    }

    public boolean bG() {
        return adDelayDisabled;
    }

    public String bw() {
        return overrideSettings;
    }

    public boolean ch() {
        return eeaApplied;
    }

    public Date m() {
        return expiryDate;
    }

    public int bd() {
        return loadType;
    }

    public int bo() {
        return cacheSize;
    }

    public boolean aZ() {
        return p3Enabled;
    }

    public boolean ba() {
        return marsMediaEnabled;
    }

    public boolean cz() {
        return tutelaEnabled;
    }

    public String bJ() {
        return sampleNumbers;
    }

    public String bL() {
        return p3Settings;
    }

    public String bK() {
        return marsMediaSettings;
    }

    public String cA() {
        return tutelaSettings;
    }

    public boolean bb() {
        return manualSearch;
    }

    public boolean by() {
        return staging;
    }

    public void i(String immediateSetting) {
        this.immediateSetting = immediateSetting;
    }

    public void b(Long serial) {
        this.serial = serial;
    }

    public void s(int requestLimit) {
        this.requestLimit = requestLimit;
    }

    public void q(int listVersion) {
        this.listVersion = listVersion;
    }

    public void a(ConfigList configList) {
        this.configList = configList;
    }

    public void a(String clientSettings) {
        this.clientSettings = clientSettings;
    }

    public void g(long searchTimeout) {
        this.searchTimeout = searchTimeout;
    }

    public void f(long searchDelay) {
        this.searchDelay = searchDelay;
    }

    public void l(int callerIdMode) {
        this.callerIdMode = callerIdMode;
    }

    public void m(int aftercallMode) {
        this.aftercallMode = aftercallMode;
    }

    public void n(int wicMode) {
        this.wicMode = wicMode;
    }

    public void j(int blockingMode) {
        this.blockingMode = blockingMode;
    }

    public void a(String[] features) {
        this.features = features;
    }

    public void k(String theme) {
        this.theme = theme;
    }

    public void k(int themeColor) {
        this.themeColor = themeColor;
    }

    public void g(boolean showOptInDialog) {
        this.showOptInDialog = showOptInDialog;
    }

    public void h(boolean optInShown) {
        this.optInShown = optInShown;
    }

    public void c(boolean statsEnabled) {
        this.statsEnabled = statsEnabled;
    }

    public void d(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public void i(boolean contactSaveEnabled) {
        this.contactSaveEnabled = contactSaveEnabled;
    }

    public void F(boolean spamEnabled) {
        this.spamEnabled = spamEnabled;
    }

    public void h(int redialMode) {
        this.redialMode = redialMode;
    }

    public void j(long redialDelay) {
        this.redialDelay = redialDelay;
    }

    public void z(int wicType) {
        this.wicType = wicType;
    }

    public void y(int smsMode) {
        this.smsMode = smsMode;
    }

    public void a(List<String> adSettings) {
        this.adSettings = adSettings;
    }

    public void t(int adDelay) {
        this.adDelay = adDelay;
    }

    public void m(String customerWebUrl) {
        this.customerWebUrl = customerWebUrl;
    }

    public void s(boolean webEnabled) {
        this.webEnabled = webEnabled;
    }

    public void e(Map<String, String> webSettings) {
        this.webSettings = webSettings;
    }

    public void u(int onboardingMode) {
        this.onboardingMode = onboardingMode;
    }

    public void x(int upgradeMode) {
        this.upgradeMode = upgradeMode;
    }

    public void x(boolean upgradeEnabled) {
        this.upgradeEnabled = upgradeEnabled;
    }

    public void C(String reviewSettings) {
        this.reviewSettings = reviewSettings;
    }

    public void D(int reviewDelay) {
        this.reviewDelay = reviewDelay;
    }

    public void B(String followUpSettings) {
        this.followUpSettings = followUpSettings;
    }

    public void C(int followUpDelay) {
        this.followUpDelay = followUpDelay;
    }

    public void G(List<String> cardSettings) {
        this.cardSettings = cardSettings;
    }

    public void H(String cardOrder) {
        this.cardOrder = cardOrder;
    }

    public void I(int cardLimit) {
        this.cardLimit = cardLimit;
    }

    public void J(int cardDelay) {
        this.cardDelay = cardDelay;
    }

    public void d(String regionSettings) {
        this.regionSettings = regionSettings;
    }

    public void f(String regionList) {
        this.regionList = regionList;
    }

    public void F(String spamSettings) {
        this.spamSettings = spamSettings;
    }

    public void w(String overrideSettings) {
        this.overrideSettings = overrideSettings;
    }

    public void K(boolean eeaApplied) {
        this.eeaApplied = eeaApplied;
    }

    public void q(boolean optinUrlMode) {
        this.optinUrlMode = optinUrlMode;
    }

    public void r(int configState) {
        this.configState = configState;
    }

    public void t(boolean optinRequired) {
        this.optinRequired = optinRequired;
    }

    public void u(boolean optinAccepted) {
        this.optinAccepted = optinAccepted;
    }

    public void v(int optinVersion) {
        this.optinVersion = optinVersion;
    }

    public void a(Map<String, String> optinSettings) {
        this.optinSettings = optinSettings;
    }

    public void e(String optinText) {
        this.optinText = optinText;
    }

    public void a(Boolean optinOverride) {
        this.optinOverride = optinOverride;
    }

    public void a(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void u(String tutelaSettings) {
        this.tutelaSettings = tutelaSettings;
    }

    public void w(List<String> reportSettings) {
        this.reportSettings = reportSettings;
    }

    public void m(boolean cfgSrvHandshake) {
        this.cfgSrvHandshake = cfgSrvHandshake;
    }

    public void n(String analyticsSettings) {
        this.analyticsSettings = analyticsSettings;
    }

    public void w(int reportInterval) {
        this.reportInterval = reportInterval;
    }

    public void G(String syncSettings) {
        this.syncSettings = syncSettings;
    }

    public void S(int syncInterval) {
        this.syncInterval = syncInterval;
    }

    public void B(int loadType) {
        this.loadType = loadType;
    }

    public void E(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void y(boolean p3Enabled) {
        this.p3Enabled = p3Enabled;
    }

    public void A(String p3Settings) {
        this.p3Settings = p3Settings;
    }

    public void z(boolean marsMediaEnabled) {
        this.marsMediaEnabled = marsMediaEnabled;
    }

    public void z(String marsMediaSettings) {
        this.marsMediaSettings = marsMediaSettings;
    }

    public void D(boolean blockHomeEnabled) {
        this.blockHomeEnabled = blockHomeEnabled;
    }

    public void E(boolean blockBackEnabled) {
        this.blockBackEnabled = blockBackEnabled;
    }

    public void M(String serviceSettings) {
        this.serviceSettings = serviceSettings;
    }

    public void b(int priority) {
        this.priority = priority;
    }

    public void a(Search search) {
        this.search = search;
    }

    public void a(EntryListReply entryList) {
        this.entryList = entryList;
    }

    public void p(int entryListPosition) {
        this.entryListPosition = entryListPosition;
    }

    public void a(SyncReply syncReply) {
        this.syncReply = syncReply;
    }

    public void a(FuReply fuReply) {
        this.fuReply = fuReply;
    }

    public void a(AcReply acReply) {
        this.acReply = acReply;
    }

    public void a(PackageInfoReply packageInfoReply) {
        this.packageInfoReply = packageInfoReply;
    }

    public void H(boolean staging) {
        this.staging = staging;
    }
}
