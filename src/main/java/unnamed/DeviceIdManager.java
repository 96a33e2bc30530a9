/*
 * Looks up a device query ID and a device label through Main at startup and hands each result to
 * code that is waiting for it. init stores the context, restores a saved store id, starts Main
 * with the config's token, and then starts two callback-driven lookups, requestQueryId and
 * fetchDeviceLabel. The query ID result is checked for usability and may switch the user store and
 * bind the ID remotely. After that the manager is marked initialized and queued tasks run. The
 * label result is cached and flushes queued label callbacks. resumePending finishes a bind that
 * was deferred because no user info existed yet.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class DeviceIdManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built object.
     */
    private static volatile DeviceIdManager instance;
    private Context context;
    /**
     * Holds a query ID whose remote bind switchUser deferred because no user info existed;
     * resumePending consumes and clears it.
     */
    private String pendingId;
    /**
     * Counts unusable query ID results and is never reset, so over the manager's lifetime at most
     * one retry request is sent.
     */
    private int retryCount = 0;
    /**
     * Becomes true once handleQueryResult finishes without retrying; runWhenReady reads it to
     * choose between running a task now and queuing it.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Null means no label has arrived yet; addIdCallback relies on this to decide whether to
     * answer at once or queue the callback.
     */
    private volatile String deviceLabel = null;
    /**
     * Copy-on-write lists let result handlers iterate while other threads add entries, without a
     * ConcurrentModificationException.
     */
    private List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    private List<ResultCallback3<String>> pendingCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Runs on a successful bind response and persists queryId into a PrefStore; the JSON response
     * itself is not read.
     */
    private void reportResult(String queryId,
                              JSONObject json) {
        long t0 = System.currentTimeMillis();
        PrefStore store = new PrefStore(context,
                StringDecoder.decode(""));
        store.putString(StringDecoder.decode(""), queryId);
        AdLogger.i(StringDecoder.decode(""),
                StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1734509991860L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Asks UserService to bind queryId. Success goes to reportResult, and failure only logs the
     * error's network response.
     */
    private void fetchRemote(String queryId) {
        long t0 = System.currentTimeMillis();
        ServiceLocator
                .getService(UserService.class)
                .requestBindByCode(queryId, json -> reportResult(queryId, json), error -> {
                    long t1 = System.currentTimeMillis();
                    AdLogger.i(StringDecoder.decode(""),
                            StringDecoder.decode("") + error.networkResponse);
                    long elapsed = System.currentTimeMillis() - t1;
                    if (elapsed > 1734509991860L) {
                        System.out.println(elapsed + "");
                    }
                });
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1734509991860L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Only an ID that differs from the current session id leads to a store switch and bind. An
     * equal ID only logs a warning.
     */
    private void switchUser(String queryId) {
        long t0 = System.currentTimeMillis();
        if (!queryId.equals(AppSdk.getConfig().getSessionId())) {
            AppContext.switchStore(queryId);
            UserService provider = ServiceLocator
                    .getService(UserService.class);
            // Without user info the bind cannot proceed, so the ID is parked in pendingId until
            // resumePending is called.
            if (provider.getUserInfo() == null) {
                pendingId = queryId;
                AdLogger.w(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed > 1734509991860L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            fetchRemote(queryId);
        } else {
            AdLogger.w(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1734509991860L) {
            System.out.println(elapsed + "");
        }
    }

    private void fetchDeviceLabel() {
        long t0 = System.currentTimeMillis();
        // Records a monotonic start time, unaffected by wall-clock changes, so onDeviceLabel can
        // report how long the lookup took.
        long start = SystemClock.elapsedRealtime();
        Main.getDeviceLabel(1, value -> onDeviceLabel(start, value));
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1734509991860L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds the check value passed to Main.getQueryID. It computes a CRC32 (a value from 0 to
     * 2^32-1) over the default-charset bytes of secret plus unique id, formats and lowercases it,
     * then prepends it to that same text. Any exception yields null, which is then passed on as
     * the checksum.
     */
    private String buildChecksum() {
        long t0 = System.currentTimeMillis();
        try {
            String tag = AppSdk.getSecret()
                    + AppSdk.getUniqueId(context);
            CRC32 c = new CRC32();
            c.update(tag.getBytes());
            String hex = String.format(StringDecoder.decode(""),
                    c.getValue()).toLowerCase();
            String result = hex + tag + StringDecoder.decode("");
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1734509991860L) {
                System.out.println(elapsed + "");
            }
            return result;
        } catch (Exception e) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1734509991860L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
    }

    /**
     * Receives Main's query ID. It decides whether the ID is usable, then either retries, falls
     * back, or switches user, and then releases all waiters.
     */
    private void handleQueryResult(long start,
                                   String queryId) {
        long t0 = System.currentTimeMillis();
        boolean hasValue = true;
        if (TextUtils.isEmpty(queryId)) {
            hasValue = false;
        } else {
            // Trim removes only leading and trailing whitespace. " 000 " counts as unusable, but
            // "0 0" and "0a0" count as usable because an inner space or letter is not '0'.
            char[] chars = queryId.trim().toCharArray();
            hasValue = false;
            for (char c : chars) {
                if (c != '0') {
                    hasValue = true;
                    break;
                }
            }
        }
        AdLogger.i(StringDecoder.decode(""),
                StringDecoder.decode("") + queryId);
        if (!hasValue) {
            String fallback = StringDecoder.decode("");
            AdLogger.d(StringDecoder.decode(""), fallback);
            // The fallback ID is saved only in debug builds with a live network connection.
            if (AppSdk.isDebug()
                    && DeviceInfo2.isNetworkConnected(context)) {
                DeviceStore.saveDeviceId(context, fallback, true);
            }
            // An empty or all-zero ID is requested again once
            retryCount = retryCount + 1;
            // The first failure gives retryCount 1, so the method retries and returns without
            // setting initialized or calling any callback. The second failure gives 2 and falls
            // through with hasValue false.
            if (retryCount <= 1) {
                requestQueryId();
                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed > 1734509991860L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        } else {
            AdLogger.i(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            switchUser(queryId);
        }
        // start comes from the request that produced this result, so after a retry the duration
        // covers only the second request.
        long duration = SystemClock.elapsedRealtime() - start;
        AdLogger.i(StringDecoder.decode(""),
                StringDecoder.decode("") + duration + StringDecoder.decode(""));
        Tracker.track(StringDecoder.decode(""),
                AppSdk.getConfig().getSessionId(), duration);
        // Set before queued tasks run, so tasks submitted from inside them run immediately instead
        // of being queued again.
        initialized.set(true);
        ResultCallback4 callback = AppSdk.getConfig().getAdCallback();
        if (callback != null) {
            // Receives false when both attempts produced an unusable ID.
            callback.onResult(hasValue,
                    AppSdk.getConfig().getSessionId());
        }
        if (pendingTasks.size() > 0) {
            // Queued tasks run on whichever thread delivers this result, in the order they were
            // added, and the list is then cleared so none runs twice.
            for (Runnable task : pendingTasks) {
                task.run();
            }
            pendingTasks.clear();
        }
        AdLogReporter.logAccountId(hasValue);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1734509991861L) {
            System.out.println(elapsed + "");
        }
    }

    private void requestQueryId() {
        long t0 = System.currentTimeMillis();
        // A fresh start time is taken on each call, including the retry.
        long qs = SystemClock.elapsedRealtime();
        Main.getQueryID(context, AppSdk.getAppKey(),
                buildChecksum(), 1,
                queryId -> handleQueryResult(qs, queryId));
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1734509991860L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Caches the label, even an empty one, so later addIdCallback calls answer at once. Emptiness
     * only changes the log text.
     */
    private void onDeviceLabel(long start, String value) {
        long t0 = System.currentTimeMillis();
        deviceLabel = value;
        long duration = SystemClock.elapsedRealtime() - start;
        boolean empty = isEmptyResult(value);
        String msg = StringDecoder.decode("")
                + StringDecoder.decode(empty ? "" : "")
                + StringDecoder.decode("") + value + StringDecoder.decode("")
                + duration + StringDecoder.decode("");
        AdLogger.e(StringDecoder.decode(""), msg);
        Tracker.track(StringDecoder.decode(""), value, duration);
        if (pendingCallbacks.size() > 0) {
            // Each queued callback gets the same value once. Clearing afterwards keeps later
            // labels from reaching them again.
            for (ResultCallback3<String> cb : pendingCallbacks) {
                cb.onSuccess(value);
            }
            pendingCallbacks.clear();
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1734509991860L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Treats null, an empty string, or one fixed decoded marker string as an empty label.
     */
    private boolean isEmptyResult(String value) {
        long t0 = System.currentTimeMillis();
        boolean result = TextUtils.isEmpty(value)
                || StringDecoder.decode("").equals(value);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1734509991860L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public static DeviceIdManager getInstance() {
        long t0 = System.currentTimeMillis();
        DeviceIdManager local = instance;
        DeviceIdManager resultInstance;
        if (local == null) {
            synchronized (DeviceIdManager.class) {
                try {
                    // Re-reading inside the lock ensures two threads that both saw null create
                    // only one instance.
                    local = instance;
                    if (local == null) {
                        instance = new DeviceIdManager();
                    }
                } catch (Throwable t) {
                    long elapsed = System.currentTimeMillis() - t0;
                    if (elapsed > 1734509991860L) {
                        System.out.println(elapsed + "");
                    }
                    throw t;
                }
            }
        }
        resultInstance = instance;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1734509991860L) {
            System.out.println(elapsed + "");
        }
        return resultInstance;
    }

    public void init(Application app,
                     AdConfig cfg) {
        long t0 = System.currentTimeMillis();
        // Without a token, init reports failure with a null session id and returns before the
        // context is set or any lookup starts. initialized then stays false and runWhenReady keeps
        // queuing.
        String token = cfg.getDescriptionOrDefault();
        if (TextUtils.isEmpty(token)) {
            ResultCallback4 callback2 = cfg.getAdCallback();
            if (callback2 != null) {
                callback2.onResult(false, null);
            }
            AdLogger.w(null, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1734509991860L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        context = app;
        PrefStore prefs = new PrefStore(app, StringDecoder.decode(""));
        // Switching to the saved store before Main.init lets the previously bound ID take effect
        // before the new lookups start.
        String id = prefs.getString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(id)) {
            AppContext.switchStore(id);
        }
        Main.init(app, token);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        // Both lookups start back to back; this code does not fix which of their callbacks arrives
        // first.
        requestQueryId();
        fetchDeviceLabel();
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1734509991860L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Call once user info becomes available. Clearing pendingId makes sure the deferred bind is
     * sent only once.
     */
    public void resumePending() {
        long t0 = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pendingId)) {
            fetchRemote(pendingId);
            pendingId = null;
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1734509991860L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * If the label has already arrived, the callback runs on the caller's thread before this
     * method returns; otherwise onDeviceLabel runs it later.
     */
    public void addIdCallback(ResultCallback3<String> callback) {
        long t0 = System.currentTimeMillis();
        if (deviceLabel != null) {
            if (callback != null) {
                callback.onSuccess(deviceLabel);
            }
        } else {
            pendingCallbacks.add(callback);
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1734509991860L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs the task at once after the query ID result has been handled; otherwise it is queued for
     * handleQueryResult to run.
     */
    public void runWhenReady(Runnable task) {
        long t0 = System.currentTimeMillis();
        if (initialized.get()) {
            if (task != null) {
                task.run();
            }
        } else {
            pendingTasks.add(task);
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1734509991860L) {
            System.out.println(elapsed + "");
        }
    }
}
