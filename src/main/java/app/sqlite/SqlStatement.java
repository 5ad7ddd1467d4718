/*
 * A bindable statement executed either as an update or delete, returning an int, or as an insert,
 * returning a long.
 */
package app.sqlite;

public interface SqlStatement extends BindableStatement {
    int executeUpdateDelete();
    long executeInsert();
}
