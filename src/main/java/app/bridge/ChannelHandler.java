/*
 * Routes calls from several callback interfaces through one class, using an integer kind and an
 * untyped target fixed at construction. onMethodCall serves three groups of platform-channel
 * methods: a manifest channel lookup, feedback setup, and analytics calls on a
 * GravityEngineHelper. doDatabaseWork runs one of four transactional jobs against an event store:
 * reading drop metrics, purging old events, resetting metrics after upload, or rescheduling stored
 * contexts. The remaining methods ignore kind and cast target directly: an HTTP POST of
 * gzip-compressed JSON, key-event and view-visitor forwarding, IME content insertion, and turning
 * purchase updates into JSON messages. The cast in each branch must match the target's real type,
 * or the call fails with ClassCastException.
 */
package app.bridge;

import app.sdk.init.DispatchTask;
import app.sdk.init.GravityEngineHelper;
import app.sdk.init.InitializeResultCallback;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import billing.BillingError;
import billing.BillingPlugin;
import billing.EventSender;

import checks.Checks;

import codec.EncoderHolder;

import cn.gravity.android.GEConfig;
import cn.gravity.android.GravityEngineSDK;
import cn.gravity.android.oaid.OaidHelper;

import com.ai.writing.MainActivity;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import content.ContentBuilder;
import content.LegacyContentBuilder;
import content.ViewHelper;

import app.lang.LazyValue;

import encoders.EncodingFailure;

import feedback.FeedbackPlugin;
import feedback.PermissionInterruptHandler;
import feedback.UnreadCountCallback;

import holders.ContentHolder;

import input.InputContentWrapper;

import io.flutter.embedding.android.KeyChannelResponder;
import io.flutter.embedding.android.KeyboardManager;
import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.util.ViewUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import json.EncoderConfig;
import json.JsonEventWriter;

import logging.Logging;

import mapping.RowMapper;

import metrics.DropReason;
import metrics.MetricsSnapshot;

import model.LogRequest;
import model.LogResponse;

import org.json.JSONException;
import org.json.JSONObject;

import persistence.SqliteEventStore;

import responses.ResponseCodes;

import runtime.EventContext;

import scheduling.UploadTask;
import scheduling.WorkInitializer;

import support.MetricsBuilder;
import support.QueryFunction;

import sync.GuardedWork;

import transport.BackendRequest;
import transport.BackendResponse;
import transport.CctBackend;

/**
 * One object can act as any of these callbacks; kind picks the branch in onMethodCall and
 * doDatabaseWork, while every other method reads only target.
 */
public final class ChannelHandler implements MethodChannel.MethodCallHandler, GuardedWork, ViewUtils.ViewVisitor, KeyEventChannel.EventResponseHandler {
    /**
     * Kind values used: 0, 1 and anything else for method calls; 7, 8, 9 and anything else for
     * database work.
     */
    public final int kind;
    /**
     * Kind decides the target type: MainActivity, FeedbackPlugin or GravityEngineHelper for method
     * calls, and SqliteEventStore, UploadTask or WorkInitializer for database work.
     */
    public final Object target;

    /**
     * Most branches answer result before returning. The getUnreadCount, getOAID cache-miss and
     * initializeOnce-with-SDK branches instead hand result to another object and return without
     * answering.
     */
    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (kind) {
            case 0:
                Checks.checkParameter(call, "call");
                Checks.checkParameter(result, "result");
                // Kind 0 handles only getUmengChannel; its target must be a MainActivity for the
                // cast below.
                if (Checks.areEqual(call.method, "getUmengChannel")) {
                    Context applicationContext = ((MainActivity) target).getApplicationContext();
                    Checks.checkExpression(applicationContext, "getApplicationContext(...)");
                    // The fallback "unknown" is returned when the package lookup throws, the
                    // meta-data bundle is null, or the key is absent. For example, an app with no
                    // meta-data replies "unknown".
                    String channel = "unknown";
                    try {
                        // The manifest meta-data bundle is where UMENG_CHANNEL is read from.
                        ApplicationInfo applicationInfo = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
                        Checks.checkExpression(applicationInfo, "getApplicationInfo(...)");
                        Bundle bundle = applicationInfo.metaData;
                        if (bundle != null) {
                            String string = bundle.getString("UMENG_CHANNEL");
                            if (string != null) {
                                channel = string;
                            }
                        }
                    } catch (Exception unused) {
                    }
                    result.success(channel);
                    return;
                }
                // Any method name other than getUmengChannel gets notImplemented.
                result.notImplemented();
                return;
            case 1:
                Checks.checkParameter(call, "call");
                Checks.checkParameter(result, "result");
                String feedbackMethod = call.method;
                if (feedbackMethod != null) {
                    // The hash case only narrows the choice; the equals check confirms the name,
                    // and a colliding but different name breaks out to notImplemented below.
                    switch (feedbackMethod.hashCode()) {
                        case -1998156817:
                            if (feedbackMethod.equals("openFeedback")) {
                                FeedbackAPI.openFeedbackActivity();
                                result.success(null);
                                return;
                            }
                            break;
                        case -1711265430:
                            if (feedbackMethod.equals("getUnreadCount")) {
                                // This branch does not answer here; result goes to
                                // UnreadCountCallback, which holds the only reference used to
                                // reply.
                                FeedbackAPI.getFeedbackUnreadCount(new UnreadCountCallback(result));
                                return;
                            }
                            break;
                        case 2075370677:
                            if (feedbackMethod.equals("initFeedback")) {
                                String appKey = (String) call.argument("appKey");
                                String appSecret = (String) call.argument("appSecret");
                                Boolean isDebugMode = (Boolean) call.argument("isDebugMode");
                                // A missing isDebugMode argument counts as false, so library
                                // logging is turned off unless the caller passes true.
                                boolean debugMode = isDebugMode != null ? isDebugMode.booleanValue() : false;
                                // Both key strings are required, but the debug flag is optional.
                                // Empty strings are not null and pass this check.
                                if (appKey == null || appSecret == null) {
                                    result.error("INVALID_ARGUMENTS", "AppKey or AppSecret is null.", null);
                                    return;
                                }
                                // The target must be a FeedbackPlugin; its application field is
                                // what the library is initialised with.
                                FeedbackAPI.init(((FeedbackPlugin) target).application, appKey, appSecret);
                                // setLogEnabled is only called to disable logging; in debug mode
                                // it is left untouched.
                                if (!debugMode) {
                                    FeedbackAPI.setLogEnabled(false);
                                }
                                // Each of the three permission names gets its own handler. The
                                // indices 0, 1 and 2 are what tell the handlers apart.
                                FeedbackAPI.setPermissionInterrupt("camera", new PermissionInterruptHandler((FeedbackPlugin) target, 0));
                                FeedbackAPI.setPermissionInterrupt("album", new PermissionInterruptHandler((FeedbackPlugin) target, 1));
                                FeedbackAPI.setPermissionInterrupt("audio_record", new PermissionInterruptHandler((FeedbackPlugin) target, 2));
                                result.success(null);
                                return;
                            }
                            break;
                    }
                }
                result.notImplemented();
                return;
            default:
                Checks.checkParameter(call, "call");
                Checks.checkParameter(result, "result");
                // Every other kind treats target as a GravityEngineHelper. Context and the lazily
                // created preferences are read once here, and prefs is resolved with getValue only
                // in the OAID branches.
                GravityEngineHelper gravityEngineHelper = (GravityEngineHelper) target;
                String gravityMethod = call.method;
                if (gravityMethod != null) {
                    Context context = gravityEngineHelper.context;
                    LazyValue prefs = gravityEngineHelper.prefs;
                    switch (gravityMethod.hashCode()) {
                        case -1559861684:
                            // The properties map is copied entry by entry into a JSONObject. Keys
                            // are cast to String, and a JSONException is rethrown as
                            // RuntimeException, leaving onMethodCall without a reply.
                            if (gravityMethod.equals("setSuperProperties")) {
                                Map properties = (Map) call.argument("properties");
                                if (properties != null) {
                                    JSONObject json = new JSONObject();
                                    for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                                        try {
                                            json.put((String) entry.getKey(), entry.getValue());
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                    // Before initialize has set sdk, the properties are not
                                    // applied, yet the caller still receives true.
                                    GravityEngineSDK gravityEngineSDK = gravityEngineHelper.sdk;
                                    if (gravityEngineSDK != null) {
                                        gravityEngineSDK.setSuperProperties(json);
                                    }
                                    result.success(Boolean.TRUE);
                                    return;
                                }
                                // Only a null map is rejected. An empty map passes and sets an
                                // empty JSONObject.
                                result.error("INVALID_ARGS", "属性不能为空", null);
                                return;
                            }
                            break;
                        case -1512672214:
                            if (gravityMethod.equals("encryptAES")) {
                                String data = (String) call.argument("data");
                                String key = (String) call.argument("key");
                                String vector = (String) call.argument("vector");
                                // All three strings must be present; empty strings are not
                                // rejected here.
                                if (data == null || key == null || vector == null) {
                                    result.error("INVALID_ARGS", "数据、密钥和向量不能为空", null);
                                    return;
                                }
                                try {
                                    // Any exception from encryptAes becomes an ENCRYPTION_FAILED
                                    // error carrying the exception message.
                                    result.success(GravityEngineHelper.encryptAes(data, key, vector));
                                    return;
                                } catch (Exception e) {
                                    result.error("ENCRYPTION_FAILED", "加密失败: " + e.getMessage(), null);
                                    return;
                                }
                            }
                            break;
                        case -573253991:
                            if (gravityMethod.equals("enableAutoTrack")) {
                                try {
                                    // The try covers argument casts, name mapping and JSON
                                    // building, so any failure there ends in AUTO_TRACK_FAILED.
                                    List<String> eventTypes = (List) call.argument("eventTypes");
                                    Map properties = (Map) call.argument("properties");
                                    if (eventTypes != null) {
                                        List trackTypes = new ArrayList();
                                        for (String eventType : eventTypes) {
                                            // Unknown names are skipped without error, and
                                            // repeated names are added again. For example,
                                            // ["APP_START", "FOO", "APP_START"] yields two
                                            // APP_START entries. A null element fails in the
                                            // string switch and is caught below.
                                            switch (eventType) {
                                                case "APP_CLICK":
                                                    trackTypes.add(GravityEngineSDK.AutoTrackEventType.APP_CLICK);
                                                    break;
                                                case "APP_START":
                                                    trackTypes.add(GravityEngineSDK.AutoTrackEventType.APP_START);
                                                    break;
                                                case "APP_VIEW_SCREEN":
                                                    trackTypes.add(GravityEngineSDK.AutoTrackEventType.APP_VIEW_SCREEN);
                                                    break;
                                                case "APP_END":
                                                    trackTypes.add(GravityEngineSDK.AutoTrackEventType.APP_END);
                                                    break;
                                                case "APP_CRASH":
                                                    trackTypes.add(GravityEngineSDK.AutoTrackEventType.APP_CRASH);
                                                    break;
                                                case "APP_INSTALL":
                                                    trackTypes.add(GravityEngineSDK.AutoTrackEventType.APP_INSTALL);
                                                    break;
                                            }
                                        }
                                        // The overload depends on whether properties were given:
                                        // with a map, the JSON version is used; without one, only
                                        // the type list is passed.
                                        if (properties != null) {
                                            JSONObject json = new JSONObject();
                                            for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                                                json.put((String) entry.getKey(), entry.getValue());
                                            }
                                            GravityEngineSDK gravityEngineSDK = gravityEngineHelper.sdk;
                                            if (gravityEngineSDK != null) {
                                                gravityEngineSDK.enableAutoTrack(trackTypes, json);
                                            }
                                        } else {
                                            GravityEngineSDK gravityEngineSDK = gravityEngineHelper.sdk;
                                            if (gravityEngineSDK != null) {
                                                gravityEngineSDK.enableAutoTrack(trackTypes);
                                            }
                                        }
                                        result.success(Boolean.TRUE);
                                        return;
                                    }
                                    // A null eventTypes list is rejected, but an empty list passes
                                    // and enables auto-tracking with no types.
                                    result.error("INVALID_ARGS", "事件类型列表不能为空", null);
                                    return;
                                } catch (Exception e) {
                                    result.error("AUTO_TRACK_FAILED", "启用自动采集失败: " + e.getMessage(), null);
                                    return;
                                }
                            }
                            break;
                        case -75310397:
                            if (gravityMethod.equals("getOAID")) {
                                try {
                                    // A cached value under "cached_oaid" answers at once. Both
                                    // null and the empty string count as a miss.
                                    SharedPreferences sharedPreferences = (SharedPreferences) prefs.getValue();
                                    Checks.checkExpression(sharedPreferences, "getValue(...)");
                                    String cachedOaid = sharedPreferences.getString("cached_oaid", null);
                                    if (cachedOaid != null && cachedOaid.length() != 0) {
                                        if (gravityEngineHelper.testMode) {
                                            Log.i("TEST", "✅ 从缓存获取OAID: " + cachedOaid);
                                        }
                                        result.success(cachedOaid);
                                        return;
                                    }
                                    if (gravityEngineHelper.testMode) {
                                        Log.i("TEST", "缓存中无OAID，开始在后台线程获取...");
                                    }
                                    // On a cache miss the lookup runs on a new thread.
                                    // DispatchTask receives the helper, code 0 and result, so the
                                    // reply comes later from there, not from this branch.
                                    new Thread(new DispatchTask(gravityEngineHelper, 0, result)).start();
                                    return;
                                } catch (Exception e) {
                                    if (gravityEngineHelper.testMode) {
                                        Log.e("TEST", "❌ 获取OAID失败: " + e.getMessage());
                                        e.printStackTrace();
                                    }
                                    result.error("GET_OAID_FAILED", "获取OAID失败: " + e.getMessage(), null);
                                    return;
                                }
                            }
                            break;
                        case 97532676:
                            if (gravityMethod.equals("flush")) {
                                GravityEngineSDK gravityEngineSDK = gravityEngineHelper.sdk;
                                if (gravityEngineSDK != null) {
                                    gravityEngineSDK.flush();
                                }
                                result.success(Boolean.TRUE);
                                return;
                            }
                            break;
                        case 103149417:
                            if (gravityMethod.equals("login")) {
                                // accountId is passed to login even when null.
                                String accountId = (String) call.argument("accountId");
                                GravityEngineSDK gravityEngineSDK = gravityEngineHelper.sdk;
                                if (gravityEngineSDK != null) {
                                    gravityEngineSDK.login(accountId);
                                }
                                // Like flush, this replies true whether or not sdk exists.
                                result.success(Boolean.TRUE);
                                return;
                            }
                            break;
                        case 110621003:
                            if (gravityMethod.equals("track")) {
                                // eventName is required, but properties are optional. Without
                                // them, json stays null and track receives null.
                                String eventName = (String) call.argument("eventName");
                                Map properties = (Map) call.argument("properties");
                                try {
                                    if (eventName == null) {
                                        if (gravityEngineHelper.testMode) {
                                            Log.e("TEST", "❌ 事件上报失败: 事件名称不能为空");
                                        }
                                        result.error("INVALID_ARGS", "事件名称不能为空", null);
                                        return;
                                    }
                                    JSONObject json = null;
                                    if (properties != null) {
                                        json = new JSONObject();
                                        for (Map.Entry entry : (Set<Map.Entry>) properties.entrySet()) {
                                            json.put((String) entry.getKey(), entry.getValue());
                                        }
                                    }
                                    if (gravityEngineHelper.testMode) {
                                        Log.i("TEST", "=== 埋点事件上报 ===");
                                        Log.i("TEST", "事件名称: " + eventName);
                                        String propertiesText;
                                        // When there are no properties, the log shows a
                                        // placeholder instead of JSON text.
                                        if (json == null || (propertiesText = json.toString()) == null) {
                                            propertiesText = "无属性";
                                        }
                                        Log.i("TEST", "事件属性: ".concat(propertiesText));
                                        Log.i("TEST", "==================");
                                    }
                                    GravityEngineSDK gravityEngineSDK = gravityEngineHelper.sdk;
                                    if (gravityEngineSDK != null) {
                                        gravityEngineSDK.track(eventName, json);
                                    }
                                    // The success log and the true reply happen even when sdk is
                                    // null and nothing was tracked.
                                    if (gravityEngineHelper.testMode) {
                                        Log.i("TEST", "✅ 事件 [" + eventName + "] 上报成功");
                                    }
                                    result.success(Boolean.TRUE);
                                    return;
                                } catch (Exception e) {
                                    if (gravityEngineHelper.testMode) {
                                        Log.e("TEST", "❌ 事件上报异常: " + e.getMessage());
                                        e.printStackTrace();
                                    }
                                    result.error("TRACK_FAILED", "上报事件失败: " + e.getMessage(), null);
                                    return;
                                }
                            }
                            break;
                        case 483103770:
                            if (gravityMethod.equals("getDeviceInfo")) {
                                try {
                                    // LinkedHashMap keeps the insertion order, so the caller sees
                                    // platform, brand, model and version in that order.
                                    LinkedHashMap deviceInfo = new LinkedHashMap();
                                    deviceInfo.put("platform", "android");
                                    deviceInfo.put("brand", Build.BRAND);
                                    deviceInfo.put("model", Build.MODEL);
                                    deviceInfo.put("version", Build.VERSION.RELEASE);
                                    if (gravityEngineHelper.testMode) {
                                        Log.i("TEST", "✅ 获取设备信息成功: " + deviceInfo);
                                    }
                                    result.success(deviceInfo);
                                    return;
                                } catch (Exception e) {
                                    if (gravityEngineHelper.testMode) {
                                        Log.e("TEST", "❌ 获取设备信息失败: " + e.getMessage());
                                    }
                                    result.error("GET_DEVICE_INFO_FAILED", "获取设备信息失败: " + e.getMessage(), null);
                                    return;
                                }
                            }
                            break;
                        case 871091088:
                            if (gravityMethod.equals("initialize")) {
                                // accessToken is required. isDebug defaults to false, but isTest
                                // defaults to true, so test-mode logging stays on unless the
                                // caller passes false.
                                String accessToken = (String) call.argument("accessToken");
                                Boolean isDebug = (Boolean) call.argument("isDebug");
                                boolean debugEnabled = isDebug != null ? isDebug.booleanValue() : false;
                                Boolean isTest = (Boolean) call.argument("isTest");
                                boolean testEnabled = isTest != null ? isTest.booleanValue() : true;
                                if (accessToken == null) {
                                    result.error("INVALID_ARGS", "访问令牌 (Access Token) 不能为空。", null);
                                    return;
                                }
                                // testMode is set before setup, so the log lines below and in
                                // later calls follow the new value.
                                gravityEngineHelper.testMode = testEnabled;
                                GEConfig instance = GEConfig.getInstance(context, accessToken);
                                if (debugEnabled) {
                                    instance.setMode(GEConfig.ModeEnum.DEBUG);
                                }
                                // Each initialize call replaces sdk with the result of a fresh
                                // setupAndStart; every other method that uses sdk depends on this
                                // having run first.
                                gravityEngineHelper.sdk = GravityEngineSDK.setupAndStart(instance);
                                if (gravityEngineHelper.testMode) {
                                    Log.i("TEST", "=== 引力引擎测试模式已启用 ===");
                                    // The token is masked in the log output, while the two flags
                                    // are printed as given.
                                    Log.i("TEST", "AccessToken: ***");
                                    Log.i("TEST", "Debug模式: " + debugEnabled);
                                    Log.i("TEST", "测试模式: " + testEnabled);
                                }
                                result.success(null);
                                return;
                            }
                            break;
                        case 1984799183:
                            if (gravityMethod.equals("setOAID")) {
                                String oaid = (String) call.argument("oaid");
                                // A null oaid is rejected. The value is passed to OaidHelper first
                                // and cached only after that succeeds, so a failure there leaves
                                // the cache unchanged.
                                if (oaid != null) {
                                    try {
                                        OaidHelper.setOaid(context, oaid);
                                        SharedPreferences sharedPreferences = (SharedPreferences) prefs.getValue();
                                        Checks.checkExpression(sharedPreferences, "getValue(...)");
                                        // apply() writes asynchronously. The next getOAID reads
                                        // this value from the same SharedPreferences and returns
                                        // it without starting the background lookup.
                                        sharedPreferences.edit().putString("cached_oaid", oaid).apply();
                                        if (gravityEngineHelper.testMode) {
                                            Log.i("TEST", "✅ 成功设置并缓存OAID: ".concat(oaid));
                                        }
                                        result.success(Boolean.TRUE);
                                        return;
                                    } catch (Exception e) {
                                        if (gravityEngineHelper.testMode) {
                                            Log.e("TEST", "❌ 设置OAID失败: " + e.getMessage());
                                            e.printStackTrace();
                                        }
                                        result.error("SET_OAID_FAILED", "设置OAID失败: " + e.getMessage(), null);
                                        return;
                                    }
                                }
                                result.error("INVALID_ARGS", "OAID不能为空", null);
                                return;
                            }
                            break;
                        case 2065765937:
                            if (gravityMethod.equals("initializeOnce")) {
                                // The "ge_init_success" flag in "gravity_engine_prefs" is only
                                // read here. When it is true, the call replies true without
                                // touching sdk, even before initialize.
                                SharedPreferences enginePrefs = context.getSharedPreferences("gravity_engine_prefs", Context.MODE_PRIVATE);
                                if (enginePrefs.getBoolean("ge_init_success", false)) {
                                    if (gravityEngineHelper.testMode) {
                                        Log.i("TEST", "✅ 引力引擎已经初始化过，跳过重复初始化");
                                    }
                                    result.success(Boolean.TRUE);
                                    return;
                                }
                                // These four arguments are not null-checked and go straight to
                                // sdk.initialize.
                                String accessToken = (String) call.argument("accessToken");
                                String accountId = (String) call.argument("accountId");
                                String accountName = (String) call.argument("accountName");
                                String channel = (String) call.argument("channel");
                                if (gravityEngineHelper.testMode) {
                                    Log.i("TEST", "=== 开始一次性初始化 ===");
                                    Log.i("TEST", "账户ID: " + accountId);
                                    Log.i("TEST", "账户名称: " + accountName);
                                    Log.i("TEST", "渠道名称: " + channel);
                                }
                                GravityEngineSDK gravityEngineSDK = gravityEngineHelper.sdk;
                                if (gravityEngineSDK != null) {
                                    // The reply is left to InitializeResultCallback, which also
                                    // receives enginePrefs, so this branch returns without
                                    // answering.
                                    gravityEngineSDK.initialize(accessToken, accountId, accountName, channel, new InitializeResultCallback(gravityEngineHelper, result, enginePrefs), false);
                                    return;
                                }
                                // Without initialize there is no SDK to answer, so the call fails here.
                                result.error("INITIALIZE_ONCE_FAILED", "请先调用initialize", null);
                                return;
                            }
                            break;
                        case 2066029570:
                            if (gravityMethod.equals("decryptAES")) {
                                String data = (String) call.argument("data");
                                String key = (String) call.argument("key");
                                String vector = (String) call.argument("vector");
                                // Same validation and error pattern as encryptAES, but the failure
                                // code is DECRYPTION_FAILED.
                                if (data == null || key == null || vector == null) {
                                    result.error("INVALID_ARGS", "数据、密钥和向量不能为空", null);
                                    return;
                                }
                                try {
                                    result.success(GravityEngineHelper.decryptAes(data, key, vector));
                                    return;
                                } catch (Exception e) {
                                    result.error("DECRYPTION_FAILED", "解密失败: " + e.getMessage(), null);
                                    return;
                                }
                            }
                            break;
                    }
                }
                // Reached for a null method name, an unknown name, or a hash match whose equals
                // check failed.
                result.notImplemented();
                return;
        }
    }

    /**
     * Each kind runs its statements between beginTransaction and endTransaction in finally.
     * setTransactionSuccessful is called only after all work succeeds, so an exception rolls back
     * everything in that kind.
     */
    @Override // sync.GuardedWork
    public Object doDatabaseWork() {
        switch (kind) {
            case 7:
                SqliteEventStore metricsStore = (SqliteEventStore) target;
                // The builder starts with an empty sourceMetrics list, an empty appNamespace, and
                // null window and globalMetrics. RowMapper receives the store, hashMap and this
                // builder, and its result from withCursor becomes the returned snapshot.
                MetricsBuilder metricsBuilder = new MetricsBuilder();
                metricsBuilder.window = null;
                metricsBuilder.sourceMetrics = new ArrayList();
                metricsBuilder.globalMetrics = null;
                metricsBuilder.appNamespace = "";
                HashMap hashMap = new HashMap();
                SQLiteDatabase metricsDatabase = metricsStore.getDatabase();
                metricsDatabase.beginTransaction();
                try {
                    // Only log_source, reason and events_dropped_count are read, from every row of
                    // log_event_dropped.
                    MetricsSnapshot snapshot = (MetricsSnapshot) SqliteEventStore.withCursor(metricsDatabase.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new RowMapper(metricsStore, hashMap, metricsBuilder, 7));
                    metricsDatabase.setTransactionSuccessful();
                    return snapshot;
                } finally {
                    metricsDatabase.endTransaction();
                }
            case 8:
                SqliteEventStore eventStore = (SqliteEventStore) target;
                // cutoff is now minus cleanUpAge. For example, a clock at 1,000,000 ms with
                // cleanUpAge 600,000 gives 400,000, so events stamped before 400,000 are purged.
                long cutoff = eventStore.clock.getTime() - eventStore.config.cleanUpAge;
                SQLiteDatabase eventDatabase = eventStore.getDatabase();
                eventDatabase.beginTransaction();
                try {
                    String[] selectionArgs = {String.valueOf(cutoff)};
                    // Counts are grouped per transport before deleting, so each transport's
                    // dropped total is recorded with MESSAGE_TOO_OLD. The same selectionArgs in
                    // the count and the delete, inside one transaction, make both steps cover the
                    // same rows.
                    Cursor cursor = eventDatabase.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", selectionArgs);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            eventStore.recordDropped(count, DropReason.MESSAGE_TOO_OLD, cursor.getString(1));
                        }
                        // The cursor is closed before the delete on success and in the catch on
                        // failure, so it never outlives this block.
                        cursor.close();
                        int deleted = eventDatabase.delete("events", "timestamp_ms < ?", selectionArgs);
                        eventDatabase.setTransactionSuccessful();
                        // The reply is the number of rows deleted, boxed as Integer.
                        return Integer.valueOf(deleted);
                    } catch (Throwable th) {
                        cursor.close();
                        throw th;
                    }
                } finally {
                    eventDatabase.endTransaction();
                }
            case 9:
                // Here target is an UploadTask, and its eventStore field must be a
                // SqliteEventStore.
                SqliteEventStore uploadStore = (SqliteEventStore) ((UploadTask) target).eventStore;
                SQLiteDatabase uploadDatabase = uploadStore.getDatabase();
                uploadDatabase.beginTransaction();
                try {
                    // Clearing the drop counters and stamping last_metrics_upload_ms share one
                    // transaction, so either both take effect or neither does.
                    uploadDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The clock value is a long, so it is concatenated into the statement as a
                    // plain number.
                    uploadDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + uploadStore.clock.getTime()).execute();
                    uploadDatabase.setTransactionSuccessful();
                    return null;
                } finally {
                    uploadDatabase.endTransaction();
                }
            default:
                WorkInitializer workInitializer = (WorkInitializer) target;
                // inTransaction with QueryFunction(13) yields an Iterable of EventContext. The
                // loop passes each one to the scheduler with 1 and false, and the method returns
                // null.
                Iterator it = ((Iterable) ((SqliteEventStore) workInitializer.eventStore).inTransaction(new QueryFunction(13))).iterator();
                while (it.hasNext()) {
                    workInitializer.scheduler.schedule((EventContext) it.next(), 1, false);
                }
                return null;
        }
    }

    /**
     * Outcomes: a connect or unknown-host failure while sending gives 500; other IO or encoding
     * failures while sending give 400; 301, 302 and 307 return the Location URL; any other non-200
     * code returns just the code; 200 returns the parsed waitMillis. Only the 200 case has a
     * nonzero third field.
     */
    public BackendResponse sendRequest(Object obj) throws IOException {
        BackendRequest request = (BackendRequest) obj;
        CctBackend backend = (CctBackend) this.target;
        URL url = request.url;
        String tag = Logging.tag("CctTransportBackend");
        // The URL is only logged when info logging is enabled for the tag.
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setReadTimeout(backend.readTimeout);
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically, so 3xx codes reach the checks below and are
        // returned with their Location header.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
        // The request body is gzip-compressed. Accept-Encoding asks for a gzip reply, which is
        // decompressed only when the response header says so.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // The key header is added only when the request carries an API key.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                // The writer chain is JSON writer to BufferedWriter to GZIPOutputStream to the
                // connection stream. finish and flush push the JSON through, and closing the gzip
                // stream writes its trailer before the connection stream is closed.
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                try {
                    EncoderHolder encoderHolder = backend.encoder;
                    LogRequest body = request.body;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                    EncoderConfig encoderConfig = (EncoderConfig) encoderHolder.config;
                    JsonEventWriter jsonEventWriter = new JsonEventWriter(bufferedWriter, encoderConfig.objectEncoders, encoderConfig.valueEncoders, encoderConfig.fallbackEncoder, encoderConfig.ignoreNullValues);
                    jsonEventWriter.add(body);
                    jsonEventWriter.finish();
                    jsonEventWriter.jsonWriter.flush();
                } catch (Throwable th) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                gZIPOutputStream.close();
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th3) {
                        th.addSuppressed(th3);
                    }
                }
                throw th;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new BackendResponse(500, null, 0L);
        } catch (EncodingFailure | IOException e) {
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new BackendResponse(400, null, 0L);
        }
        // getResponseCode runs outside the try above, so an IOException while reading the status
        // propagates to the caller instead of becoming 400 or 500.
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = Logging.tag("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        Logging.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        Logging.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Only these three redirect codes carry a URL; 303 and 308 fall into the plain non-200
        // branch.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new BackendResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        } else if (responseCode != 200) {
            return new BackendResponse(responseCode, null, 0L);
        } else {
            InputStream inputStream = httpURLConnection.getInputStream();
            BackendResponse backendResponse;
            try {
                InputStream responseStream;
                // Decompression happens only when Content-Encoding is exactly "gzip"; any other
                // value is read as plain text.
                if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                    responseStream = new GZIPInputStream(inputStream);
                } else {
                    responseStream = inputStream;
                }
                try {
                    // The body is parsed as a LogResponse, and only its waitMillis is kept in the
                    // response. A parse failure closes both streams and propagates.
                    backendResponse = new BackendResponse(responseCode, null, LogResponse.parse(new BufferedReader(new InputStreamReader(responseStream))).waitMillis);
                } catch (Throwable th) {
                    if (responseStream != null) {
                        try {
                            responseStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                if (responseStream != null) {
                    responseStream.close();
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return backendResponse;
        }
    }

    /**
     * Kind is not consulted. Target must be an OnKeyEventHandledCallback, passed on together with
     * the framework's handled flag.
     */
    @Override // io.flutter.embedding.engine.systemchannels.KeyEventChannel.EventResponseHandler
    public void onFrameworkResponse(boolean handled) {
        KeyChannelResponder.a((KeyboardManager.Responder.OnKeyEventHandledCallback) this.target, handled);
    }

    /**
     * Kind is not consulted. Target must be a Class array, and the visit result is whatever
     * ViewUtils.b returns for this view.
     */
    @Override // io.flutter.util.ViewUtils.ViewVisitor
    public boolean run(View view) {
        return ViewUtils.b((Class[]) this.target, view);
    }

    /**
     * Target must be an AppCompatEditText. The method returns false when the permission request
     * fails, and otherwise returns the outcome of handing the content to the view.
     */
    public boolean commitContent(ContentHolder contentHolder, int flags, Bundle bundle) {
        InputContentWrapper inputContent = (InputContentWrapper) contentHolder.inner;
        // When the IME grants read permission on API 25 and up, permission is requested first. If
        // that fails, the content is rejected with false rather than delivered without permission.
        if (Build.VERSION.SDK_INT >= 25 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContent.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) inputContent.unwrap();
            // The caller's Bundle is copied, not modified. A null bundle becomes a new empty one
            // so the wrapped content info always has somewhere to go.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        // The clip holds a single item built from the content URI, described by the content's
        // description.
        ClipData clipData = new ClipData(inputContent.getDescription(), new ClipData.Item(inputContent.getContentUri()));
        ContentBuilder contentBuilder;
        // On API 31 and up a ContentHolder is built with source 2. Older versions set the same
        // clip and source 2 on a LegacyContentBuilder, and both paths then get the link URI and
        // extras.
        if (Build.VERSION.SDK_INT >= 31) {
            contentBuilder = new ContentHolder(clipData, 2);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            contentBuilder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        contentBuilder.setLinkUri(inputContent.getLinkUri());
        contentBuilder.setExtras(bundle);
        // The result is true only when ViewHelper.receiveContent returns null for the built
        // content.
        return ViewHelper.receiveContent((AppCompatEditText) this.target, contentBuilder.build()) == null;
    }

    /**
     * Target must be a BillingPlugin, and each case ends in messages on its channel. A nonzero
     * responseCode or a null list sends one purchase-error; otherwise one purchase-updated message
     * goes out per purchase.
     */
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        Checks.checkParameter(billingResult, "billingResult");
        BillingPlugin billingPlugin = (BillingPlugin) this.target;
        try {
            int responseCode = billingResult.b;
            if (responseCode != 0) {
                JSONObject errorJson = new JSONObject();
                errorJson.put("responseCode", responseCode);
                errorJson.put("debugMessage", billingResult.c);
                // ResponseCodes.errorFor supplies both the code and the message for the error
                // JSON, next to the raw responseCode and debug text.
                BillingError billingError = ResponseCodes.errorFor(responseCode);
                errorJson.put("code", billingError.code);
                errorJson.put("message", billingError.message);
                EventSender sender = billingPlugin.channel;
                Checks.checkNotNull(sender);
                sender.send("purchase-error", errorJson.toString());
                return;
            }
            // A success code with a null list is still reported as an error, using a fixed message
            // instead of the mapped one.
            if (list == null) {
                JSONObject errorJson = new JSONObject();
                errorJson.put("responseCode", responseCode);
                errorJson.put("debugMessage", billingResult.c);
                errorJson.put("code", ResponseCodes.errorFor(responseCode).code);
                errorJson.put("message", "purchases returns null.");
                EventSender sender = billingPlugin.channel;
                Checks.checkNotNull(sender);
                sender.send("purchase-error", errorJson.toString());
                return;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                JSONObject purchaseJson = new JSONObject();
                ArrayList products = purchase.a();
                String originalJson = purchase.a;
                // Only the first product of each purchase is sent as productId.
                purchaseJson.put("productId", products.get(0));
                JSONObject parsedJson = purchase.c;
                String orderId = parsedJson.optString("orderId");
                // An empty orderId becomes null, and org.json's put with a null value removes the
                // key, so transactionId is left out of the JSON.
                if (TextUtils.isEmpty(orderId)) {
                    orderId = null;
                }
                purchaseJson.put("transactionId", orderId);
                purchaseJson.put("transactionDate", parsedJson.optLong("purchaseTime"));
                purchaseJson.put("transactionReceipt", originalJson);
                purchaseJson.put("purchaseToken", purchase.b());
                purchaseJson.put("dataAndroid", originalJson);
                purchaseJson.put("signatureAndroid", purchase.b);
                // A missing purchaseState defaults to 1. The value 4 maps to 2 and every other
                // value to 1; for example, 0 sends 1 and 4 sends 2.
                int purchaseState = parsedJson.optInt("purchaseState", 1);
                purchaseJson.put("purchaseStateAndroid", purchaseState != 4 ? 1 : 2);
                purchaseJson.put("autoRenewingAndroid", parsedJson.optBoolean("autoRenewing"));
                // acknowledged defaults to true when absent, while autoRenewing defaults to false.
                purchaseJson.put("isAcknowledgedAndroid", parsedJson.optBoolean("acknowledged", true));
                purchaseJson.put("packageNameAndroid", parsedJson.optString("packageName"));
                purchaseJson.put("developerPayloadAndroid", parsedJson.optString("developerPayload"));
                // org.json's optString returns an empty string for missing keys, so absent
                // identifiers are sent as empty strings, not left out.
                String accountId = parsedJson.optString("obfuscatedAccountId");
                String profileId = parsedJson.optString("obfuscatedProfileId");
                AccountIdentifiers accountIdentifiers = null;
                if (accountId != null || profileId != null) {
                    accountIdentifiers = new AccountIdentifiers();
                    accountIdentifiers.a = accountId;
                    accountIdentifiers.b = profileId;
                }
                if (accountIdentifiers != null) {
                    purchaseJson.put("obfuscatedAccountIdAndroid", accountIdentifiers.a);
                    purchaseJson.put("obfuscatedProfileIdAndroid", accountIdentifiers.b);
                }
                EventSender sender = billingPlugin.channel;
                Checks.checkNotNull(sender);
                sender.send("purchase-updated", purchaseJson.toString());
            }
        } catch (JSONException e) {
            EventSender sender = billingPlugin.channel;
            Checks.checkNotNull(sender);
            sender.send("purchase-error", e.getMessage());
        }
    }

    /**
     * Kind and target are stored as given; nothing checks that target's type matches kind until a
     * method casts it.
     */
    public ChannelHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
