package synetor.app.visitor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * خدمة تبدأ مع التطبيق ومع كل تذكير وتبقى تعمل
 */
public class MyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
