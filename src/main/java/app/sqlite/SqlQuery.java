/*
 * Pairs SQL text with a callback that fills that SQL's placeholders on a given statement.
 */
package app.sqlite;

public interface SqlQuery {
    void bind(BindableStatement statement);
    String getSql();
}
