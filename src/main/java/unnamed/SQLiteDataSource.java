package unnamed;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.sqlite.SQLiteConfig;

// SQLite 的默认数据源
public class SQLiteDataSource implements DataSource {

    // DataSource interface

    private transient PrintWriter logWriter;
    private int loginTimeout = 1;
    private String urlPrefix = "jdbc:sqlite:";
    private String databaseName = "";
    private SQLiteConfig config;
    public SQLiteDataSource() {
        this.config = new SQLiteConfig();
    }

    @Override
    public PrintWriter getLogWriter() throws SQLException {
        return logWriter;
    }

    @Override
    public int getLoginTimeout() throws SQLException {
        return loginTimeout;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("getParentLogger");
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this);
    }

    @Override
    public void setLogWriter(PrintWriter out) throws SQLException {
        logWriter = out;

    }

    @Override
    public void setLoginTimeout(int seconds) throws SQLException {
        loginTimeout = seconds;
    }

    public SQLiteDataSource(SQLiteConfig config) {
        this.config = config;
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        return (T) this;
    }

    // DataSource properties

    /** Sets the database to open in read-only mode. */
    public void setReadOnly(boolean readOnly) {
        config.渆渆渆曓垜曓渆垜垜嚫(readOnly);
    }

    public void setIgnoreCase(boolean enable) {
        config.渆垜垜曓垜嚫曓渆嚫垜(enable);
    }

    /** Enables sync during checkpoint. */
    public void setCheckpointFullFsync(boolean enable) {
        config.嚫垜垜嚫垜曓渆曓(enable);
    }

    public void setTempStore(String storeType) {
        config.setTempStore(SQLiteConfig.TempStore.valueOf(storeType));
    }

    /** Enables auto indexing. */
    public void setAutoIndex(boolean enable) {
        config.渆曓垜渆(enable);
    }

    /** Enables shared cache mode. */
    public void setSharedCacheEnabled(boolean enable) {
        config.嚫渆渆曓曓曓垜嚫(enable);
    }

    public void setLockingMode(String mode) {
        config.setLockingMode(SQLiteConfig.LockingMode.valueOf(mode));
    }

    /** Sets the database busy timeout. */
    public void setBusyTimeoutMillis(int milliseconds) {
        config.嚫曓渆垜曓嚫垜(milliseconds);
    }

    /** Get name of database. */
    public String getDatabaseName() {
        return this.databaseName;
    }

    /** Sets the shared cache mode for this connection. */
    public void setSharedCache(boolean useSharedCache) {
        config.渆渆嚫曓(useSharedCache);
    }

    public void setLoadExtension(boolean enable) {
        config.嚫曓嚫渆垜垜嚫曓曓嚫(enable);
    }

    public void setBusyTimeout(int milliseconds) {
        config.曓垜嚫渆嚫曓垜嚫(milliseconds);
    }

    public void setCacheSize(int numberOfPages) {
        config.曓嚫垜曓嚫嚫曓曓(numberOfPages);
    }

    /** Enables full sync. */
    public void setFullSync(boolean enable) {
        config.曓嚫嚫渆渆嚫曓(enable);
    }

    /** Enables count changes. */
    public void setCountChanges(boolean countChanges) {
        config.嚫嚫嚫垜渆(countChanges);
    }

    /** Get JDBC URL prefix (used by this provider). */
    public String getUrlPrefix() {
        return this.urlPrefix;
    }

    public void setRecursiveTriggers(boolean value) {
        config.渆垜嚫曓嚫垜垜(value);
    }

    /** Enables or disable foreign key constraints */
    public void setForeignKeys(boolean enforce) {
        config.渆垜嚫曓嚫(enforce);
    }

    /** Sets JDBC URL prefix (used by this provider). */
    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public void setEncoding(String encoding) {
        config.setEncoding(SQLiteConfig.Encoding.getEncoding(encoding));
    }

    /**
     * Sets the date string format.
     *
     * @param dateStringFormat date format.
     */
    public void setDateFormat(String dateStringFormat) {
        config.嚫曓曓嚫曓曓嚫曓曓嚫(dateStringFormat);
    }

    /** @return Underlying JDBC configuration. */
    public SQLiteConfig getConfig() {
        return config;
    }

    public void setSynchronousMode(String mode) {
        config.setSynchronous(SQLiteConfig.SynchronousMode.valueOf(mode));
    }

    public void setTempStoreSize(int numberOfPages) {
        config.渆嚫渆嚫垜曓曓嚫渆嚫(numberOfPages);
    }

    public void setReadUncommitted(boolean useReadUncommittedIsolationMode) {
        config.嚫嚫曓垜曓垜渆渆(useReadUncommittedIsolationMode);
    }

    public void setJournalMode(String mode) {
        config.setJournalMode(SQLiteConfig.JournalMode.valueOf(mode));
    }

    /**
     * Configuration for the database that this datasource will connect to.
     *
     * @param config the config object.
     */
    public void setConfig(SQLiteConfig config) {
        this.config = config;
    }

    public void setDatabaseName(String name) {
        this.databaseName = name;
    }

    public void setPageSize(int numberOfBytes) {
        config.垜垜曓嚫(numberOfBytes);
    }

    /**
     * The default page size of a newly created database
     */
    public void setDefaultPageSize(int numberOfBytes) {
        config.渆垜渆垜曓嚫(numberOfBytes);
    }

    public void setStrictMode(boolean enforce) {
        config.曓曓渆渆曓嚫曓(enforce);
    }

    public void setTransactionTimeout(int milliseconds) {
        config.垜嚫曓嚫渆曓嚫嚫(milliseconds);
    }

    public void setTransactionMode(String mode) {
        config.嚫垜曓曓嚫渆渆(mode);
    }

    @Override
    public DatabaseConnection getConnection(String username, String password) throws SQLException {

        Properties prop = config.toProperties();
        if (username != null) {
            prop.put("user", username);
        }
        if (password != null) {
            prop.put("pass", password);
        }

        return ConnectionFactory.createConnection(urlPrefix + databaseName, prop);
    }

    /**
     * Creates a connection to the database file.
     *
     * @return Connection to the db
     * @throws SQLException if the database cannot be opened
     */
    @Override
    public Connection getConnection() throws SQLException {
        return getConnection(null, null);
    }
}
