/*
 * Copies a cursor's whole result into memory as rows of strings, so the cursor can be closed at
 * once, then returns cells by row index and column name.
 */
package synetor.app.visitor.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * نتيجة استعلام: الصفوف كنصوص تقرأ برقم الصف واسم العمود
 */
public class Table {
    public final int ROWS;
    private final String[] columns;
    private final List<String[]> rows = new ArrayList<>();

    public Table(Cursor cursor) {
        columns = cursor.getColumnNames();
        while (cursor.moveToNext()) {
            String[] row = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = cursor.getString(i);
            }
            rows.add(row);
        }
        ROWS = rows.size();
    }

    /**
     * Linear search of the column names, and the first match wins; a row outside 0 to ROWS-1
     * throws from the list.
     */
    public String get(int row, String column) {
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].equals(column)) return rows.get(row)[i];
        }
        throw new IllegalArgumentException("no column " + column);
    }
}
