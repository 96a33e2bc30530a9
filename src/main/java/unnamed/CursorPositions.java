package unnamed;

public final class CursorPositions {

  public static boolean isFirst(PositionedCursor cursor) {
    return cursor.getPosition() == 0 && cursor.getCount() != 0;
  }

  public static boolean isLast(PositionedCursor cursor) {
    int count = cursor.getCount();
    return cursor.getPosition() == count - 1 && count != 0;
  }

  public static boolean isBeforeFirst(PositionedCursor cursor) {
    int count = cursor.getCount();
    if (count == 0) {
      return true;
    }

    return cursor.getPosition() == -1;
  }

  public static boolean isAfterLast(PositionedCursor cursor) {
    int count = cursor.getCount();
    if (count == 0) {
      return true;
    }

    return cursor.getPosition() == cursor.getCount();
  }

  public static boolean moveToNext(PositionedCursor cursor) {
    return cursor.moveToPosition(cursor.getPosition() + 1);
  }

  public static boolean moveToPrevious(PositionedCursor cursor) {
    return cursor.moveToPosition(cursor.getPosition() - 1);
  }

  public static boolean moveToFirst(PositionedCursor cursor) {
    return cursor.moveToPosition(0);
  }

  public static boolean moveToLast(PositionedCursor cursor) {
    return cursor.moveToPosition(cursor.getCount() - 1);
  }
}
