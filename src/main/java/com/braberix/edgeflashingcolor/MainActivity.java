/*
 * Main screen showing stored speed, thickness and from/to color settings for two groups, phone and
 * SMS, each with a settings button and a preview toggle, plus a global on/off button and a
 * language chooser. onCreate binds views, applies labels for the stored language, starts the two
 * ad SDKs and plays entry animations; onResume then redraws the on/off button and every value from
 * stored data, so values stored while away from this screen show when it returns. Preview state
 * lives in the Boolean tags of tvPreview and tvPreviewSMS, which onClick and onPause read and flip
 * while starting or stopping OverlayService or OverlayServiceSMS, so this screen keeps at most one
 * preview running.
 */
package com.braberix.edgeflashingcolor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.braberix.adapter.PopupChooseLangListViewAdapter;
import com.braberix.services.OverlayService;
import com.braberix.services.OverlayServiceSMS;
import com.braberix.util.CF;
import com.braberix.util.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity handles clicks for each clickable row itself, so onClick picks the action by
 * comparing view ids.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    private TextView tvIntro;
    private RelativeLayout rlPhone1, rlSMS1;
    private TextView tvTop;

    private TextView tvSpeed;
    private TextView tvContentSpeed = null;
    private TextView tvGlowcolors;
    private TextView tvThickness;
    private TextView tvContentThickness = null;
    private TextView tvSettingPhone;
    private TextView tvPreview;

    private TextView tvSpeedSMS;
    private TextView tvContentSpeedSMS = null;
    private TextView tvGlowcolorsSMS;
    private TextView tvSettingSMS;
    private TextView txtSMS;
    private TextView tvThicknessSMS;
    private TextView tvContentThicknessSMS = null;
    private TextView tvPreviewSMS;
    private TextView txtPhone;
    private TextView txtCurrentLang;
    private TextView txtLanguageSetting;

    private RelativeLayout rlSettingPhone = null;
    private RelativeLayout fromColor = null;
    private RelativeLayout toColor = null;


    private RelativeLayout fromColorSMS = null;
    private RelativeLayout toColorSMS = null;
    private RelativeLayout rlPlay;
    private RelativeLayout rlPreviewSMS;
    private RelativeLayout rlPreview;
    private RelativeLayout rlSettingSMS;

    private RelativeLayout rlSetting1;

    private ImageView imgPlay = null;

    private AdView adView = null;
    /**
     * Created during field initialization with this activity, before onCreate runs.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * File name of the selected language, such as english.properties; it is passed to every label
     * lookup and matched by the switch in refreshLanguage.
     */
    private String currentLang="";
    /**
     * Looks up the banner and loads one request built with a registered test device id; adView is
     * non-null afterwards, which onResume and onDestroy check.
     */
    protected void initAdmob() {
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("76A3184E58122B52D4327912DAD573F7")
                .build();

        adView.loadAd(adRequest);
    }

    /**
     * Initializes the StartApp SDK and shows its slider, then calls showAd before loadAd; an
     * exception from either of those two calls is ignored so onCreate carries on.
     */
    private void initStartApp(Bundle savedInstanceState) {
        StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.showSlider(this);
        try {
            startAppAd.showAd(); // show the ad
            startAppAd.loadAd();
        } catch (Exception ex) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both ad resumes are gated on adView, which initAdmob sets during onCreate.
        if (adView != null) {
            adView.resume();
            startAppAd.onResume();
        }

        // ENABLE_DISABLE holds 0 or 1 as written by the play button in onClick; 0 draws the play
        // icon on the plain circle, any other value the stop icon on the red circle.
        int isEnabled = CF.readDataInt(getApplicationContext(), "ENABLE_DISABLE", 0);
        if (isEnabled == 0) {
            imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

            rlPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_circle));
        } else {
            imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_stop));
            rlPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_circle_red));
        }
        // Values are read again on every resume rather than once in onCreate, so the texts follow
        // whatever is stored when the screen comes back.
        int speed = CF.readDataInt(getApplicationContext(), Global.KEY_SPEED, 1000);
        tvContentSpeed.setText(speed + " ms");

        int speedSMS = CF.readDataInt(getApplicationContext(), Global.KEY_SPEED_SMS, 1000);
        tvContentSpeedSMS = (TextView) findViewById(R.id.tvContentSpeedSMS);
        tvContentSpeedSMS.setText(speedSMS + " ms");

        int thickness = CF.readDataInt(getApplicationContext(), Global.KEY_THICKNESS, 7);
        tvContentThickness.setText(thickness + " pixel");

        int thicknessSMS = CF.readDataInt(getApplicationContext(), Global.KEY_THICKNESS_SMS, 7);
        tvContentThicknessSMS.setText(thicknessSMS + " pixel");

        // Color strings go through Color.parseColor, which throws IllegalArgumentException for
        // text it cannot parse.
        String colorFrom = CF.readDataString(getApplicationContext(), Global.KEY_FROM_COLOR, Global.KEY_FROM_COLOR_DEFAULT);
        GradientDrawable shapeFromColor = new GradientDrawable();
        // A radius of 360 exceeds half the size of a small swatch, so the background draws fully
        // rounded, a circle for a square view.
        shapeFromColor.setCornerRadius(360);
        shapeFromColor.setColor(Color.parseColor(colorFrom));
        fromColor.setBackgroundDrawable(shapeFromColor);

        String colorTo = CF.readDataString(getApplicationContext(), Global.KEY_TO_COLOR, Global.KEY_TO_COLOR_DEFAULT);
        GradientDrawable shapeToColor = new GradientDrawable();
        shapeToColor.setCornerRadius(360);
        shapeToColor.setColor(Color.parseColor(colorTo));
        toColor.setBackgroundDrawable(shapeToColor);


        // The SMS colors use the same fallback constants as the phone colors.
        String colorFromSMS = CF.readDataString(getApplicationContext(), Global.KEY_FROM_COLOR_SMS, Global.KEY_FROM_COLOR_DEFAULT);
        GradientDrawable shapeFromColorSMS = new GradientDrawable();
        shapeFromColorSMS.setCornerRadius(360);
        shapeFromColorSMS.setColor(Color.parseColor(colorFromSMS));
        fromColorSMS.setBackgroundDrawable(shapeFromColorSMS);

        String colorToSMS = CF.readDataString(getApplicationContext(), Global.KEY_TO_COLOR_SMS, Global.KEY_TO_COLOR_DEFAULT);
        GradientDrawable shapeToColorSMS = new GradientDrawable();
        shapeToColorSMS.setCornerRadius(360);
        shapeToColorSMS.setColor(Color.parseColor(colorToSMS));
        toColorSMS.setBackgroundDrawable(shapeToColorSMS);

    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // StartApp sees the back press first; an exception from either call is swallowed.
        try {
            startAppAd.onBackPressed();
            super.onBackPressed();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The language has to be known before refreshLanguage runs; english.properties is the
        // fallback argument.
        currentLang=CF.readDataString(getApplicationContext(),"KEY_LANG","english.properties");
        // initLayout must run before refreshLanguage and playAnimation, which use the views it
        // binds.
        initLayout();
        refreshLanguage();
        initStartApp(savedInstanceState);
        initAdmob();
        playAnimation();
}
    private void playAnimation(){
        // Starts one parent width to the right of the view's place and slides to its laid-out
        // position over one second.
        TranslateAnimation animRightToLeft =  new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1,Animation.RELATIVE_TO_SELF , 0,
                Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0);
        animRightToLeft.setDuration(1000);

        // The mirror of the slide above: starts one parent width to the left and moves right into
        // place.
        TranslateAnimation animLeftToRight =  new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1,  Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0);
        animLeftToRight.setDuration(1000);

        // Starts one parent height below and rises into place; the same instance is started on
        // both group panels so they move together.
        TranslateAnimation animBottomToTop =  new TranslateAnimation(
                Animation.ABSOLUTE, 0,   Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animBottomToTop.setDuration(1000);
        rlPhone1.startAnimation(animBottomToTop);
        rlSMS1.startAnimation(animBottomToTop);
        tvTop.startAnimation(animLeftToRight);
        rlPlay.startAnimation(animRightToLeft);
        tvIntro.startAnimation(animRightToLeft);

    }
    /**
     * Sets each label from currentLang; the phone and SMS groups share lookup keys such as
     * tvSpeed, setting and preview.
     */
    private void refreshLanguage(){
        tvIntro.setText(CF.getLanguageValue(getApplicationContext(), "intro", currentLang));
        tvTop.setText(Html.fromHtml(CF.getLanguageValue(getApplicationContext(), "app_name", currentLang)));
        txtPhone.setText(CF.getLanguageValue(getApplicationContext(), "txtPhone", currentLang));
        tvSpeed.setText(CF.getLanguageValue(getApplicationContext(), "tvSpeed", currentLang));
        tvGlowcolors.setText(CF.getLanguageValue(getApplicationContext(), "tvGlowcolors", currentLang));
        tvThickness.setText(CF.getLanguageValue(getApplicationContext(), "tvThickness", currentLang));
        tvSettingPhone.setText(CF.getLanguageValue(getApplicationContext(), "setting", currentLang));
        tvPreview.setText(CF.getLanguageValue(getApplicationContext(), "preview", currentLang));
        txtSMS.setText(CF.getLanguageValue(getApplicationContext(), "txtSMS", currentLang));
        tvSpeedSMS.setText(CF.getLanguageValue(getApplicationContext(), "tvSpeed", currentLang));
        tvGlowcolorsSMS.setText(CF.getLanguageValue(getApplicationContext(), "tvGlowcolors", currentLang));
        tvSettingSMS.setText(CF.getLanguageValue(getApplicationContext(), "setting", currentLang));
        tvThicknessSMS.setText(CF.getLanguageValue(getApplicationContext(), "tvThickness", currentLang));
        tvPreviewSMS.setText(CF.getLanguageValue(getApplicationContext(), "preview", currentLang));
        txtLanguageSetting.setText(CF.getLanguageValue(getApplicationContext(), "languageSetting", currentLang));
        // Maps the language file to the key of its display name; any file other than the two
        // listed shows the english label.
        switch (currentLang){
            case "vietnamese.properties":
                txtCurrentLang.setText(CF.getLanguageValue(getApplicationContext(), "vietnamese", currentLang));
                break;
            case "english.properties":
                txtCurrentLang.setText(CF.getLanguageValue(getApplicationContext(), "english", currentLang));
                break;
            default:
                txtCurrentLang.setText(CF.getLanguageValue(getApplicationContext(), "english", currentLang));
                break;
        }
    }
    private void initLayout() {
        tvIntro = (TextView) findViewById(R.id.tvIntro);
        rlSetting1 = (RelativeLayout) findViewById(R.id.rlSetting1);
        rlSetting1.setOnClickListener(this);
        txtCurrentLang = (TextView) findViewById(R.id.txtCurrentLang);
        txtLanguageSetting = (TextView) findViewById(R.id.txtLanguageSetting);
        txtPhone = (TextView) findViewById(R.id.txtPhone);
        tvSpeed = (TextView) findViewById(R.id.tvSpeed);
        tvGlowcolors = (TextView) findViewById(R.id.tvGlowcolors);
        tvThickness = (TextView) findViewById(R.id.tvThickness);
        tvSettingPhone = (TextView) findViewById(R.id.tvSettingPhone);
        txtSMS = (TextView) findViewById(R.id.txtSMS);
        tvSpeedSMS = (TextView) findViewById(R.id.tvSpeedSMS);
        tvGlowcolorsSMS = (TextView) findViewById(R.id.tvGlowcolorsSMS);
        tvThicknessSMS = (TextView) findViewById(R.id.tvThicknessSMS);
        tvSettingSMS = (TextView) findViewById(R.id.tvSettingSMS);
        tvPreview = (TextView) findViewById(R.id.tvPreview);
        // Preview tags start as Boolean false; onPause and onClick cast them straight to boolean,
        // so they must be set before any click or pause.
        tvPreview.setTag(false);
        tvPreviewSMS = (TextView) findViewById(R.id.tvPreviewSMS);
        tvPreviewSMS.setTag(false);
        rlPreviewSMS = (RelativeLayout) findViewById(R.id.rlPreviewSMS);
        rlPreviewSMS.setOnClickListener(this);
        rlPlay = (RelativeLayout) findViewById(R.id.rlPlay);
        rlPlay.setOnClickListener(this);
        rlPreview = (RelativeLayout) findViewById(R.id.rlPreview);
        rlPreview.setOnClickListener(this);
        imgPlay = (ImageView) findViewById(R.id.imgPlay);
        tvTop = (TextView) findViewById(R.id.tvTop);
        rlPhone1 = (RelativeLayout) findViewById(R.id.rlPhone1);
        rlSMS1 = (RelativeLayout) findViewById(R.id.rlSMS1);
        rlSettingPhone = (RelativeLayout) findViewById(R.id.rlSettingPhone);
        rlSettingPhone.setOnClickListener(this);
        rlSettingSMS = (RelativeLayout) findViewById(R.id.rlSettingSMS);
        rlSettingSMS.setOnClickListener(this);

        tvContentSpeed = (TextView) findViewById(R.id.tvContentSpeed);


        tvContentThickness = (TextView) findViewById(R.id.tvContentThickness);
        tvContentThicknessSMS = (TextView) findViewById(R.id.tvContentThicknessSMS);
        fromColor = (RelativeLayout) findViewById(R.id.fromColor);
        toColor = (RelativeLayout) findViewById(R.id.toColor);
        fromColorSMS = (RelativeLayout) findViewById(R.id.fromColorSMS);
        toColorSMS = (RelativeLayout) findViewById(R.id.toColorSMS);

    }

    /**
     * Compares raw screen coordinates against the view's on-screen box with strict comparisons, so
     * edges count as outside: a 50x40 view at (100,200) contains a touch at (120,220) but not one
     * at (100,220).
     */
    private boolean isTouchInsideView(final MotionEvent ev, final View currentFocus) {
        final int[] loc = new int[2];
        currentFocus.getLocationOnScreen(loc);
        return ev.getRawX() > loc[0] && ev.getRawY() > loc[1] && ev.getRawX() < (loc[0] + currentFocus.getWidth())
                && ev.getRawY() < (loc[1] + currentFocus.getHeight());
    }


    @Override
    protected void onPause() {
        try {
            // A running phone preview is stopped and its label reset to the grey preview text, so
            // leaving the screen ends the overlay; any exception is swallowed so super.onPause
            // still runs.
            boolean isPreview = (boolean) tvPreview.getTag();
            if (isPreview) {

                stopOverLayService(getApplicationContext());
                tvPreview.setTag(false);
                tvPreview.setText(CF.getLanguageValue(getApplicationContext(), "preview", currentLang));
                tvPreview.setTextColor(Color.parseColor("#96989A"));
            }

            // Same reset for the SMS preview, checked independently of the phone one.
            boolean isPreviewSMS = (boolean) tvPreviewSMS.getTag();
            if (isPreviewSMS) {
                stopOverLayServiceSMS(getApplicationContext());
                tvPreviewSMS.setTag(false);
                tvPreviewSMS.setText(CF.getLanguageValue(getApplicationContext(), "preview", currentLang));
                tvPreviewSMS.setTextColor(Color.parseColor("#96989A"));
            }

        } catch (Exception ex) {
        }
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        final View currentFocus = getCurrentFocus();
        // Hides the keyboard unless the touch lands inside a focused EditText; with nothing
        // focused the instanceof test fails, getCurrentFocus returns null, and the exception from
        // getWindowToken is caught.
        if (!(currentFocus instanceof EditText) || !isTouchInsideView(ev, currentFocus)) {

            try {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            } catch (Exception e) {
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * If the input method call fails, for example with a null view, falls back to setting the
     * window's soft input mode to always hidden.
     */
    protected void hideSoftKeyboard(View v) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception ex) {
            try {
                this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Scans running services and matches OverlayService by fully qualified class name;
     * Integer.MAX_VALUE asks for the whole list.
     */
    private boolean isOverLayServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (OverlayService.class.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Same scan as above, matching OverlayServiceSMS instead.
     */
    private boolean isOverLayServiceSMSRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (OverlayServiceSMS.class.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    private void stopOverLayServiceSMS(Context context) {
        // Returns early when the service is not running, so a stop is only sent to a running
        // service; failures are ignored.
        if (!isOverLayServiceSMSRunning(context)) return;
        try {
            Intent serviceIntent = new Intent(context, OverlayServiceSMS.class);
            context.stopService(serviceIntent);
        } catch (Exception ex) {
        }
    }

    private void startOverLayServiceSMS(Context context) {
        // Skipped when the service is already running, so repeated presses send no second start.
        if (isOverLayServiceSMSRunning(context)) return;
        try {
            Intent serviceIntent = new Intent(context, OverlayServiceSMS.class);
            context.startService(serviceIntent);
        } catch (Exception ex) {
        }
    }

    /**
     * Phone counterpart of stopOverLayServiceSMS, with the same early return and ignored failures.
     */
    private void stopOverLayService(Context context) {
        if (!isOverLayServiceRunning(context)) return;
        try {
            Intent serviceIntent = new Intent(context, OverlayService.class);
            context.stopService(serviceIntent);
        } catch (Exception ex) {
        }
    }

    /**
     * Phone counterpart of startOverLayServiceSMS, skipped while the service is already running.
     */
    private void startOverLayService(Context context) {
        if (isOverLayServiceRunning(context)) return;
        try {
            Intent serviceIntent = new Intent(context, OverlayService.class);
            context.startService(serviceIntent);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onClick(View v) {
        // The phone settings row sends type 0 and the SMS row type 1 to SettingActivity.
        if (v.getId()==rlSettingPhone.getId()){
            Intent i=new Intent(MainActivity.this,SettingActivity.class);
            i.putExtra("type",0);
            startActivity(i);

        }
        else if (v.getId()==rlSettingSMS.getId())
        {
            Intent i=new Intent(MainActivity.this,SettingActivity.class);
            i.putExtra("type",1);
            startActivity(i);
        }

        else if (v.getId()==rlPreview.getId())
        {
            // Any SMS preview is stopped first so the two previews never run together; the phone
            // preview then toggles by its tag: false starts OverlayService and shows the stop
            // label in red, true stops it and restores the grey preview label.
            boolean isPreviewSMS = (boolean) tvPreviewSMS.getTag();
            if (isPreviewSMS) {
                stopOverLayServiceSMS(getApplicationContext());
                tvPreviewSMS.setTag(false);
                tvPreviewSMS.setText(CF.getLanguageValue(getApplicationContext(), "preview", currentLang));
                tvPreviewSMS.setTextColor(Color.parseColor("#96989A"));
            }
            boolean isPreview = (boolean) tvPreview.getTag();
            if (!isPreview) {
                startOverLayService(getApplicationContext());
                tvPreview.setTag(true);
                tvPreview.setText(CF.getLanguageValue(getApplicationContext(), "stop", currentLang));
                tvPreview.setTextColor(getResources().getColor(R.color.red));

            } else {

                stopOverLayService(getApplicationContext());
                tvPreview.setTag(false);
                tvPreview.setText(CF.getLanguageValue(getApplicationContext(), "preview", currentLang));
                tvPreview.setTextColor(Color.parseColor("#96989A"));
            }

        }
        else if (v.getId()==rlPreviewSMS.getId())
        {
            // Mirror of the phone branch: any phone preview is stopped first, then the SMS preview
            // toggles by its own tag.
            boolean isPreviewPHONE = (boolean) tvPreview.getTag();
            if (isPreviewPHONE) {
                stopOverLayService(getApplicationContext());
                tvPreview.setTag(false);
                tvPreview.setText(CF.getLanguageValue(getApplicationContext(), "preview", currentLang));
                tvPreview.setTextColor(Color.parseColor("#96989A"));
            }
            boolean isPreview = (boolean) tvPreviewSMS.getTag();
            if (!isPreview) {
                startOverLayServiceSMS(getApplicationContext());
                tvPreviewSMS.setTag(true);
                tvPreviewSMS.setText(CF.getLanguageValue(getApplicationContext(), "stop", currentLang));
                tvPreviewSMS.setTextColor(getResources().getColor(R.color.red));

            } else {

                stopOverLayServiceSMS(getApplicationContext());
                tvPreviewSMS.setTag(false);
                tvPreviewSMS.setText(CF.getLanguageValue(getApplicationContext(), "preview", currentLang));
                tvPreviewSMS.setTextColor(Color.parseColor("#96989A"));
            }

        }

        else if (v.getId() == rlPlay.getId()) {
            // Flips ENABLE_DISABLE between 0 and 1 and updates the icon and background to what
            // onResume would draw for the new value.
            int isEnabled = CF.readDataInt(getApplicationContext(), "ENABLE_DISABLE", 0);
            if (isEnabled == 0) {
                imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_stop));
                CF.writeData(getApplicationContext(), "ENABLE_DISABLE", 1);
                rlPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_circle_red));
            } else {
                imgPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                CF.writeData(getApplicationContext(), "ENABLE_DISABLE", 0);
                rlPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_circle));
            }
        }
        else if (v.getId() == rlSetting1.getId()) {
            // Builds a translucent dialog without a title bar that lists the language names in the
            // current language.
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.setContentView(R.layout.popup_choose_lang);
            TextView txtLanguageSetting = (TextView) dialog.findViewById(R.id.txtLanguageSetting);
            txtLanguageSetting.setText(CF.getLanguageValue(getApplicationContext(), "selectLanguage", currentLang));
            ListView lvLanguage = (ListView) dialog.findViewById(R.id.lvLanguage);
            List<String> arrLangs = new ArrayList<String>();
            // Order matters: position 0 must be the english entry and 1 the vietnamese one to
            // match the checks in onItemClick.
            arrLangs.add(CF.getLanguageValue(getApplicationContext(), "english", currentLang));
            arrLangs.add(CF.getLanguageValue(getApplicationContext(), "vietnamese", currentLang));
            PopupChooseLangListViewAdapter adapter = new PopupChooseLangListViewAdapter(arrLangs, getApplicationContext());
            lvLanguage.setAdapter(adapter);
            lvLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        CF.writeData(getApplicationContext(), "KEY_LANG", "english.properties");
                    } else if (position == 1) {
                        CF.writeData(getApplicationContext(), "KEY_LANG", "vietnamese.properties");
                    }
                    // Reads the stored value back instead of assigning it directly, so currentLang
                    // matches what was written; then relabels the screen and closes the dialog.
                    currentLang = CF.readDataString(getApplicationContext(), "KEY_LANG", "english.properties");
                    refreshLanguage();
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }

}
