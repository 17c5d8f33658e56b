package ads;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.calldorado.CalldoradoEventsManager;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.GoogleSyncService;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.db.dao.ReEngagementsDao;
import com.calldorado.android.service.DataUtilityService;
import com.calldorado.android.service.scrapping.Country;
import com.calldorado.data.ReEngagement;
import com.calldorado.data.Search;
import com.calldorado.permissions.CalldoradoPermissionHandler;
import com.p3group.insight.InsightCore;
import com.tutelatechnologies.c1o.sdk.framework.TutelaSDKFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Class that handles the replies from the server
 */
public class ServerReplyReceiver extends BaseReplyHandler {

    /**
     * Tag for this receiver's log lines. It follows the class name, so renaming the class changes
     * the tag.
     */
    private static final String logTag = ServerReplyReceiver.class.getSimpleName();

    /**
     * Read only by unscrambleString, at indexes 4 to 28. It must therefore hold at least 29 bytes,
     * which this array has.
     */
    private static final byte[] decodeKey = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private static int retryCount = 7;

    /**
     * Handles a single deployment-key broadcast from the Tutela SDK, registered just before
     * initializeWithApiKey further down. After the first broadcast it unregisters itself, whether
     * handling succeeded or threw.
     */
    private final BroadcastReceiver tutelaReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                // A broadcast without this extra reads as false and is treated as a failed
                // initialization.
                boolean keyStatus = intent.getBooleanExtra("tutelaSdkDeploymentKeyStatusExtra",
                        false);

                if (keyStatus) {

                    Logger.log(logTag,
                            "Tutela SDK successfully initialized. Setting ID");

                    // The ID arrives asynchronously, so setAaid runs later, on the fetcher's
                    // callback, not within this onReceive.
                    TutelaIdFetcher fetcher = new TutelaIdFetcher(context,
                            new TutelaIdFetcher.Listener() {
                                @Override
                                public void onIdFetched(String id) {
                                    if (context != null) {
                                        TutelaSDKFactory.getTheSDK().setAaid(id, context);
                                    }
                                }
                            });
                    fetcher.execute();
                } else {
                    Logger.log(logTag, "Tutela SDK not successfully initialized.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Kept outside the try so the receiver is unregistered even when the handling above
            // throws.
            TutelaSDKFactory.getTheSDK().unRegisterReceiver(context, tutelaReceiver);
        }
    };

    public ServerReplyReceiver(Context context) {
        super(context);
    }

    @Override
    public void handleIntent(Intent intent) {
        // Only COMM_END intents are handled here. Any other action goes to the next handler in the
        // chain, or is dropped when there is none.
        if (intent.getAction().equals(
                "com.calldorado.android.intent.COMM_END")) {
            Logger.log(logTag, " processing intent ...");

            this.intent = intent;

            String senderGuidInit = null;
            try {
                // check if our current CommService is the one that the server
                // replied to
                senderGuidInit = intent.getStringExtra("senderClidInit");
            } catch (Exception e) {
                Logger.log(logTag, "No senderPid - old client");
            }


            // Only replies whose senderClidInit matches the current client id are processed. A
            // missing extra gives null and is ignored the same way as a mismatch.
            if (senderGuidInit != null && senderGuidInit.equals(app.getClientConfig().getClientId())) {

                String errorString = intent
                        .getStringExtra("errorString");
                String replyList = intent
                        .getStringExtra("replyList");

                ArrayList<Object> objReplies = new ArrayList<Object>();

                // With an error string, or a null or empty reply list, objReplies stays empty, so
                // processReply takes its error branch.
                if (errorString == null && replyList != null) {
                    if (!replyList.isEmpty()) {


                        try {
                            // The reply text is turned back into UTF-8 bytes, inflated, and only
                            // then decoded; the steps must run in that order. Any exception is
                            // only printed. If parsing succeeded before the throw, the parsed list
                            // is still passed on.
                            byte[] data = replyList.getBytes("UTF-8");
                            final String resultAsString = ReplyDecoder
                                    .decode(ReplyInflater.inflate(data));

                            if (resultAsString != null) {

                                objReplies = ReplyParser.parse(context, resultAsString);
                                // Runs before processReply, so immediate settings are already
                                // stored when the full config reply is applied.
                                applyReplyConfigs(objReplies);

                                AppUtils.logLongOutput(logTag, "res: " + resultAsString);

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                processReply(errorString, objReplies, intent.getBundleExtra("requestBundle"));
            } else {
                Logger.log(logTag, "SenderGuidInit (" + senderGuidInit
                        + ") != Application bndi ("
                        + app.getClientConfig().getClientId()
                        + "). Ignore");
            }
        } else {
            if (next != null) {
                next.handleIntent(intent);
            }
        }
    }

    /**
     * Only ServerConfigReply entries with a non-null immediate setting are applied here; every
     * other reply type is skipped.
     */
    private void applyReplyConfigs(ArrayList<Object> objReplies) {

        for (final Object configReply : objReplies) {

            if (configReply instanceof ServerConfigReply) {

                final ServerConfigReply serverReply = (ServerConfigReply)configReply;

                if (serverReply.getImmediateSetting() != null) {
                    CalldoradoApplication.getInstance(context)
                            .getClientConfig()
                            .setImmediateSetting(serverReply.getImmediateSetting());
                }
            }
        }
    }

    /**
     * The success path needs a null error and at least one reply. Replies are then handled in list
     * order, each by its runtime type. On failure, the search state is cleared and waiting threads
     * are woken.
     */
    public void processReply(String errorString, ArrayList objReplies,
                                 Bundle requestBundle) {

        // Used only in the search log line below. It defaults to false when the request carried no
        // bundle.
        boolean isAb = false;

        if (requestBundle != null) {
            isAb = requestBundle.getBoolean("isAb", false);
        }

        Logger.trace(logTag);

        if (errorString == null && objReplies != null && objReplies.size() != 0) {

            Logger.log(logTag, "comm ok ");

            app.getClientConfig().updateLastReplyTime();

            for (Object replyX : objReplies) {

                if (replyX instanceof ServerConfigReply) {

                    final ServerConfigReply serverConfig = (ServerConfigReply) replyX;


                    Logger.log(logTag, "return code: "
                            + serverConfig.getReturnCode());
                    Logger.log(logTag, "package name: " + context.getPackageName());

                    // A non-zero return code only reports the error. None of this reply's settings
                    // are applied.
                    if (serverConfig.getReturnCode() != 0) {

                        String errorTitle = null;
                        String errorMessage = null;

                        // Code 99 shows the server's own message. Codes not listed here leave
                        // title and message null, and string concatenation then shows them as
                        // "null".
                        switch (serverConfig.getReturnCode()) {
                            case 11: {
                                errorTitle = "Calldorado";
                                errorMessage = "Invalid binary id";
                                break;
                            }
                            case 13: {
                                errorTitle = "Calldorado";
                                errorMessage = "Package name already in use by another calldorado account!";
                                break;
                            }
                            case 14: {
                                errorTitle = "Calldorado";
                                errorMessage = "Invalid account id";
                                break;
                            }
                            case 15: {
                                errorTitle = "Calldorado";
                                errorMessage = "Invalid distributor id";
                                break;
                            }
                            case 99: {
                                errorTitle = "Calldorado";
                                errorMessage = serverConfig.getErrorMessage();
                                break;
                            }
                        }

                        Logger.e(logTag, errorMessage);
                        // TYPE_SYSTEM_ALERT lets a dialog show from a non-activity context. From
                        // Marshmallow on, that window type needs a user-granted overlay
                        // permission, so a toast is used there instead.
                        if (!AppUtils.isMarshmallowOrLater()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(errorMessage)
                                    .setTitle(errorTitle);
                            AlertDialog errorDialog = builder.create();
                            errorDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            errorDialog.show();
                        } else {
                            Toast.makeText(context, "" + errorTitle + " - " + errorMessage, Toast
                                    .LENGTH_LONG).show();
                        }


                    } else {

                        // ok everything was OK, let's get on...

                        final ClientConfig cfg = app.getClientConfig();

                        // The serial and request limit are stored before the debug check, so they
                        // update even when the rest of the reply is ignored.
                        final Long serialObtained = serverConfig.getSerial();

                        cfg.setSerial(serialObtained);
                        app.getClientConfig().setRequestLimit(
                                serverConfig.getRequestLimit());

                        // continue skips only the rest of this config reply; the remaining replies
                        // in the list are still processed.
                        if (cfg.isDebugConfig() && !serverConfig.isDebugOverride()) {
                            Logger.e(logTag, "Debug config is set in the debug dialog and a new conf is received from the server, the new conf is ignored");
                            continue;
                        }


                        if (serverConfig.getListVersion() != cfg.getListVersion()) {

                            cfg.setListVersion(serverConfig.getListVersion());

                            if (cfg.getConfigList() == null
                                    || cfg.getListVersion() == cfg.getConfigList().getVersion()) {
                                final ConfigList newCfgList = new ConfigList();

                                newCfgList.setEntries(new ArrayList<String>());

                                cfg.setConfigList(newCfgList);
                            }
                        }

                        cfg.setClientSettings(serverConfig.getClientSettings());

                        cfg.setSearchTimeout(serverConfig.getSearchTimeout());

                        cfg.setSearchDelay(serverConfig.getSearchDelay());

                        cfg.setCallerIdMode(serverConfig.getCallerIdMode());

                        cfg.setAftercallMode(serverConfig.getAftercallMode());

                        cfg.setWicMode(serverConfig.getWicMode());

                        cfg.setBlockingMode(serverConfig.getBlockingMode());

                        cfg.setFeatures(serverConfig.getFeatures());

                        cfg.setTheme(serverConfig.getThemeSettings());

                        cfg.setThemeColor(serverConfig.getThemeColor());

                        Logger.log(
                                logTag,
                                "cfg.showOptInDialog(): " + cfg.showOptInDialog()
                                        + ",      optinAccepted: "
                                        + CalldoradoApplication.getInstance(context.getApplicationContext())
                                        .getClientConfig().isOptinAccepted());


                        // optInHasBeenShown is read from the "calldorado" preferences with a
                        // default of false. The two flags change only while it is unset.
                        if (!cfg.showOptInDialog()) {
                            SharedPreferences pref
                                    = context.getSharedPreferences("calldorado", Context.MODE_PRIVATE);
                            boolean opHasBeenShown = pref.getBoolean("optInHasBeenShown",
                                    false);



                            Logger.log(logTag, "optinHasBeenShown=" + opHasBeenShown);
                            if (!opHasBeenShown) {
                                cfg.setShowOptInDialog(true);
                                cfg.setOptInShown(false);
                            }
                        }

                        cfg.setStatsEnabled(serverConfig.isStatsEnabled());

                        cfg.setNotificationsEnabled(serverConfig.isNotificationsEnabled());

                        cfg.setContactSaveEnabled(
                                serverConfig.isContactSaveEnabled());

                        cfg.setSpamEnabled(serverConfig.isSpamEnabled());
                        cfg.setRedialMode(serverConfig.getRedialMode());
                        cfg.setRedialDelay(serverConfig.getRedialDelay());

                        cfg.setWicType(serverConfig.getWicMode());

                        cfg.setSmsMode(serverConfig.getSmsMode());

                        cfg.setAdSettings(serverConfig.getAdSettings());

                        cfg.setAdDelay(serverConfig.getAdDelay());

                        cfg.setCustomerWebUrl(serverConfig.getCustomerWebUrl());

                        cfg.setWebEnabled(serverConfig.isWebEnabled());

                        cfg.setWebSettings(serverConfig.getWebSettings());

                        cfg.setOnboardingMode(serverConfig.getOnboardingMode());

                        cfg.setUpgradeMode(serverConfig.getUpgradeMode());

                        cfg.setUpgradeEnabled(serverConfig.isUpgradeEnabled());

                        cfg.setReviewSettings(serverConfig.getReviewSettings());

                        cfg.setReviewDelay(serverConfig.getReviewDelay());

                        cfg.setFollowUpSettings(serverConfig.getFollowUpSettings());

                        cfg.setFollowUpDelay(serverConfig.getFollowUpDelay());

                        cfg.setCardSettings(serverConfig.getCardSettings());
                        cfg.setCardOrder(serverConfig.getCardOrder());
                        cfg.setCardLimit(serverConfig.getCardLimit());
                        cfg.setCardDelay(serverConfig.getCardDelay());

                        cfg.setRegionSettings(serverConfig.getRegionSettings());
                        cfg.setRegionList(serverConfig.getRegionList());

                        cfg.setSpamSettings(serverConfig.getSpamSettings());

                        if (cfg.isAdDelayDisabled()) {
                            cfg.setAdDelay(0);
                        }

                        if (serverConfig.getOverrideSettings() != null) {
                            cfg.setOverrideSettings(serverConfig.getOverrideSettings());
                        }

                        if (!cfg.getOverrideSettings().isEmpty())
                            cfg.setPriority(0);

                        // Only a stored true is rewritten to false. apply() writes to disk
                        // asynchronously.
                        if (CalldoradoPermissionHandler.hasPhoneStatePermission(context)
                                && !CalldoradoPermissionHandler.canDrawOverlays(context)) {
                            SharedPreferences sharedPreferences =
                                    context.getSharedPreferences("calldorado", Context.MODE_PRIVATE);
                            boolean ophHasBeenShown = sharedPreferences.getBoolean("optInHasBeenShown",
                                    false);
                            if (ophHasBeenShown) {
                                context.getSharedPreferences(
                                        "calldorado", Context.MODE_PRIVATE)
                                        .edit()
                                        .putBoolean(
                                                "optInHasBeenShown", false)
                                        .apply();
                            }
                        }

                        // Overrides the web URL stored above. Every "index.html" in it becomes
                        // "index_eea.html", for example ".../index.html" becomes
                        // ".../index_eea.html". A URL without that text is stored unchanged.
                        if (AppUtils.isInEea(context) &&
                                AppUtils.isEeaModeEnabled(context)) {

                            final String customerWebUrl = serverConfig
                                    .getCustomerWebUrl()
                                    .replace("index.html", "index_eea.html");

                            cfg.setCustomerWebUrl(customerWebUrl);

                            if (!cfg.isEeaApplied()) {
                                cfg.setEeaApplied(true);
                                cfg.setWebEnabled(false);
                            }
                        }

                        // Must stay after the theme calls above so that an override theme replaces
                        // the regular one.
                        if (serverConfig.getOverrideTheme() != null) {
                            cfg.setTheme(serverConfig
                                    .getOverrideTheme());
                        }

                        // -1 leaves the current value. 0 sets false, and 1 or any other value sets
                        // true.
                        if (serverConfig.getOptinUrlMode() != -1) {

                            switch (serverConfig.getOptinUrlMode()) {
                                case 0: {

                                    cfg.setOptinUrlMode(
                                            false);

                                    break;
                                }

                                case 1: {

                                    cfg.setOptinUrlMode(
                                            true);

                                    break;
                                }
                                default: {

                                    cfg.setOptinUrlMode(
                                            true);
                                }
                            }
                        }

                        // A stored 0 is raised to 1; any other value is kept.
                        if (app.getClientConfig().getConfigState() == 0) {

                            app.getClientConfig().setConfigState(
                                    1);
                        }

                        cfg.setOptinRequired(serverConfig.isOptinRequired());

                        cfg.setOptinAccepted(serverConfig.isOptinAccepted());


                        cfg.setOptinVersion(serverConfig.getOptinVersion());


                        cfg.setOptinSettings(serverConfig.getOptinSettings());

                        if (serverConfig.getOptinText() != null) {
                            cfg.setOptinText(
                                    serverConfig.getOptinText());
                        }

                        if (serverConfig.getOptinOverride() != null) {
                            cfg.setOptinOverride(
                                    serverConfig.getOptinOverride());
                        }

                        // The expiry date is set only while expiryDate still holds the
                        // Long.MAX_VALUE marker, so a date already set is kept. For example, 30
                        // expiry days add 30 × 86,400,000 = 2,592,000,000 ms to serverDate.
                        if (expiryDate.getTime() == Long.MAX_VALUE) {
                            final Date newExybDate = new Date(
                                    serverDate.getTime()
                                            + TimeUnit.DAYS.toMillis(serverConfig.getExpiryDays()));
                            cfg.setExpiryDate(newExybDate);
                        }

                        cfg.setTutelaSettings(serverConfig.getTutelaSettings());


                        cfg.setReportSettings(serverConfig.getReportSettings());

                        final Calendar today = Calendar.getInstance(TimeZone.getDefault());

                        // the config has expired when now is after its exyb date

                        configExpired = today.getTime().after(cfg.getExpiryDate());


                        final SharedPreferences.Editor prefEdit = context.getSharedPreferences(
                                "calldorado",
                                Context.MODE_PRIVATE).edit();

                        // commit() is synchronous, so the timing read back below already sees
                        // endTiming. If startTiming was never written it reads as 0, and the log
                        // then shows the raw current time.
                        prefEdit.putLong("endTiming", System.currentTimeMillis()).commit();
                        Logger.log("timing", "end receiver " + (context.getSharedPreferences(
                                "calldorado",
                                Context.MODE_PRIVATE).getLong("endTiming", 0) - context.getSharedPreferences(
                                "calldorado",
                                Context.MODE_PRIVATE).getLong("startTiming", 0)));


                        Logger.log(logTag, "procesConfig()   serverConfig.getRet() = " + serverConfig.getReturnCode()
                                + ", "
                                + "       !calldoradoApplication.getClientConfig().getCfgSrvHandshake() = "
                                + !app.getClientConfig().getCfgSrvHandshake());

                        // set initialized boolean to true if config is valid
                        if (serverConfig.getReturnCode() == 0 && !app.getClientConfig().getCfgSrvHandshake()) {
                            // The events manager is notified only on this branch, together with
                            // the sdkIsInitialized flag written through the same editor.
                            this.app.getClientConfig().setCfgSrvHandshake(
                                    true);

                            prefEdit.putBoolean("sdkIsInitialized", true)
                                    .commit();

                            CalldoradoEventsManager.getInstance().notifyInitialized(context);
                        }

                        cfg.setAnalyticsSettings(serverConfig.getAnalyticsSettings());

                        InitStateUpdater.update(context);

                        cfg.setReportInterval(serverConfig.getReportInterval());
                        cfg.setSyncSettings(serverConfig.getSyncSettings());

                        cfg.setSyncInterval(serverConfig.getSyncInterval());

                        boolean loadTypeChanged = false;

                        // The stored load type is compared before it is overwritten. Swapping
                        // these steps would hide every change.
                        if (cfg.getLoadType() != serverConfig.getLoadType()) {

                            loadTypeChanged = true;
                        }

                        cfg.setLoadType(serverConfig.getLoadType());
                        Logger.log(logTag, "SDK loadtype=" + cfg.getLoadType() +
                                ", new loadtype=" + loadTypeChanged);

                        if (loadTypeChanged) {
                            // Only a change to load type 4 starts the ad service with
                            // INIT_SDK_INTENT. Changes to any other type are just stored.
                            if (cfg.getLoadType() == 4) {
                                AdLoadingService.a(context, "INIT_SDK_INTENT");
                            }
                        }

                        boolean cacheSizeChanged = false;
                        // Same order as the load type: compare first, store second, then tell the
                        // ad service about a new size.
                        if (serverConfig.getCacheSize() != cfg.getCacheSize()) {
                            cacheSizeChanged = true;
                        }

                        cfg.setCacheSize(serverConfig.getCacheSize());

                        if (cacheSizeChanged) {
                            AdLoadingService.a(context, "NEW_CACHE_SIZE");
                        }
                        cfg.setP3Enabled(serverConfig.isP3Enabled());
                        cfg.setP3Settings(serverConfig.getP3Settings());


                        Logger.log(logTag, "P3 enabled state: " + serverConfig.isP3Enabled());
                        // get enableMarsMedia flag
                        cfg.setMarsMediaEnabled(serverConfig.isMarsMediaEnabled());
                        cfg.setMarsMediaSettings(serverConfig.getMarsMediaSettings());

                        Logger.log(logTag, "Mars Media enabled state: " + serverConfig.isMarsMediaEnabled());

                        cfg.setBlockHomeEnabled(serverConfig.isBlockHomeEnabled());

                        Logger.log(logTag, "Block home enabled state: " + serverConfig.isBlockHomeEnabled());

                        cfg.setBlockBackEnabled(serverConfig.isBlockBackEnabled());

                        Logger.log(logTag, "Block back enabled state: " + serverConfig.isBlockBackEnabled());

                        cfg.setServiceSettings(serverConfig.getServiceSettings());


                        // When the app targets Oreo, this block is skipped entirely: P3 is neither
                        // initialized nor switched off.
                        if (!AppUtils.isOreoTargeted(context)) {

                            if (cfg.isP3Enabled() && AppUtils.areAllNumbersContained(cfg.getSampleNumbers(),
                                                                            cfg.getP3Settings())) {

                                // Exceptions from initialization are only printed, so the
                                // remaining replies are still processed.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                    try {
                                        InsightCore.init(context.getApplicationContext(), InsightKeyProvider.getKey());
                                        Logger.log(logTag, "P3 GUID: " + InsightCore.getGUID());

                                        if (InsightCore.isInitialized()) {

                                            Logger.log(logTag, "P3 IS initialized!!");

                                            // Each service is enabled only if it is currently off,
                                            // so services already running are left alone.
                                            if (!InsightCore.getConnectivityTestEnabled()) {
                                                InsightCore.setConnectivityTestEnabled(true);
                                            }
                                            if (!InsightCore.getCoverageMapperServiceEnabled()) {
                                                InsightCore.setCoverageMapperServiceEnabled(true);
                                            }
                                            if (!InsightCore.getVoiceServiceEnabled()) {
                                                InsightCore.setVoiceServiceEnabled(true);
                                            }
                                            if (!InsightCore.getAppUsageServiceEnabled()) {
                                                InsightCore.setAppUsageServiceEnabled(true);
                                            }
                                            if (!InsightCore.getTrafficAnalyzerEnabled()) {
                                                InsightCore.setTrafficAnalyzerEnabled(true);
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                // P3 is switched off only if it was initialized; otherwise there
                                // is nothing to stop.
                                if (InsightCore.isInitialized()) {

                                    InsightCore.setConnectivityTestEnabled(false);
                                    InsightCore.setCoverageMapperServiceEnabled(false);
                                    InsightCore.setVoiceServiceEnabled(false);
                                    InsightCore.setAppUsageServiceEnabled(false);
                                    InsightCore.setTrafficAnalyzerEnabled(false);

                                    Logger.log(logTag, "Deactivating P3");

                                }
                            }
                        }


                        // Requires the enable flag, the number check, API 17 or later, and an app
                        // not targeting Oreo.
                        if (cfg.isMarsMediaEnabled() && AppUtils.areAllNumbersContained(cfg.getSampleNumbers(), cfg.getMarsMediaSettings())
                                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                                && !AppUtils.isOreoTargeted(context)) {

                            Logger.log(logTag, "Mars Media is initialized!");

                            MarsMediaInitializer.init(context.getApplicationContext());

                            MarsMediaInitializer.setApiKey("YOUR_MARS_MEDIA_KEY");
                        }

                        // The receiver is registered before initializeWithApiKey, so the
                        // deployment-key broadcast cannot arrive before anyone listens for it.
                        if (cfg.isTutelaEnabled() && AppUtils.areAllNumbersContained(cfg.getSampleNumbers(), cfg.getTutelaSettings())) {

                            IntentFilter filter = new IntentFilter("tutelaSdkDeploymentKeyBroadcast");
                            TutelaSDKFactory.getTheSDK().registerReceiver(context, tutelaReceiver, filter);

                            try {
                                TutelaSDKFactory.getTheSDK().initializeWithApiKey(unscrambleString().intern(), context
                                        .getApplicationContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (TutelaSDKFactory.getTheSDK().isTutelaServiceActive(context)) {
                            TutelaSDKFactory.getTheSDK().stopTutelaService(context);
                        }
                    }

                } else if (replyX instanceof Search) {
                    Logger.log(logTag, "reply = " + objReplies);
                    final Search search = (Search) replyX;

                    Logger.log(logTag,
                             "search obj = " + search.toString() + " return val : "
                                     + search.getReturnValue() + ", isAbSearch:" + isAb);

                    SearchStore.getInstance(context).store(Search.getPhoneNumber(search),
                                                 Search.getName(search));

                    final CalldoradoApplication calldoradoApplication = CalldoradoApplication.getInstance(context);

                    calldoradoApplication.getSearchNotifier().notifySearchReceived(context);

                    final ClientConfig cfg = calldoradoApplication.getClientConfig();

                    // A manual search is completed through SearchNotifier: return value 0 reports
                    // done, anything else reports ERROR_SERVER_NO_RESULT.
                    if (cfg.isManualSearch()) { // We initiated this manual search
                        Logger.log(logTag, "cfg.isManualSearch()=" + cfg.isManualSearch());
                        cfg.setSearch(search);
                        searchActive = false;

                        if (search.getReturnValue() == 0)
                        {
                            SearchNotifier.getInstance(context).notifySearchDone();
                        } else {
                            SearchNotifier.getInstance(context).notifySearchFailed("ERROR_SERVER_NO_RESULT");
                        }
                    } else {
                        // notifySearchReady calls notifyAll, which needs this monitor held;
                        // otherwise it throws IllegalMonitorStateException.
                        synchronized (searchLock) {
                            Logger.log(logTag,
                                     "Lock held by processSearch: "
                                             + searchLock.isHeldByCurrentThread());
                            cfg.setSearch(search);
                            if (searchActive) {

                                // if this search got no usable result, scrape the number
                                // to get something to show to the user.
                                if (search.isScrapeWhenEmpty()
                                        && (search.getReturnValue() != 0 || (search.getItems().size() > 0 && search.getItems()
                                        .get(0).getSource()
                                        .equals("zx-phone")))) {
                                    Logger.log(logTag, "seach = " + search.isScrapeWhenEmpty());
                                    String number = calldoradoApplication.getCallInfo().getPhoneNumber();
                                    Logger.log(logTag, "Scrapping number: " + number);

                                    Country spc = CountryResolver.resolve(context, number);
                                    if (spc != null) {
                                        Logger.log(logTag, "Scrapping Country: " + spc.toString());
                                        final Intent runIntent = new Intent(context,
                                                                            DataUtilityService.class);
                                        runIntent.putExtra("country",
                                                           spc.getCountry());
                                        runIntent.putExtra("prefix",
                                                           spc.getPrefix());
                                        runIntent.putExtra("number", number);
                                        try {
                                            // startService can throw, for example under background
                                            // start limits. The error is only printed, and waiting
                                            // threads are still notified below.
                                            context.startService(runIntent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Runs whether or not scraping was started, so waiting threads are
                                // never left waiting on the scrape.
                                notifySearchReady();
                            }
                        }
                    }
                } else if (replyX instanceof SectionReply) {

                   final SectionReply sectionReply = (SectionReply) replyX;

                    app.getConfigHolder().setSectionReply(sectionReply);
                } else if (replyX instanceof ProfileReply) {
                    final ProfileReply profileReply = (ProfileReply) replyX;

                    final ConfigHolder configHolder
                            = app.getConfigHolder();
                    configHolder.setProfileReply(profileReply);
                    configHolder.setProfileLoaded(true);
                } else if (replyX instanceof ExtraReply) {

                    final ExtraReply extraReply = (ExtraReply) replyX;

                    app.getConfigHolder().setExtraReply(extraReply);
                } else if (replyX instanceof EntryListReply) {
                    final EntryListReply entryListReply = (EntryListReply) replyX;
                    final ClientConfig cfg = app.getClientConfig();
                    // An empty or null entry list calls setStatsEnabled(false) and keeps the stored
                    // list. A non-empty one replaces it and calls setEntryListPosition(0).
                    if (entryListReply == null || entryListReply.getEntries() == null
                            || entryListReply.getEntries().size() == 0) {
                        cfg.setStatsEnabled(false);

                    } else {
                        cfg.setEntryList(entryListReply);
                        cfg.setEntryListPosition(0);
                    }
                } else if (replyX instanceof SyncReply) {
                    final SyncReply syncReply = (SyncReply) replyX;

                    // The sync reply is stored before the service starts.
                    app.getClientConfig()
                            .setSyncReply(syncReply);

                    // do the work in the background

                    Intent intentX = new Intent(context, GoogleSyncService.class);
                    try {
                        context.startService(intentX);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (replyX instanceof ReEngagementReply) {
                    final ReEngagementReply reEngagementReply = (ReEngagementReply) replyX;
                    processReEngagements(reEngagementReply);


                } else if (replyX instanceof XlidReply) {

                    final XlidReply xlidReply = (XlidReply) replyX;

                    Logger.log(logTag, "return code: " + xlidReply.getReturnCode());

                    // Only return code 0 is applied, calling setXlid before
                    // setXlidData. Other codes are just logged.
                    if (xlidReply.getReturnCode() == 0) {

                        final String xlid = xlidReply.getXlid();

                        Logger.log(logTag, "xlid: " + xlid);

                        final String saveData = xlidReply.getData();

                        Logger.log(logTag, "data: " + saveData);


                        final XMLAttributes xmlAttributes = XMLAttributes.getInstance(context);

                        xmlAttributes.setXlid(xlidReply);

                        xmlAttributes.setXlidData(xlidReply);
                    }
                } else if (replyX instanceof PackageInfoReply) {
                    processPackageInfo((PackageInfoReply) replyX);
                } else if (replyX instanceof ScreenPriorityReply) {
                    processScreenPriorities((ScreenPriorityReply) replyX);
                } else if (replyX instanceof FuReply) {

                    final FuReply fuReply = (FuReply) replyX;

                    final ClientConfig calldoradoConfiguration = app
                            .getClientConfig();

                    Logger.log(logTag, "fuList="
                            + FuReply.getFuList(fuReply).toString());

                    calldoradoConfiguration.setFuReply(fuReply);

                } else if (replyX instanceof AcReply) {

                    final AcReply acReply = (AcReply) replyX;

                    final ClientConfig calldoradoConfiguration = app
                            .getClientConfig();

                    Logger.log(logTag, "acList="
                            + AcReply.getAcList(acReply).toString());

                    calldoradoConfiguration.setAcReply(acReply);

                } else if (replyX instanceof String) {
                    // Matched case-insensitively. Each "kill-staging" flips the flag, so two of
                    // them in one list cancel out.
                    if ("referral".equalsIgnoreCase((String) replyX)) {
                        app.getClientConfig().setReferral();
                    }

                    if("kill-staging".equalsIgnoreCase((String) replyX)) {
                        // toggle the staging flag
                        app.getClientConfig().setStaging(!app.getClientConfig().isStaging());
                    }
                }
            }

            // Runs once after the whole list, not once per reply. It is skipped under the same
            // isDebugConfig() condition that makes config replies be ignored above.
            ClientConfig cfg = CalldoradoApplication.getInstance(context).getClientConfig();
            if (cfg.isOptinAccepted()) {
                if(!cfg.isDebugConfig()) {
                    DebugReporter reporter = new DebugReporter();
                    reporter.send(context, logTag);
                }
            }
        } else {
            // Reached with an error string, or with no replies at all. Both cases release the
            // search below.
            if (objReplies == null || objReplies.size() == 0) {
                Logger.log(logTag, "ERROR!!!!! reply list is empty or null!!");
            }
            Logger.log(logTag, "ERROR!!!!! COMM_END COMMUNICATION ERROR: "
                    + errorString);
            // searchActive is cleared and all waiters are woken, so threads waiting for a search
            // result do not block on a reply that will not come.
            synchronized (searchLock) {
                app.getClientConfig().endManualSearch();
                searchActive = false;
                CalldoradoEventsManager.getInstance().notifyError(errorString, context);
                searchLock.notifyAll();
            }
        }
    }

    /**
     * A reply is accepted only when nothing is stored yet or its timestamp is strictly later; an
     * equal timestamp is ignored. Package names match case-insensitively, and when several entries
     * match, the last one wins.
     */
    private void processScreenPriorities(ScreenPriorityReply reply) {
        final CalldoradoApplication calldoradoApplication = CalldoradoApplication.getInstance(context);
        final PriorityStore priorityStore = calldoradoApplication.getPriorityStore();

        if(priorityStore.getScreenPriorities() == null || reply.getTimestamp().after(priorityStore.getScreenPriorities().getTimestamp())) {
            if (priorityStore.getScreenPriorities() != null) {
                if (priorityStore.getScreenPriorities().getPriorities() != null) {
                    for (ScreenPriority priority : priorityStore.getScreenPriorities().getPriorities()) {
                        Logger.log(logTag, "localScreenPriority getPackageName: " + priority.getPackageName());
                    }
                }
            }
            calldoradoApplication.getPriorityStore().setScreenPriorities(reply);

            for (ScreenPriority priority : reply.getPriorities()) {
                if (context.getPackageName().equalsIgnoreCase(priority.getPackageName())) {
                    calldoradoApplication.getClientConfig().setPriority(priority.getPriority());
                    Logger.log(logTag, "Found prio " + priority.getPriority());
                }
            }

            PriorityRefresher priorityRefresher = new PriorityRefresher(context);
        }


    }

    /**
     * The caller must hold searchLock for notifyAll. waitingThreads is only iterated for logging.
     * When searchActive is already false, nothing is notified.
     */
    private void notifySearchReady() {
        // One or more threads is waiting for this search to finish
        if (searchActive) {
            Logger.log("ReceiverThread", "Search ready. Notifying threads.");

            Iterator iterator = waitingThreads.iterator();
            while (iterator.hasNext()) {
                Logger.log("ReceiverThread", "Notifying " + ((Thread) iterator.next()).getName());
            }
            searchActive = false;
            searchLock.notifyAll();
        } else {
            Logger
                    .debug("ReceiverThread",
                       "searchActive was already false when the reply arrived...");
        }
    }

    /**
     * A non-empty list replaces all stored re-engagements: the table is cleared, then each entry
     * is inserted. An empty list just clears the table. Status "0" clears it afterwards too,
     * including the entries just inserted.
     */
    private void processReEngagements(ReEngagementReply reEngagementReply) {

        final List<ReEngagement> reEngagementList = reEngagementReply.getReEngagements();

        Logger.log(logTag, "reEngagements.size(): " + reEngagementList.size());

        final ReEngagementsDao reEngagementsDao = ReEngagementsDao.getInstance(context);

        if (!reEngagementList.isEmpty()) {
            Logger.log(logTag, "Nr of re-engagements removed: "
                    + reEngagementsDao.deleteAll());
            for (ReEngagement reEngagement : reEngagementList) {
                Logger.log(logTag, "Inserting re-engagement : "
                        + reEngagement.toString());
                reEngagementsDao.insert(reEngagement);
            }
        } else {
            reEngagementsDao.deleteAll();
        }
        if (reEngagementReply.getStatus().equals("0")) {
            reEngagementsDao.deleteAll();
        }
    }

    /**
     * The reply is stored in the config before PackageInfoProcessor runs.
     */
    private void processPackageInfo(PackageInfoReply packageInfoReply) {
        app.getClientConfig().setPackageInfoReply(packageInfoReply);
        Logger.log(logTag, "processPackageInfo" + packageInfoReply.getInfo());
        for (PackageEntry packageEntry : packageInfoReply.getPackages()) {
            Logger.log(logTag, "processPackageInfo " + "packag.getId(): "
                    + packageEntry.getId());
            Logger.log(logTag, "processPackageInfo " + " packag.getClid(): "
                    + packageEntry.getClid());
            Logger.log(logTag, "processPackageInfo " + "packag.getApid():"
                    + packageEntry.getApid());
        }
        final PackageInfoProcessor packageInfoProcessor = new PackageInfoProcessor();
        packageInfoProcessor.process(context, packageInfoReply);
    }

    // *************************** UTILITY METHODS ******************************//

    private static String unscrambleString() {

        byte[] key = decodeKey;

        // Produces exactly 26 bytes. The loop returns right after writing index 25.
        final byte[] bytes = new byte[26];

        int i;
        int k;
        int p;
        if (key == null) {
            i = 0;
            k = 4 + 1;
            p = 103 + -4 - 3;
        } else {
            p = 103;
            k = 4;
            i = 0;
        }

        while (true) {
            // Each next byte is the previous value minus key[k] minus 3, with k going from 4 to
            // 28, so decodeKey must hold at least 29 bytes. The cast keeps only the low 8 bits.
            bytes[i] = (byte) p;
            int next = i + 1;
            if (i == 25) {
                // This String constructor uses 0 as the high byte of each char, so every byte
                // becomes a char from 0 to 255.
                return new String(bytes, 0);
            }
            byte b = key[k];
            i = next;
            k++;
            p = p + -b - 3;
        }
    }
}
