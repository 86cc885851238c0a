package sqlite;

import android.database.sqlite.SQLiteStatement;

import k7.StatementAdapter;
import o7.Record;

/**
 * Adapts an Android SQLiteStatement to the StatementAdapter base and the Record interface by
 * forwarding insert and update-or-delete execution to that statement.
 */
public final class SqliteStatementWrapper extends StatementAdapter implements Record {

  public final SQLiteStatement statement;

  public SqliteStatementWrapper(SQLiteStatement statement) {
    super(statement);
    this.statement = statement;
  }

  @Override
  public final long executeInsert() {
    // Returns the new row ID, or -1 if the insert fails.
    return statement.executeInsert();
  }

  @Override
  public final int executeUpdateDelete() {
    // Returns the number of rows the statement changed.
    return statement.executeUpdateDelete();
  }
}
