/*
 * Hosts the drawer navigation and, on each creation, restarts the background service and schedules
 * a repeating broadcast alarm to the notification receiver, with its period taken from the "reply"
 * preference. It reacts to a pass=1 extra by navigating to the rating destination and asks for
 * external storage write permission. Back presses first return to the main destination, and a
 * second press within four seconds finishes the activity.
 */
package synetor.app.visitor.controller.main;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import synetor.app.visitor.MyService;
import synetor.app.visitor.R;

public class MainActivity extends AppCompatActivity {
    private AppBarConfiguration mAppBarConfiguration;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the storage request.
     */
    private int STORE_P_code = 1;
    DrawerLayout drawer;
    private NotificationManagerCompat notificationManager;
    /**
     * Set by the first back press and cleared 4000 ms later by a posted runnable.
     */
    boolean doubleBackToExitPressedOnce = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_road_off,R.id.nav_feqeh_off,R.id.nav_duaa_off,R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow,
                R.id.nav_tools, R.id.nav_share, R.id.nav_send,R.id.nav_create)
                .setDrawerLayout(drawer)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navigationView, navController);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        // The "reply" preference is read as a string with default "60". Example: 60 becomes
        // 60*1000*60 = 3,600,000 ms. A non-numeric value throws NumberFormatException, and more
        // than 35791 minutes overflows int.
        SharedPreferences getPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);

        // reminder interval is stored in minutes
        int interval = (Integer.valueOf(getPrefs.getString("reply", "60"))  )* 1000 *60;
        // Stopping before starting makes each onCreate restart MyService, and any exception from
        // the stop is ignored.
        try{stopService (new Intent(getApplicationContext(), MyService.class));
        } catch (Exception e) {

        }
        startService(new Intent(getApplicationContext(), MyService.class));
        Intent pushIntent = new Intent(getApplicationContext(), Notification_Reciever.class);
        // The fixed request code 100 with FLAG_UPDATE_CURRENT yields the same PendingIntent on
        // every launch. The new alarm therefore replaces the earlier one instead of adding
        // another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),100,pushIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // CUPCAKE is API 3, so the inexact branch runs on any device at that level or later. The
        // first trigger is due immediately, then roughly once per interval.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pendingIntent);
        }
        // QuestionActivity sends pass=1 after every tenth answer; without the extra, the default 0
        // leaves the start destination showing.
        int i= getIntent().getIntExtra("pass",0);
        if(i == 1) {
            navController.navigate(R.id.nav_rate_off);
        }
        check_permission();
    }
    private void check_permission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ==  PackageManager.PERMISSION_GRANTED){
            Toast.makeText(this, "لديك الصلاحية", Toast.LENGTH_LONG).show();
        }else {
            request_permission();
        }
    }

    /**
     * The explanation dialog appears only when the system reports that a rationale should be
     * shown, typically after an earlier denial. Cancelling it dismisses without asking again.
     */
    private void request_permission () {
        if (ActivityCompat.shouldShowRequestPermissionRationale
                (this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            new AlertDialog.Builder(this)
                    .setTitle("حقيبة الزائر")
                    .setMessage("يحتاج الى الوصول الى الاشعارات")
                    .setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ask();
                        }
                    }).setNegativeButton("الغاء",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }else {
            ask();
        }
    }
    private void ask () {
        ActivityCompat.requestPermissions(this,new String[]
                {Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORE_P_code );
    }
    /**
     * An empty grantResults, as when the request is interrupted, falls into the denied toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORE_P_code){
            if (grantResults.length > 0 && grantResults[0]==
                    PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "حصلت على الصلاحية", Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(this, "لم تحصل على الصلاحية", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Example: a press at 0 s navigates to nav_main and arms the flag, and another at 3 s finishes
     * the activity. A press at 5 s finds the flag cleared, so it only navigates and re-arms it.
     */
    @Override
    public void onBackPressed() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        navController.navigate(R.id.nav_main);
        if (doubleBackToExitPressedOnce) {
            finish();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 4000);
    }

    /**
     * Top-level destinations listed in mAppBarConfiguration open the drawer instead of going up.
     * Otherwise the controller pops back, falling back to the default handling if it cannot.
     */
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }
}
