package synetor.app.visitor.controller.main;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import synetor.app.visitor.App;
import synetor.app.visitor.MyService;
import synetor.app.visitor.QuestionActivity;
import synetor.app.visitor.model.Question;
import synetor.app.visitor.repository.QuestionRepository;

/**
 * Fired by the repeating alarm set in MainActivity. It posts one random question unless dateSleep
 * says to stay quiet.
 */
public class Notification_Reciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (dateSleep(context)){
            return;
        }
        QuestionRepository questionRepository = new QuestionRepository(context);
        Question question = questionRepository.getRanadomQuestion();
        Intent intent1 = new Intent(context, QuestionActivity.class);
        intent1.putExtra("id",question.getId());
        intent1.putExtra("type",question.getType());
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the question id as request code keeps one PendingIntent per question.
        // FLAG_UPDATE_CURRENT refreshes its extras when the same question comes up again.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,question.getId(),intent1,PendingIntent.FLAG_UPDATE_CURRENT );
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // MyService is started again on every alarm.
        context.startService (new Intent(context, MyService.class));

        if (question.getType() == 1) {
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context,App.chanel1_ID)
                    .setSmallIcon(android.R.drawable.ic_menu_day)
                    .setContentTitle(question.getDesciption())
                    .setContentIntent(pendingIntent)
                    .setContentText(question.getTitle())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setAutoCancel(true);
            // The notification id is the question id, so the same question replaces its earlier
            // notification.
            notificationManagerCompat.notify(question.getId(), notification.build());
        } else {
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context,App.chanel2_ID)
                    .setSmallIcon(android.R.drawable.star_on)
                    .setContentTitle(question.getDesciption())
                    .setContentIntent(pendingIntent)
                    .setContentText(question.getTitle())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setAutoCancel(true);
            notificationManagerCompat.notify(question.getId(), notification.build());
        }
    }
    // true when notifications are off or the current time is outside the time1..time2 window
    private boolean dateSleep (Context context) {
        Calendar calendar = Calendar.getInstance();
        String date_string;
        String time1_string;
        String time2_string;
        // Only hours and minutes are compared, all on the same parsed day. A preference such as
        // "8" becomes "8:00". Both bounds are exclusive, so 08:00 itself counts as asleep. If
        // time1 is later than time2, the window is empty and nothing is ever posted.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        date_string = df.format(calendar.getTime());
        SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        time1_string = getPrefs.getString("time1", "8");
        time2_string = getPrefs.getString("time2", "20");
        boolean noti = getPrefs.getBoolean("Noti",true);
        // With notifications switched off, the time window is never parsed.
        if (!noti) return true;
        try {
            Date endTime =df.parse(time2_string+":00");
            Date startTime =df.parse(time1_string+":00");
            Date currentTime = df.parse(date_string);
            return !(currentTime.before(endTime) && currentTime.after(startTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A time preference that fails to parse lets the notification go out.
        return false;
    }
}
