/*
 * Chooses a question to show by drawing four random questions and keeping the one whose last_use
 * is earliest. It then stamps that question's last_use with the current time, so recently shown
 * questions lose later comparisons. Timestamps are written and parsed with the same "yyyy-MM-dd
 * HH:mm:ss" pattern, which keeps the comparison consistent. Every query opens a fresh
 * DatabaseAdapter and closes it before the Table is read.
 */
package synetor.app.visitor.repository;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import synetor.app.visitor.database.DatabaseAdapter;
import synetor.app.visitor.database.Table;
import synetor.app.visitor.model.Question;

/**
 * لكتابة استعلامت خاصة في سجل الاسئلة
 */
public class QuestionRepository {

    private Context context;

    public QuestionRepository(Context context) {
        this.context = context;
    }

    //تعطيك سؤال جديد عشوائي
    public Question getRanadomQuestion() {
        Question question;
        List<Question> list = new ArrayList<>();
        // The four draws are independent, so the same question can appear more than once among
        // them.
        list.add(oneRanadomQuestion());
        list.add(oneRanadomQuestion());
        list.add(oneRanadomQuestion());
        list.add(oneRanadomQuestion());
        // The first candidate starts as the choice, and the loop also compares it against itself,
        // which changes nothing.
        question = list.get(0);
        for(int i  = 0 ; i < list.size() ;i++){
            try {
                Date last_use = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(question.getLast_use());
                Date next_question = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(list.get(i).getLast_use());
                // A positive compareTo means the current choice was used later than this
                // candidate, so the candidate replaces it. Ties keep the earlier entry.
                if(last_use.compareTo(next_question) >0 )question = list.get(i); // اذا كان اقدم
            } catch (ParseException e) {
                 // If either last_use fails to parse, that candidate is skipped. If the current
                 // choice's value never parses, the first draw is kept.
                 e.getMessage();
            }
        }
        // The winner is stamped before being returned, so the next call sees it as freshly used.
        setAsUsed( question);
        return question;
    }
    //تضع السؤال كان وقت استخدامه الان
    public void  setAsUsed(Question question){
        Date date = new Date();
        String sql;
        // The format matches the parse pattern in getRanadomQuestion, so stored values can be
        // compared later.
        sql = "UPDATE  question SET last_use = '" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)+"' WHERE id = "+ question.getId();
        DatabaseAdapter databaseAdapter = new DatabaseAdapter(context);
        databaseAdapter.open();
        databaseAdapter.execute(sql);
        databaseAdapter.close();
    }
    //تعطيك سؤال رانادم لكنه عند طهاره ممكن يكون الاسترجاع فاشل
    private Question oneRanadomQuestion() {
        Question question;
        Table table = getAllQuestion();
        List<Integer> array_list = new ArrayList<>();
        for (int i = 0; i < table.ROWS; i++) {
            // Ids come from every row of the full question table.
            array_list.add(Integer.valueOf(table.get(i, "id")));
        }
        Integer id = getRandomElement(array_list);
        // Each draw costs two queries: one for the full table and one to look up the chosen id.
        // Four draws therefore run eight queries.
        question = findQuestion(id);
        return question;
    }
    //تعطيك عنصرا رانادم
    private int getRandomElement(List<Integer> aList) {
        Random rand = new Random();
        // nextInt(size) returns an index from 0 to size − 1. An empty list makes nextInt throw
        // IllegalArgumentException, so at least one question row must exist.
        return (aList.get(rand.nextInt(aList.size())));
    }
    //تعطيك كل الاسألة
    private Table getAllQuestion(){
        String sql;
        sql = "SELECT * FROM question";
        DatabaseAdapter databaseAdapter = new DatabaseAdapter(context);
        databaseAdapter.open();
        Table table = databaseAdapter.select(sql);
        databaseAdapter.close();
        return  table;
    }
    //تحسب عدد الاسئلة
    public Integer getQuestionCount() {
        String sql;
        sql = "SELECT * FROM question";
        DatabaseAdapter databaseAdapter = new DatabaseAdapter(context);
        databaseAdapter.open();
        Table table = databaseAdapter.select(sql);
        databaseAdapter.close();
        return table.ROWS;
    }
    //تعيد لك سؤال وتستقبل الايدي
    public Question findQuestion(Integer id) {
        Question question = new Question();
        String sql;
        sql = "SELECT * FROM question WHERE id =" + id + " ";
        DatabaseAdapter databaseAdapter = new DatabaseAdapter(context);
        databaseAdapter.open();
        Table table = databaseAdapter.select(sql);
        databaseAdapter.close();
        // Every field comes from row 0, and type and id must be integer text for Integer.valueOf
        // to succeed.
        question.setDesciption(table.get(0, "description"));
        question.setTitle(table.get(0, "title"));
        question.setType(Integer.valueOf(table.get(0, "type")));
        question.setLast_use(table.get(0,"last_use"));
        question.setId(Integer.valueOf(table.get(0, "id")));
        return question;
    }

}
