/*
 * Robolectric tests of the question flow. QuestionActivity shows a stored question, records the
 * chosen answer through AnswerRepository and closes. The tenth answer stores a Level and opens the
 * score screen in MainActivity with its count, level number, average and progress bar. Sharing
 * from that screen sends a JPEG screenshot through a content URI.
 */
package synetor.app.visitor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.navigation.Navigation;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import synetor.app.visitor.controller.main.MainActivity;
import synetor.app.visitor.model.Answer;
import synetor.app.visitor.model.Level;
import synetor.app.visitor.model.Question;
import synetor.app.visitor.repository.AnswerRepository;
import synetor.app.visitor.repository.LevelRepository;
import synetor.app.visitor.repository.QuestionRepository;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads the same database the screens write, so counts and averages reflect the clicks.
     */
    AnswerRepository answers = new AnswerRepository(app);

    /**
     * The screen takes the question id and its type from the "id" and "type" extras.
     */
    private QuestionActivity open(int id, int type) {
        Intent intent = new Intent(app, QuestionActivity.class).putExtra("id", id).putExtra("type", type);
        return Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each listed view, when clicked, must start SettingsActivity.
     */
    private void assertOpensSettings(Activity activity, int... views) {
        for (int view : views) {
            activity.findViewById(view).performClick();
            assertEquals(SettingsActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void questionScreenShowsTheQuestionAndRecordsEachAnswer() {
        int[] buttons = {R.id.yes, R.id.mybe, R.id.no};
        for (int i = 0; i < buttons.length; i++) {
            // Ids 5, 6 and 7 with types 1, 2 and 2; each type gives the yes and no buttons their
            // own pair of labels.
            int id = 5 + i, type = i == 0 ? 1 : 2;
            Question question = new QuestionRepository(app).findQuestion(id);
            QuestionActivity screen = open(id, type);
            assertEquals(question.getTitle(), text(screen, R.id.title));
            assertEquals(question.getDesciption(), text(screen, R.id.description));
            assertEquals(type == 1 ? "ملتزم" : "نعم", text(screen, R.id.yes));
            assertEquals(type == 1 ? "غير ملتزم" : "لا", text(screen, R.id.no));
            screen.findViewById(buttons[i]).performClick();
            // Each of the three buttons closes the screen after recording its answer.
            assertTrue(screen.isFinishing());
        }
        // Relies on the answer table being empty at the start of the test.
        assertEquals(3, (int) answers.answer_count());
        // The mean of the three degrees times ten: (10+8+5)/3*10 is about 76.67.
        assertEquals((10 + 8 + 5) / 3.0 * 10, answers.answers_ave(), 1e-9);
        assertOpensSettings(open(1, 1), R.id.txt_setting, R.id.btn_setting2);
    }

    @Test
    public void tenthAnswerAddsALevelAndOpensTheScoreScreen() {
        Intent score = new Intent(app, MainActivity.class).putExtra("pass", 1);
        // With no answers the score screen shows "0.0 % ".
        assertEquals("0.0 % ", text(Robolectric.buildActivity(MainActivity.class, score).setup().get(), R.id.txt_ave));
        // Nine answers of degree 5, so the click below is the tenth.
        for (int i = 0; i < 9; i++) answers.add_answer(new Answer(5, "2026-01-01 10:00:00"));
        QuestionActivity screen = open(1, 1);
        screen.findViewById(R.id.yes).performClick();
        LevelRepository levels = new LevelRepository(app);
        assertEquals(1, (int) levels.getAllLevel());
        Level level = levels.getLevelInfo(1);
        assertEquals("بارك الله فيك", level.getTitle());
        // (9*5+10)/10*10 = 55, which also shows the yes button of a type 1 question stores degree
        // 10.
        assertEquals(55.0, Double.parseDouble(level.getAverage()), 1e-9);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // pass=1 makes MainActivity open on nav_rate_off instead of its main page.
        assertEquals(1, next.getIntExtra("pass", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(R.id.nav_rate_off, Navigation.findNavController(main, R.id.nav_host_fragment)
                .getCurrentDestination().getId());
        assertEquals("10 سؤال ", text(main, R.id.txt_number_of_question));
        assertEquals("1", text(main, R.id.txt_level_number));
        assertEquals("55.0 % ", text(main, R.id.txt_ave));
        // The progress bar holds the average as a whole number.
        assertEquals(55, ((ProgressBar) main.findViewById(R.id.pBar)).getProgress());
        assertOpensSettings(main, R.id.li_setting, R.id.txt_setting, R.id.btn_setting2);
    }

    @Test
    public void shareSendsAJpegOfTheScoreThroughTheFileProvider() throws Exception {
        answers.add_answer(new Answer(10, "2026-01-01 10:00:00"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("pass", 1)).setup().get();
        Button share = main.findViewById(R.id.btn_share);
        share.performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Without this flag the receiving app could not read the image.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://synetor.app.visitor.provider/screenshots/screenshotCUSTOM.jpg", image.toString());
        // The URI's last segment is the file name, looked up in the app's external pictures folder
        // that ScreenshotUtils writes to.
        File stored = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), image.getLastPathSegment());
        try (InputStream in = new FileInputStream(stored)) {
            byte[] start = new byte[2];
            assertEquals(2, in.read(start));
            // JPEG files begin with bytes FF D8, so the saved screenshot was compressed as JPEG.
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, start);
        }
    }
}
