/*
 * Start screen that lets the user import an image or a video; on creation it initializes
 * IronSource interstitial and banner units, wires the buttons and requests User Messaging Platform
 * consent info. Picker results come back through onActivityResult to the ImagePicker with a
 * PickCallback bound to this activity. ProcessCallback reads the public progressDialog and
 * adManager fields, shows an interstitial and then calls launchEditor. launchEditor dismisses the
 * dialog and opens the trimmer or the background remover through openActivityWithVideo, which
 * passes the video's metadata as intent extras. onDestroy dismisses any showing dialog and
 * destroys the interstitial.
 */
package app.zallavo.ui.activities;

import actions.ImportActionListener;

import ads.AdManager;
import ads.VideoInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.ConsentFailureListener;

import base.BaseActivity;

import buttons.InfoClickListener;

import clicks.MainClickListener;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.ironsource.mediationsdk.IronSource;

import locale.LocaleHelper;

import dialogs.AdLoadingDialog;
import dialogs.ConfirmDialog;

import listeners.ActivityListener;

import maa.remove_video_background.R;
import maa.remove_video_background.ui.activities.video.VideoBackgroundRemoverActivity;
import maa.remove_video_background.ui.activities.video.VideoTrimmerActivity;

import picker.ImagePicker;

import resources.ResourceUtils;

public class MainActivity extends BaseActivity {

    public static final int NONE = 0;

    public ImagePicker imagePicker;
    public LinearLayout importImageButton;
    public LinearLayout importVideoButton;
    public ConfirmDialog infoDialog;
    public AdLoadingDialog progressDialog;
    public TextView titleView;
    public AdManager adManager;
    public int pickType;
    public ImageView infoButton;
    // User Messaging Platform consent state.
    public ConsentInformation consentInformation;
    public ConsentForm consentForm;

    /**
     * Every context this activity uses goes through LocaleHelper.wrap first.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }


    @Override
    public final void onBackPressed() {
        // Back closes this screen at once, without the exit confirmation that the image editor
        // screen shows.
        finish();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new PickCallback bound to this activity is built for each result and handed, with the
        // raw request and result codes, to the picker.
        ImagePicker.PickerCallback callback = new PickCallback(this);
        imagePicker.handleResult(requestCode, resultCode, data, this, callback);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // IronSource is initialized with the app key string for interstitial and banner units
        // before AdManager is constructed on the next step.
        IronSource.init(this, ResourceUtils.getString(R.string.is_app_key), IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);

        adManager = new AdManager(this);

        titleView = findViewById(R.id.title);
        infoButton = findViewById(R.id.info);

        // Load Montserrat fonts for titles
        Typeface titleTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "base/Montserrat-ExtraBold.ttf");
        titleView.setTypeface(titleTypeface);

        // Make the links in the license text clickable
        TextView licenseText = findViewById(R.id.license);
        licenseText.setMovementMethod(LinkMovementMethod.getInstance());

        // These are the import buttons for images and videos
        importImageButton = findViewById(R.id.importImage);
        importVideoButton = findViewById(R.id.importVideo);

        // create a image picker for background removal
        ImagePicker.Builder builder = new ImagePicker.Builder(this);
        // Camera capture is enabled and the gallery turned off; the folder name is taken from the
        // app name string.
        builder.showCamera = true;
        builder.folderName = ResourceUtils.getString(R.string.app_name);
        builder.showGallery = false;
        imagePicker = builder.build();

        // create confirmation dialog
        infoDialog = new ConfirmDialog(getApplicationContext(), this);

        // create progress dialog for video loading
        progressDialog = new AdLoadingDialog(getApplicationContext(), this);

        // The integer given to each listener is passed through unchanged; the image and video
        // buttons use different listener classes.
        importImageButton.setOnClickListener(new MainClickListener(this, 0));
        importVideoButton.setOnClickListener(new ImportActionListener(this, 1));
        infoButton.setOnClickListener(new InfoClickListener(this, 1));

        // Users are not tagged as under the age of consent; ActivityListener receives the success
        // callback of the consent update and ConsentFailureListener the failure one.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ActivityListener(this),
                new ConsentFailureListener());
    }

    /**
     * Only the class of the passed activity is used, to build an explicit intent, so the instance
     * itself is never started; the receiving screen must read these same seven extra keys, and
     * isVideoTrimmed tells it which branch of launchEditor opened it.
     */
    public final void openActivityWithVideo(BaseActivity activity, VideoInfo videoInfo, boolean isVideoTrimmed) {
        Intent intent = new Intent(MainActivity.this, activity.getClass());
        intent.putExtra("isVideoTrimmed", isVideoTrimmed);
        intent.putExtra("videoPath", videoInfo.path);
        intent.putExtra("videoDuration", videoInfo.duration);
        intent.putExtra("videoFps", videoInfo.fps);
        intent.putExtra("videoFramesCount", videoInfo.framesCount);
        intent.putExtra("videoWidth", videoInfo.width);
        intent.putExtra("videoHeight", videoInfo.height);
        startActivity(intent);
    }

    @Override
    public final void onDestroy() {

        // Dialogs still showing are dismissed before super.onDestroy so no dialog window outlives
        // the activity; the interstitial held by AdManager is destroyed as well.
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (adManager != null) {
            adManager.destroyInterstitial();
        }

        super.onDestroy();
    }

    /**
     * Opens the trimmer for videos longer than two minutes, otherwise the background remover.
     */
    public static void launchEditor(MainActivity mainActivity, VideoInfo info) {
        // The processing dialog is closed before the next screen starts. Example: a duration of
        // 150000 ms exceeds 120000, so the trimmer opens with isVideoTrimmed true; exactly 120000
        // is not greater, so the remover opens with false.
        if (mainActivity.progressDialog != null && mainActivity.progressDialog.isShowing()) {
            mainActivity.progressDialog.dismiss();
        }
        if (info.duration > 120000L) {
            mainActivity.openActivityWithVideo(new VideoTrimmerActivity(), info, true);
        } else {
            mainActivity.openActivityWithVideo(new VideoBackgroundRemoverActivity(), info, false);
        }
    }

}
