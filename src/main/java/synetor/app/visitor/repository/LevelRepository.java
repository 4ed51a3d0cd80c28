/*
 * Adds level rows, counts them and reads one level by id. Each call opens its own DatabaseAdapter
 * on the stored context and closes it before reading the result Table.
 */
package synetor.app.visitor.repository;

import android.content.Context;

import synetor.app.visitor.database.DatabaseAdapter;
import synetor.app.visitor.database.Table;
import synetor.app.visitor.model.Level;

public class LevelRepository {
    private Context context;

    public LevelRepository(Context context) {
        this.context = context;
    }

    public void add_new_level(Level level) {
        String sql, average, title;
        average = String.valueOf(level.getAverage());
        title = level.getTitle();
        // The number column always starts at 0 for a new level, while average and title are
        // inserted as quoted text.
        sql = "INSERT INTO level (average , title , number) values ('" + average + "' , '" + title + "' ,0)";
        DatabaseAdapter databaseAdapter = new DatabaseAdapter(context);
        databaseAdapter.open();
        databaseAdapter.execute(sql);
        databaseAdapter.close();
    }
    public Integer getAllLevel(){
        String sql;
        sql = "SELECT * FROM level" ;
        DatabaseAdapter databaseAdapter =  new DatabaseAdapter(context);
        databaseAdapter.open();
        Table table = databaseAdapter.select(sql);
        databaseAdapter.close();
        // This returns the row count of the level table, not the levels themselves.
        return table.ROWS;
    }
    public Level getLevelInfo(Integer id){
        Level level = new Level();
        String sql;
        // The id is concatenated directly into the WHERE clause.
        sql =  "SELECT * FROM level WHERE id = " + id +" " ;
        DatabaseAdapter databaseAdapter = new DatabaseAdapter(context);
        databaseAdapter.open();
        Table table  = databaseAdapter.select(sql);
        databaseAdapter.close();
        // Only row 0 of the result is read, and only average and title are copied. The returned
        // Level has no id set.
        level.setAverage(table.get(0,"average"));
        level.setTitle(table.get(0,"title"));
        return  level;
    }
}
