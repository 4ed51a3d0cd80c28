/*
 * Shows the user's answer statistics (answer count, level, average score with a matching progress
 * bar) and lets them share an image of that summary or open the settings screen. onCreateView
 * inflates the layout and keeps it in root2; every later method finds its views and Context
 * through root2, so none of them works before onCreateView has run. reFreshValues re-reads the
 * repositories on creation and again on every onResume, so figures changed elsewhere show up on
 * return. Sharing runs from the share button to takeScreenshot, which captures and stores the
 * description panel, then to shareScreenshot, which hands the file to a chooser.
 */
package synetor.app.visitor.controller.ui.rate_off;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import synetor.app.visitor.R;
import synetor.app.visitor.ScreenshotType;
import synetor.app.visitor.SettingsActivity;
import synetor.app.visitor.controller.main.GenericFileProvider;
import synetor.app.visitor.controller.rate.ScreenshotUtils;
import synetor.app.visitor.controller.ui.send.SendViewModel;
import synetor.app.visitor.model.Answer;
import synetor.app.visitor.repository.AnswerRepository;
import synetor.app.visitor.repository.LevelRepository;

public class Rate_off_Fragment extends Fragment {

    /* Fragment Objects */

    private View root2;
    private SendViewModel sendViewModel;
    public WebView my_webview;
    /**
     * Logo row and description panel, looked up again on each screenshot rather than in
     * onCreateView.
     */
    LinearLayout li_logo,li_dec;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        sendViewModel = ViewModelProviders.of(this).get(SendViewModel.class);

        View root1 = inflater.inflate(R.layout.fragment_rate_off, container, false);
        // Must be assigned before reFreshValues below, which reads root2; the click handlers and
        // the screenshot path also depend on this field.
        root2 = root1;

        LinearLayout li_setting = (LinearLayout) root1.findViewById(R.id.li_setting);
        // The settings row, the settings text and the second settings button all open the same
        // screen through __show.
        li_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                __show();
            }
        });

        /*     refresh     */

        reFreshValues();

        /*   Go to Settings Page */
        TextView txt_setting = (TextView) root1.findViewById(R.id.txt_setting);
        txt_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                __show();
            }
        });

        Button btn_setting2 = (Button) root1.findViewById(R.id.btn_setting2);
        btn_setting2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                __show();
            }
        });
        return root1;
    }

    /* Method To Go To The Settings Page */

    private void __show() {

        // Uses the root view's Context to build the explicit Intent for SettingsActivity.
        Context context = root2.getContext();
        Intent myIntent = new Intent(context, SettingsActivity.class);
        startActivity(myIntent);

    }

    @Override
    public void onResume() {
        // On first display this runs twice, once from onCreateView and once here; the repeat is
        // harmless because the method only re-reads data and rebinds views.
        reFreshValues();

        super.onResume();

    }

    /**
     * Reads the answer count, level and average fresh from new repository instances on each call
     * and pushes them into the views, then restarts the animations and rebinds the share button.
     */
    private void reFreshValues() {
        final TextView txt_level_number = (TextView) root2.findViewById(R.id.txt_level_number);
        final TextView txt_level_number2 = (TextView) root2.findViewById(R.id.txt_level_number2);
        TextView txt_number_of_question = (TextView) root2.findViewById(R.id.txt_number_of_question);
        TextView txt_ave = (TextView) root2.findViewById(R.id.txt_ave);
        ProgressBar pBar = (ProgressBar) root2.findViewById(R.id.pBar);
        AnswerRepository answerRepository = new AnswerRepository(root2.getContext());

        // The count is joined to a fixed label, so the view shows something like 12 followed by
        // that label.
        txt_number_of_question.setText(answerRepository.answer_count() + " سؤال ");

        txt_level_number.setText(String.valueOf(new LevelRepository(root2.getContext()).getAllLevel()));

        double ave = answerRepository.answers_ave();
        // Example: ave 72.46 shows as 72.5 followed by " % ", and the bar gets Math.round(72.46) =
        // 72; the long result is cast to int for setProgress.
        txt_ave.setText(String.format("%.1f", ave) + " % ");
        pBar.setProgress((int) Math.round(ave));

        // The same blink Animation instance drives both level views so they flash in step.
        Animation an = AnimationUtils.loadAnimation(root2.getContext(), R.anim.blink);
        txt_level_number2.startAnimation(an);
        txt_level_number.startAnimation(an);

        /* Add animation on Button */
        Animation a = AnimationUtils.loadAnimation(root2.getContext(), R.anim.myanimation);
        final Button btn = (Button) root2.findViewById(R.id.btn_share);
        btn.startAnimation(a);

        // The listener is set again on every refresh and replaces the previous one, so each tap
        // still triggers a single screenshot.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                takeScreenshot(ScreenshotType.CUSTOM);

            }
        });

    }

    /*set Screenshot shared */


    private void takeScreenshot(ScreenshotType screenshotType) {
        // Stays null unless a switch case below captures something, which sends the flow to the
        // failure toast.
        Bitmap bitmap = null;

        // Hide button
        Button btn = (Button) root2.findViewById(R.id.btn_share);

        // The logo is made visible and the share button hidden before capture, so the image
        // carries the logo and not the button.
        li_logo = (LinearLayout) root2.findViewById(R.id.li_logo) ;
        li_logo.setVisibility(View.VISIBLE);

        li_dec = (LinearLayout) root2.findViewById(R.id.description) ;
        btn.setVisibility(View.GONE);
        // The background is applied to the captured panel before capture so that it appears in the
        // bitmap.
        li_dec.setBackground(getResources().getDrawable(R.drawable.btn_style2));


        // FULL and CUSTOM both capture the description panel; any enum value not listed leaves
        // bitmap null.
        switch (screenshotType) {
            case FULL:
                bitmap = ScreenshotUtils.getScreenShot(li_dec);
                break;
            case CUSTOM:
                bitmap = ScreenshotUtils.getScreenShot(li_dec);
                break;

        }

        if (bitmap != null) {
            showScreenShotImage(bitmap);
            File saveFile = ScreenshotUtils.getMainDirectoryName(root2.getContext());//get the path to save screenshot
            // The file name embeds the enum name, e.g. CUSTOM gives "screenshotCUSTOM.jpg", so
            // each type always maps to the same name.
            File file = ScreenshotUtils.store(bitmap, "screenshot" + screenshotType + ".jpg", saveFile);//save the screenshot to selected path
            shareScreenshot(file);
        } else
            //If bitmap is null show toast message
            Toast.makeText(root2.getContext(),"فشل",Toast.LENGTH_SHORT).show();

    }

    private void shareScreenshot(File file) {
        // The authority string has to match the file provider declared for the app, or no content
        // URI can be built for the stored file.
        Uri uri = GenericFileProvider.getUriForFile(root2.getContext(), "synetor.app.visitor.provider", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "المؤشر الديني - حقيبة الزائر");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the app picked in the chooser read access to the content URI for this share.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        root2.getContext().startActivity(Intent.createChooser(intent, "حقيبة الزائر"));
    }

    private void showScreenShotImage(Bitmap img) {

    }

    /*add new answers method*/
    private void add_new(View root1) {
        // Builds an Answer from the value 5 and a timestamp from getCurrentDate, stores it and
        // prints whether add_answer reported success.
        Answer a = new Answer(5, getCurrentDate());
        AnswerRepository arp = new AnswerRepository(root1.getContext());
        Boolean x = arp.add_answer(a);
        System.out.println(x);

    }

    /*current date*/
    private String getCurrentDate() {
        // Formats the device's current local time as year-month-day then 24-hour
        // hour:minute:second, a fixed 19-character string.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = currentDate.format(calendar.getTime());
        return strDate;
    }
}
