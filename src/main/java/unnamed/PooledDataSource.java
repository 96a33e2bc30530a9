package unnamed;

import java.sql.SQLException;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

import org.sqlite.SQLiteConfig;

/**
 * 提供池化连接的 SQLite 数据源。
 */
public class PooledDataSource extends SQLiteDataSource implements ConnectionPoolDataSource {

    public PooledDataSource() {}

    public PooledDataSource(SQLiteConfig config) {
        super(config);
    }

    /**
     * 获取一个不指定用户名和密码的池化连接。
     *
     * @return 池化连接
     */
    @Override
    public PooledConnection getPooledConnection() throws SQLException {
        return getPooledConnection(null, null);
    }

    /**
     * 用给定的用户名和密码打开连接，并包装为池化连接。
     *
     * @param user 用户名
     * @param password 密码
     *
     * @return 池化连接
     *
     * @throws SQLException 连接失败时抛出异常
     */
    @Override
    public PooledConnection getPooledConnection(String user, String password)
            throws SQLException {
        return new PooledConnectionImpl(getConnection(user, password));
    }
}
