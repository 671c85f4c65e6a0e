package com.bridetra.platform.single.db;

import android.database.sqlite.SQLiteStatement;

/**
 * bindString rejects null, which is why the null check comes first.
 */
public class StatementBinder {

	/** Binds value at index, or NULL when value is null. */
	public static void bind(SQLiteStatement statement, int index, String value) {
		if (value == null) {
			statement.bindNull(index);
		} else {
			statement.bindString(index, value);
		}
	}
}
