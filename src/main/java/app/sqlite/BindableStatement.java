/*
 * Binds parameter values into a statement by position, with one setter per SQLite storage type
 * plus NULL. Being Closeable, it is closed after use.
 */
package app.sqlite;

import java.io.Closeable;

public interface BindableStatement extends Closeable {
    void bindString(int index, String value);
    void bindLong(int index, long value);
    void bindBlob(int index, byte[] value);
    void bindNull(int index);
    void bindDouble(int index, double value);

}
