/*
 * Lazily creates one Room StatDatabase per process and hands out the database and its StatDao.
 * getDatabase builds the holder on first use under a class lock. The constructor takes the context
 * from the AppConfig service, so that service must be registered before the first call.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.talratra.guang.statistics.cache.repository.StatDatabase;

/**
 * 数据库持有者，使用双重检查锁定的单例模式确保线程安全。
 */
public class StatDatabaseHolder {

    // 数据库实例
    private final StatDatabase database;

    // 单例实例
    private static volatile StatDatabaseHolder instance;

    /**
     * The database name is a decoded prefix plus the process name after two regex replacements. It
     * falls back to the package name when no process name is found, so processes with different
     * names get separate database files.
     */
    private StatDatabaseHolder() {
        AppConfig config = ServiceLocator.getService(AppConfig.class);
        Context context = config.getAppContext();
        String packageName = AppHelper.getProcessName(context);
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        packageName = packageName.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""))
                .replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
        // 创建统计缓存数据库实例
        database = Room.databaseBuilder(
                context,
                StatDatabase.class,
                StringDecoder.decode("") + packageName
        ).build();
    }

    /**
     * 获取StatDao实例的便捷方法
     *
     * @return StatDao实例
     */
    public static StatDao getStatDao() {
        long startTime = System.currentTimeMillis();
        try {
            // Goes through getDatabase, so a first call here also triggers creation of the
            // database.
            return getDatabase().statDao();
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509997387L) {
                System.out.println((endTime - startTime) + "");
            }
        }
    }

    /**
     * 处理数据库实例的获取
     * 使用双重检查锁定模式实现线程安全的单例
     *
     * @return 统计数据库实例
     */
    public static StatDatabase getDatabase() {
        long startTime = System.currentTimeMillis();
        try {
            // The volatile field and the second check inside the lock make only one thread
            // construct the holder, while later calls skip the lock.
            if (instance == null) {
                synchronized (StatDatabaseHolder.class) {
                    if (instance == null) {
                        instance = new StatDatabaseHolder();
                    }
                }
            }

            return instance.database;
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509997387L) {
                System.out.println((endTime - startTime) + "");
            }
        }
    }
}
