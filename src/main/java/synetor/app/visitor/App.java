/*
 * Registers two high-importance notification channels, ids "ch1" and "ch2", each with lights
 * enabled, when the application process starts, so they exist before any activity runs.
 */
package synetor.app.visitor;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public class App extends Application {
    public static final String chanel1_ID = "ch1";
    public static final String chanel2_ID = "ch2";

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannels();
    }

    private void createNotificationChannels() {
        // Notification channels exist only from API 26 (Android 8.0), so on older devices this
        // method does nothing.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            NotificationChannel channel1=new NotificationChannel(
                    chanel1_ID, "النصائح", NotificationManager.IMPORTANCE_HIGH
            );
            channel1.enableLights(true);
            channel1.setDescription("في حالة الاغلاق سوف لن تصلك اشعارات النصائح");
            NotificationChannel channel2=new NotificationChannel(
                    chanel2_ID, "حاسبو انفسكم", NotificationManager.IMPORTANCE_HIGH
            );
            channel2.enableLights(true);
            channel2.setDescription("في حالة الاغلاق سوف لن تصلك اشعارات اسألة الايات والاحاديث");
            // Creating a channel whose id already exists only updates its name and description, so
            // repeating this on every launch adds no duplicate channels.
            NotificationManager manager=getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel1);
            manager.createNotificationChannel(channel2);
        }
    }
}
