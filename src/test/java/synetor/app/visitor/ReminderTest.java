/*
 * Robolectric tests of the reminder. MainActivity schedules a repeating PendingIntent; sending it
 * posts one notification for a question on its type's channel, marks that question used today and
 * starts MyService. Nothing is posted when switched off or when the current hour is outside the
 * window, and the random pick favours the least recently used question.
 */
package synetor.app.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import synetor.app.visitor.controller.main.MainActivity;
import synetor.app.visitor.database.DatabaseAdapter;
import synetor.app.visitor.model.Question;
import synetor.app.visitor.repository.QuestionRepository;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * Fixed when the test is built; window bounds and last_use stamps are compared against these.
     */
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private PendingIntent scheduledReminder() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Clearing the services MainActivity started lets the later check see only the one the
        // reminder starts.
        shadowOf(app).clearStartedServices();
        return shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
    }

    /**
     * Opens, runs one statement and closes, so a repository built afterwards sees the change.
     */
    private void sql(String sql) {
        DatabaseAdapter db = new DatabaseAdapter(app);
        db.open();
        db.execute(sql);
        db.close();
    }

    @Test
    public void alarmPostsAQuestionOnItsTypesChannel() throws Exception {
        // A window from the hour before to the hour after puts the current hour inside.
        prefs.edit().putString("time1", String.valueOf(hour - 1)).putString("time2", String.valueOf(hour + 1)).commit();
        PendingIntent reminder = scheduledReminder();
        for (int type = 1; type <= 2; type++) {
            // Giving every question the same type makes the channel known whichever question is
            // picked.
            sql("UPDATE question SET type = " + type);
            reminder.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, shadowOf(notifications).getAllNotifications().size());
            Notification posted = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals(type == 1 ? "ch1" : "ch2", posted.getChannelId());

            Intent open = shadowOf(posted.contentIntent).getSavedIntent();
            assertEquals(QuestionActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(type, open.getIntExtra("type", 0));
            Question question = new QuestionRepository(app).findQuestion(open.getIntExtra("id", 0));
            // The notification title carries the question's description, and its text the title.
            assertEquals(question.getDesciption(), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(question.getTitle(), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertTrue(question.getLast_use().startsWith(today));
            assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            // Cancelling keeps the count at one for the next type.
            notifications.cancelAll();
        }
    }

    @Test
    public void noReminderWhenSwitchedOffOrOutsideTheHours() throws Exception {
        PendingIntent reminder = scheduledReminder();
        // Switched off with the widest window, -1 to 24, must post nothing.
        prefs.edit().putBoolean("Noti", false).putString("time1", "-1").putString("time2", "24").commit();
        reminder.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Switched on, but with both bounds at the current hour, must also post nothing, so the
        // current hour does not count as inside a window that starts and ends on it.
        prefs.edit().putBoolean("Noti", true).putString("time1", String.valueOf(hour)).putString("time2", String.valueOf(hour)).commit();
        reminder.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void theLeastRecentlyUsedOfThePickedQuestionsIsReturnedAndMarkedUsed() {
        // Only questions 1 and 2 remain, and question 1 is always the older.
        sql("DELETE FROM question WHERE id > 2");
        QuestionRepository questions = new QuestionRepository(app);
        int older = 0;
        for (int round = 0; round < 20; round++) { // four random picks of two questions miss the older one once in 16
            // Reset each round because every pick stamps today on the question it returns.
            sql("UPDATE question SET last_use = '2019-01-01 00:00:00' WHERE id = 1");
            sql("UPDATE question SET last_use = '2021-01-01 00:00:00' WHERE id = 2");
            Question picked = questions.getRanadomQuestion();
            if (picked.getId() == 1) older++;
            assertTrue(questions.findQuestion(picked.getId()).getLast_use().startsWith(today));
        }
        // Over twenty rounds the expected number of older picks is 20*15/16 = 18.75, well above
        // the required more than 10.
        assertTrue(older > 10);
    }
}
