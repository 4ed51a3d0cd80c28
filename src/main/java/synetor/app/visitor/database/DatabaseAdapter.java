/*
 * Opens the local SQLite database. On first creation it builds the database by running the SQL
 * script from the assets one statement at a time. It then runs raw statements and queries,
 * returning each query's rows as a Table.
 */
package synetor.app.visitor.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * قاعدة البيانات المحلية: تنشأ عند اول فتح من الملف database.sql في الاصول
 */
public class DatabaseAdapter extends SQLiteOpenHelper {
    private final Context context;
    private SQLiteDatabase db;

    public DatabaseAdapter(Context context) {
        super(context, "visitor.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("database.sql")) {
            // \A matches only the input start, so next() returns the whole file as one token.
            String script = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Splits where a semicolon is followed by optional whitespace and a newline, so
            // "CREATE ...;\nINSERT ...;\n" gives two statements; blank pieces are skipped.
            for (String sql : script.split(";\\s*\n")) {
                if (!sql.trim().isEmpty()) db.execSQL(sql);
            }
        } catch (IOException e) {
            // Rethrown unchecked so an unreadable script stops database creation.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Must run before execute or select, since db stays null until then.
     */
    public void open() {
        db = getWritableDatabase();
    }

    public void execute(String sql) {
        db.execSQL(sql);
    }

    public Table select(String sql) {
        // Table reads every row before try-with-resources closes the cursor.
        try (Cursor cursor = db.rawQuery(sql, null)) {
            return new Table(cursor);
        }
    }
}
