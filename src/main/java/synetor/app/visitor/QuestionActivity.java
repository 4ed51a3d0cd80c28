/*
 * Shows one question loaded by id and records the user's self-rating as a score of 10, 8 or 5, one
 * per button. Each answer is stored with a timestamp. Whenever the repository's answer count
 * reaches a multiple of ten, the repository average is saved as a new level and the main screen is
 * opened with pass=1. The activity finishes after any answer, and two controls open the settings
 * screen.
 */
package synetor.app.visitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import synetor.app.visitor.controller.main.MainActivity;
import synetor.app.visitor.model.Answer;
import synetor.app.visitor.model.Level;
import synetor.app.visitor.model.Question;
import synetor.app.visitor.repository.AnswerRepository;
import synetor.app.visitor.repository.LevelRepository;
import synetor.app.visitor.repository.QuestionRepository;

public class QuestionActivity extends AppCompatActivity {
    TextView title;
    TextView description;
    Button yes;
    Button mybe;
    Button no;
    /**
     * Selects the button labels: 1 gives the commitment wording, and any other value gives the
     * plain yes/no wording.
     */
    Integer type = 1;
    Question question;
    Integer id;
    private LinearLayout li_shape1;
    private  LinearLayout li_shape2;
    private LinearLayout li_shape3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        Intent myIntent = getIntent();
        // Both extras default to 1 when missing, so a bare launch shows question 1 with the type-1
        // labels.
        id = myIntent.getIntExtra("id",1);
        type = myIntent.getIntExtra("type",1);
        // Order matters: type must be read before __Declaration sets the labels, and both view
        // lookups must finish before __animation starts animations on those views.
        __Declaration();
        __refrenece();
        __animation();
        QuestionRepository questionRepository = new QuestionRepository(this);
        question = questionRepository.findQuestion(id);
        title.setText(question.getTitle());
        description.setText(question.getDesciption());
        final TextView textView = (TextView) findViewById(R.id.txt_setting);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                __show();
            }
        });
        Button button = (Button) findViewById(R.id.btn_setting2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                __show();
            }
        });
    }
    private void __show () {
        Intent myIntent = new Intent(this, SettingsActivity.class);
        startActivity(myIntent);
    }
    /**
     * Each view gets its own Animation instance loaded from rotate_out, and the title runs the
     * fade resource.
     */
    private void  __animation () {
        Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.rotate_out);
        li_shape1.startAnimation(animation1);

        Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.rotate_out);
        li_shape2.startAnimation(animation2);

        Animation animation3 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.rotate_out);
        li_shape3.startAnimation(animation3);
        Animation animation4 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade);
        title.startAnimation(animation4);
    }
    private void __refrenece () {
        li_shape1=(LinearLayout)findViewById(R.id.li_shape1);
        li_shape2=(LinearLayout)findViewById(R.id.li_shape2);
        li_shape3=(LinearLayout)findViewById(R.id.li_shape3);
    }
    private void __Declaration () {
        title= (TextView)findViewById(R.id.title);
        description= (TextView)findViewById(R.id.description);
        yes= (Button)findViewById(R.id.yes);
        mybe= (Button)findViewById(R.id.mybe);
        no= (Button)findViewById(R.id.no);
        if (type==1) {
            yes.setText("ملتزم");
            no.setText("غير ملتزم");
        }else {
            yes.setText("نعم");
            no.setText("لا");
        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scores per button are 10, 8 and 5, and put_digree finishes the activity itself.
                put_digree(10);
                finish();
            }
        });
        mybe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                put_digree(8);
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                put_digree(5);
            }
        });

    }
    /**
     * Example: if answer_count returns 10 after this add, 10 % 10 == 0, so a level holding the
     * congratulation title and the average as a string is saved. MainActivity is then started with
     * pass=1, which makes it navigate to the rating destination.
     */
    private void put_digree (Integer degree) {
        AnswerRepository answerRepository = new AnswerRepository(this);
        answerRepository.add_answer(new Answer(degree,getCurrentDate()));
        if(answerRepository.answer_count()%10 == 0) {
            LevelRepository levelRepository = new LevelRepository(this);
            double average = answerRepository.answers_ave();
            Level level = new Level();
            level.setTitle("بارك الله فيك");
            level.setAverage(String.valueOf(average));
            levelRepository.add_new_level(level);
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("pass", 1);
            startActivity(i);
        }
    // Runs on both paths, so the question screen closes whether or not the main screen was opened.
    finish();
    }
    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss in the device's default time zone and
     * locale.
     */
    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        final String strDateFormat = "yyyy-MM-dd HH:mm:ss";
        DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
        String formattedDate= dateFormat.format(calendar.getTime());
        return  formattedDate;
    }
}
