/*
 * Stores answer records and reports how many there are and their average degree scaled by ten.
 * Each method builds its SQL, opens a new DatabaseAdapter on the stored context, runs the query,
 * and closes the adapter before reading the returned Table, so no connection is held between
 * calls.
 */
package synetor.app.visitor.repository;

import android.content.Context;

import synetor.app.visitor.database.DatabaseAdapter;
import synetor.app.visitor.database.Table;
import synetor.app.visitor.model.Answer;

public class AnswerRepository {
    private Context context;

    public AnswerRepository(Context context) {
        this.context = context;
    }

    public boolean add_answer(Answer answer) {
        String sql,degree,datetime;
        degree = String.valueOf(answer.getDegree());
        datetime = String.valueOf(answer.getDatetime());
        // Both values go into the statement as quoted text produced by String.valueOf.
        sql = "INSERT  INTO answer (degree , datetime) values('" + degree + "' , '" + datetime + "')";
        DatabaseAdapter databaseAdapter = new DatabaseAdapter(context);
        databaseAdapter.open();
        databaseAdapter.execute(sql);
        databaseAdapter.close();
        // The result is true whenever execute returns without throwing; nothing from the database
        // is checked.
        return true;
    }

    public Integer answer_count() {
        String sql;
        sql = "SELECT * FROM answer";
        DatabaseAdapter databaseAdapter = new DatabaseAdapter(context);
        databaseAdapter.open();
        Table table = databaseAdapter.select(sql);
        databaseAdapter.close();
        // The count is the number of rows returned by selecting the whole table.
        return table.ROWS;
    }

    //معدل الدرجات مضروبا في 10
    public double answers_ave() {
        String sql;
        sql = "SELECT * FROM answer";
        DatabaseAdapter databaseAdapter = new DatabaseAdapter(context);
        databaseAdapter.open();
        Table table = databaseAdapter.select(sql);
        databaseAdapter.close();
        // With no rows this returns 0 rather than dividing by a row count of zero.
        if (table.ROWS == 0) return 0; // no answers yet
        double answer_ave = 0;
        for (int i = 0; i < table.ROWS; i++) {
            // Each degree must be integer text, or Integer.valueOf throws NumberFormatException.
            Integer degree = Integer.valueOf(table.get(i, "degree"));
            answer_ave += degree;
        }
        // Example: degrees 3, 4 and 5 give a sum of 12, then 12 / 3 = 4.0, and 4.0 × 10 = 40.0.
        return (answer_ave / table.ROWS) * 10.0;
    }
}
