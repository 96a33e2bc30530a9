/*
 * Static position helpers for a DownloadCursor, built only on getPosition, getCount and
 * moveToPosition, with -1 meaning before the first row and count meaning after the last.
 */
package unnamed;

import com.google.android.exoplayer2.offline.DownloadCursor;

public final class CursorPositions {

  public static boolean isFirst(DownloadCursor cursor) {
    return cursor.getPosition() == 0 && cursor.getCount() != 0;
  }

  /**
   * With three rows only position 2 is last; an empty cursor has no last row.
   */
  public static boolean isLast(DownloadCursor cursor) {
    int count = cursor.getCount();
    return cursor.getPosition() == count - 1 && count != 0;
  }

  public static boolean isBeforeFirst(DownloadCursor cursor) {
    int count = cursor.getCount();
    if (count == 0) {
      return true;
    }

    return cursor.getPosition() == -1;
  }

  /**
   * An empty cursor counts as both before the first and after the last row.
   */
  public static boolean isAfterLast(DownloadCursor cursor) {
    int count = cursor.getCount();
    if (count == 0) {
      return true;
    }

    return cursor.getPosition() == cursor.getCount();
  }

  /**
   * Success is whatever moveToPosition reports for the neighbouring index.
   */
  public static boolean moveToNext(DownloadCursor cursor) {
    return cursor.moveToPosition(cursor.getPosition() + 1);
  }

  public static boolean moveToPrevious(DownloadCursor cursor) {
    return cursor.moveToPosition(cursor.getPosition() - 1);
  }

  public static boolean moveToFirst(DownloadCursor cursor) {
    return cursor.moveToPosition(0);
  }

  public static boolean moveToLast(DownloadCursor cursor) {
    return cursor.moveToPosition(cursor.getCount() - 1);
  }
}
