/*
 * Queues statistics work onto a Handler and runs it one message at a time in handleMessage. The
 * public methods post init, add-stat, add-JSON-batch and flush messages, and dispatchMessage runs
 * each one against the DAO from StatDatabaseHolder. A flush counts the stored rows and, if there
 * are enough, runs call() inside a database transaction to read and delete them, then hands the
 * list to the StatRecorder. A message that fails with SQLiteDatabaseLockedException is copied,
 * wrapped in RetryWrapper and posted again later, so each case unwraps that wrapper before casting
 * its payload. Before a message is dispatched, the Room invalidation tracker's Runnable is
 * replaced once by a wrapper that logs its exceptions.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class StatTaskHandler implements Handler.Callback, Callable {
  /**
   * Values for Message.what, each handled by a case in dispatchMessage; a retried copy keeps the
   * same code.
   */
  private static final int MSG_ADD_JSON = 102;
  private static final int MSG_ADD_STAT = 104;
  private static final int MSG_FLUSH = 103;
  private static final int MSG_INIT = 101;
  private final StatRecorder recorder;
  private final ProgressCallback callback;
  private final Handler handler;
  /**
   * Set only after the tracker's Runnable is replaced; it stays false when the field was null or
   * reflection failed, so the hook is tried again on the next message.
   */
  private volatile boolean trackerHooked = false;

  public StatTaskHandler(JsonCallback jsonCallback, ProgressCallback progressCallback) {
    recorder = new StatRecorder(jsonCallback);
    callback = progressCallback;
    // The handler calls back into handleMessage on this object, so every posted message passes
    // through it.
    handler = StatUtils.createHandler(StringDecoder.decode(""), this);
  }

  private void dispatchMessage(Message message) {
    List<Stat> ss;
    long start = System.currentTimeMillis();
    Object payload = message.obj;
    switch (message.what) {
      case MSG_INIT:
        StatDatabaseHolder.getStatDao().clearAll();
        StatDatabaseHolder.getStatDao().deleteAll();
        StatUtils.log(StringDecoder.decode(""));
        break;
      case MSG_ADD_JSON:
        // The payload is a RetryWrapper when this message is a retried copy, so it is unwrapped
        // before the cast; the other cases use the same pattern.
        JSONObject jsonObject = payload instanceof RetryWrapper ? (JSONObject) ((RetryWrapper) payload).payload : (JSONObject) payload;
        ss = StatUtils.parseStats(jsonObject);
        // Nothing is inserted when the parse result is null or empty.
        if (ss != null && !ss.isEmpty()) {
          StatDatabaseHolder.getStatDao().insertAll(ss);
          StatUtils.log(StringDecoder.decode("") + ss);
        }
        break;
      case MSG_ADD_STAT:
        Stat stat = payload instanceof RetryWrapper ? (Stat) ((RetryWrapper) payload).payload : (Stat) payload;
        try {
          StatDatabaseHolder.getStatDao().insertStat(stat);
        } catch (SQLiteFullException e) {
          e.printStackTrace();
        }
        StatUtils.log(StringDecoder.decode("") + stat);
        break;
      case MSG_FLUSH:
        StatUtils.log(StringDecoder.decode(""));
        // Minimum number of stored stats needed before an upload; flush() passes 0.
        int size = payload instanceof RetryWrapper ? (Integer) ((RetryWrapper) payload).payload : (Integer) payload;
        int statsCount = 0;
        try {
          statsCount = StatDatabaseHolder.getStatDao().count();
        } catch (Exception e) {
          AdLogger.e(StringDecoder.decode(""), e);
        }
        // Progress 2 is reported whenever rows exist, even if the threshold check below then skips
        // the upload.
        if (callback != null && statsCount != 0) {
          callback.onProgress(2);
        }
        // Example: sendFlushMessage(50) with 30 rows stored stops here, while flush() with size 0
        // goes on for any non-zero count; a failed count leaves 0 and also stops here.
        if (statsCount == 0 || statsCount < size) {
          break;
        }
        AppConfig appConfig = ServiceLocator.getService(AppConfig.class);
        if (appConfig.isStatDisabled()) {
          StatUtils.log(StringDecoder.decode(""));
          break;
        }
        try {
          // Reads and removes the pending stats in one transaction via call()
          ss = (List<Stat>) StatDatabaseHolder.getDatabase().runInTransaction((Callable) this);
          // Reached only when the transaction returned; if it throws SQLiteFullException, nothing
          // is submitted.
          recorder.submit((List) ss);
          StatUtils.log(StringDecoder.decode("") + ss);
        } catch (SQLiteFullException e) {
          e.printStackTrace();
        }
    }
    long cost = System.currentTimeMillis() - start;
    if (cost > 1734509997381L) {
      System.out.println(cost + "");
    }
  }

  // A message that hit a locked database is retried after 3s; a retried one after 5s.
  private void retryMessage(Message message, SQLiteDatabaseLockedException e) {
    long start = System.currentTimeMillis();
    Object payload = message.obj;
    // An already wrapped payload means this copy has failed before.
    if (payload instanceof RetryWrapper) {
      RetryWrapper rw = (RetryWrapper) payload;
      if (rw.retryCount != 1) {
        long cost = System.currentTimeMillis() - start;
        if (cost > 1734509997381L) {
          System.out.println(cost + "");
        }
        throw e;
      } else {
        // Ends the database transaction, then posts the same wrapper again unchanged, still with
        // retryCount 1.
        StatDatabaseHolder.getDatabase().endTransaction();
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        handler.sendMessageDelayed(message, 5000L);
      }
    } else {
      // On the first failure the original payload is kept inside a wrapper marked retryCount 1, so
      // dispatchMessage can still unwrap it and the next failure takes the branch above.
      RetryWrapper wrapper = new RetryWrapper();
      wrapper.retryCount = 1;
      wrapper.payload = payload;
      message.obj = wrapper;
      AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
      handler.sendMessageDelayed(message, 3000L);
    }
    long cost = System.currentTimeMillis() - start;
    if (cost > 1734509997381L) {
      System.out.println(cost + "");
    }
  }

  // Wraps the tracker's internal Runnable so that its exceptions are logged instead of thrown.
  private void hookInvalidationTracker() {
    long start = System.currentTimeMillis();
    if (trackerHooked) {
      long cost = System.currentTimeMillis() - start;
      if (cost > 1734509997380L) {
        System.out.println(cost + "");
      }
      return;
    }
    try {
      InvalidationTracker tracker = StatDatabaseHolder.getDatabase().getInvalidationTracker();
      // The field is looked up on the tracker's runtime class by reflection; a missing field
      // throws, is caught below and leaves trackerHooked false.
      Field field = tracker.getClass().getDeclaredField(StringDecoder.decode(""));
      field.setAccessible(true);
      Runnable task = (Runnable) field.get(tracker);
      if (task != null) {
        // The lambda captures the original Runnable, so the tracker's work still runs and only its
        // exceptions are caught and logged.
        field.set(tracker, (Runnable) () -> {
          long start1 = System.currentTimeMillis();
          try {
            task.run();
          } catch (Exception e) {
            AdLogger.e(StringDecoder.decode(""), e);
          }
          long cost1 = System.currentTimeMillis() - start1;
          if (cost1 > 1734509997380L) {
            System.out.println(cost1 + "");
          }
        });
        trackerHooked = true;
      }
    } catch (Exception e) {
      AdLogger.e(StringDecoder.decode(""), e);
    }
    long cost = System.currentTimeMillis() - start;
    if (cost > 1734509997380L) {
      System.out.println(cost + "");
    }
  }

  @Override
  public Object call() throws Exception {
    long start = System.currentTimeMillis();
    List<Stat> stats = takeStats();
    long cost = System.currentTimeMillis() - start;
    if (cost > 1734509997381L) {
      System.out.println(cost + "");
    }
    return stats;
  }

  @Override
  public boolean handleMessage(Message message) {
    long start = System.currentTimeMillis();
    if (message == null) {
      long cost = System.currentTimeMillis() - start;
      if (cost > 1734509997380L) {
        System.out.println(cost + "");
      }
      // Returning false also lets the Handler run its own handleMessage, as the normal path below
      // does.
      return false;
    }
    hookInvalidationTracker();
    try {
      dispatchMessage(message);
    } catch (SQLiteDatabaseLockedException e) {
      // The message is copied because the Looper recycles the message being dispatched once this
      // method returns, and a message still in use cannot be sent again.
      retryMessage(Message.obtain(message), e);
    } catch (SQLiteFullException e) {
      // Full-disk and I/O errors are only printed, and that message is dropped.
      e.printStackTrace();
    } catch (SQLiteDiskIOException e) {
      e.printStackTrace();
    }
    long cost = System.currentTimeMillis() - start;
    if (cost > 1734509997380L) {
      System.out.println(cost + "");
    }
    return false;
  }

  public void sendInitMessage() {
    long start = System.currentTimeMillis();
    Message msg = handler.obtainMessage(MSG_INIT);
    handler.sendMessage(msg);
    long cost = System.currentTimeMillis() - start;
    if (cost > 1734509997380L) {
      System.out.println(cost + "");
    }
  }

  public void addStat(String categoryName, JSONObject properties) {
    long start = System.currentTimeMillis();
    // The Stat is built on the calling thread; only the insert runs on the handler.
    Stat stat = StatUtils.buildStat(categoryName, properties);
    Message msg = handler.obtainMessage(MSG_ADD_STAT, stat);
    handler.sendMessage(msg);
    long cost = System.currentTimeMillis() - start;
    if (cost > 1734509997380L) {
      System.out.println(cost + "");
    }
  }

  public void flush() {
    long start = System.currentTimeMillis();
    sendFlushMessage(0);
    long cost = System.currentTimeMillis() - start;
    if (cost > 1734509997380L) {
      System.out.println(cost + "");
    }
  }

  public List<Stat> takeStats() throws Exception {
    long start = System.currentTimeMillis();
    // deleteAll runs before the read within the same call.
    StatDatabaseHolder.getStatDao().deleteAll();
    List<Stat> stats;
    try {
      stats = StatDatabaseHolder.getStatDao().getAll();
    } catch (Exception e) {
      stats = new ArrayList<>();
      AdLogger.e(StringDecoder.decode(""), e);
    }
    List<String> sessionIds = new ArrayList<>();
    if (stats.isEmpty()) {
      long cost1 = System.currentTimeMillis() - start;
      if (cost1 > 1734509997380L) {
        System.out.println(cost1 + "");
      }
      return stats;
    } else {
      Iterator<Stat> iter = stats.iterator();
      while (iter.hasNext()) {
        Stat stat = iter.next();
        // One sessionId per stat, in list order, with duplicates included.
        sessionIds.add(stat.sessionId);
      }
      StatDatabaseHolder.getStatDao().deleteByKeys(sessionIds);
      long cost = System.currentTimeMillis() - start;
      if (cost > 1734509997380L) {
        System.out.println(cost + "");
      }
      return stats;
    }
  }

  public void addJsonBatch(JSONObject batch) {
    long start = System.currentTimeMillis();
    // Only the object returned by DeviceParams.optInnerObject is queued, not the batch that was
    // passed in.
    JSONObject innerBatch = DeviceParams.optInnerObject(batch);
    Message msg = handler.obtainMessage(MSG_ADD_JSON, innerBatch);
    handler.sendMessage(msg);
    long cost = System.currentTimeMillis() - start;
    if (cost > 1734509997380L) {
      System.out.println(cost + "");
    }
  }

  public void sendFlushMessage(int flushBatchSize) {
    long start = System.currentTimeMillis();
    // The int is boxed to an Integer, which the flush case unboxes.
    Message msg = handler.obtainMessage(MSG_FLUSH, flushBatchSize);
    handler.sendMessage(msg);
    long cost = System.currentTimeMillis() - start;
    if (cost > 1734509997380L) {
      System.out.println(cost + "");
    }
  }

  /**
   * Holds a payload that failed on a locked database, together with its retry count.
   */
  public static class RetryWrapper {
    public Object payload;
    public int retryCount;
  }
}
