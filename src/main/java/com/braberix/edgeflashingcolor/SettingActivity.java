/*
 * Provides a settings screen for an edge-flashing effect, with one set of stored values for phone
 * and another for SMS, picked by the "type" intent extra. onCreate reads the type first, because
 * initLayout and every later read or write choose their storage keys from it. The screen covers
 * two gradient colors, a flash speed and a border thickness, and labels come from the stored
 * language file. Speed is written on each slider change, colors when a swatch is tapped, and
 * thickness only when Save passes validation.
 */
package com.braberix.edgeflashingcolor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.braberix.adapter.PopupChooseColorListViewAdapter;
import com.braberix.util.CF;
import com.braberix.util.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * Any type value other than TYPE_PHONE, including the -1 default when the extra is missing, reads
 * and writes the SMS keys.
 */
public class SettingActivity extends Activity implements View.OnClickListener {

    public static final int TYPE_PHONE = 0;
    public static final int TYPE_SMS = 1;

    public static final String TYPE = "type";

    private RelativeLayout rlFrom, rlSave;
    private TextView txtSave, txtPixel, tvThickness2, tvSpeed2, tvBack1, tvSetting, tvSlow, tvFast, tvGlowcolor2;
    private TextView tvFrom;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private int type = -1;
    private SeekBar sbSpeed = null;

    private RelativeLayout rlTo, rl1;
    private TextView tvTo = null;
    private EditText edThickness = null;
    private String currentLang = "";

    /**
     * Needs initLayout to have run first, since every TextView here is only looked up there; each
     * label is fetched by key from the language file named in currentLang.
     */
    private void refreshLanguage() {
        tvFrom.setText(CF.getLanguageValue(getApplicationContext(), "from", currentLang));
        tvTo.setText(CF.getLanguageValue(getApplicationContext(), "to", currentLang));

        tvSetting.setText(CF.getLanguageValue(getApplicationContext(), "tvSetting", currentLang));
        tvBack1.setText(CF.getLanguageValue(getApplicationContext(), "tvBack1", currentLang));
        tvSpeed2.setText(CF.getLanguageValue(getApplicationContext(), "tvSpeed", currentLang));
        tvSlow.setText(CF.getLanguageValue(getApplicationContext(), "slow", currentLang));
        tvFast.setText(CF.getLanguageValue(getApplicationContext(), "fast", currentLang));

        tvGlowcolor2.setText(CF.getLanguageValue(getApplicationContext(), "tvGlowcolors", currentLang));
        tvThickness2.setText(CF.getLanguageValue(getApplicationContext(), "tvThickness", currentLang));
        txtPixel.setText(CF.getLanguageValue(getApplicationContext(), "pixel", currentLang));

        txtSave.setText(CF.getLanguageValue(getApplicationContext(), "save", currentLang));
    }

    /**
     * Finds the views, wires the click listeners and fills each control from storage for the
     * current type, so type must already be set.
     */
    private void initLayout() {
        txtSave = (TextView) findViewById(R.id.txtSave);
        txtPixel = (TextView) findViewById(R.id.txtPixel);
        tvThickness2 = (TextView) findViewById(R.id.tvThickness2);
        tvSpeed2 = (TextView) findViewById(R.id.tvSpeed2);
        tvBack1 = (TextView) findViewById(R.id.tvBack1);
        tvSetting = (TextView) findViewById(R.id.tvSetting);
        tvSlow = (TextView) findViewById(R.id.tvSlow);
        tvFast = (TextView) findViewById(R.id.tvFast);
        tvGlowcolor2 = (TextView) findViewById(R.id.tvGlowcolor2);

        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl1.setOnClickListener(this);

        rlFrom = (RelativeLayout) findViewById(R.id.rlFrom);
        rlTo = (RelativeLayout) findViewById(R.id.rlTo);
        rlSave = (RelativeLayout) findViewById(R.id.rlSave);

        sbSpeed = (SeekBar) findViewById(R.id.sbSpeed);
        // Turning the bar by 180 degrees mirrors its direction on screen, so the progress value
        // runs the other way from how the bar is drawn.
        sbSpeed.setRotation(180);

        // The stored speed is progress plus 100; when nothing is stored yet, it is 1000 and the bar
        // starts at 900.
        int speed = CF.readDataInt(getApplicationContext(), type == TYPE_PHONE ? Global.KEY_SPEED
                : Global.KEY_SPEED_SMS, 1000);
        // The listener is attached only after this call, so setting the starting position does not
        // write the speed back to storage.
        sbSpeed.setProgress(speed - 100);
        sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Saves on every change, with no Save step, adding back the 100 offset, so
                // progress 0 stores 100 and progress 900 stores 1000.
                CF.writeData(getApplicationContext(), type == TYPE_PHONE ? Global.KEY_SPEED
                        : Global.KEY_SPEED_SMS, progress + 100);
            }
        });

        rlFrom.setOnClickListener(this);
        rlTo.setOnClickListener(this);
        rlSave.setOnClickListener(this);

        tvFrom = (TextView) findViewById(R.id.txtFrom);
        tvTo = (TextView) findViewById(R.id.txtTo);

        // Each color button gets a rounded shape filled with the stored hex color;
        // Color.parseColor throws if the stored string is not a valid color.
        GradientDrawable shapeF = new GradientDrawable();
        shapeF.setCornerRadius(40);
        String colorFrom = CF.readDataString(getApplicationContext(), type == TYPE_PHONE ? Global.KEY_FROM_COLOR
                : Global.KEY_FROM_COLOR_SMS, Global.KEY_FROM_COLOR_DEFAULT);
        shapeF.setColor(Color.parseColor(colorFrom));

        // Only an exact "#FFFFFF" match gets black text; any other spelling of white, or any other
        // pale color, keeps white text.
        if (colorFrom.equals("#FFFFFF")) {
            tvFrom.setTextColor(Color.BLACK);
        } else {
            tvFrom.setTextColor(Color.WHITE);
        }
        rlFrom.setBackgroundDrawable(shapeF);

        rlTo = (RelativeLayout) findViewById(R.id.rlTo);

        GradientDrawable shapeT = new GradientDrawable();
        shapeT.setCornerRadius(40);
        String colorTo = CF.readDataString(getApplicationContext(), type == TYPE_PHONE ? Global.KEY_TO_COLOR
                : Global.KEY_TO_COLOR_SMS, Global.KEY_TO_COLOR_DEFAULT);
        shapeT.setColor(Color.parseColor(colorTo));

        if (colorTo.equals("#FFFFFF")) {
            tvTo.setTextColor(Color.BLACK);
        } else {
            tvTo.setTextColor(Color.WHITE);
        }
        rlTo.setBackgroundDrawable(shapeT);

        edThickness = (EditText) findViewById(R.id.edThickness);

        // Thickness falls back to 7 when none is stored for this type.
        int thickness = CF.readDataInt(getApplicationContext(), type == TYPE_PHONE ? Global.KEY_THICKNESS
                : Global.KEY_THICKNESS_SMS, 7);

        edThickness.setText("" + thickness);
    }

    /**
     * Asks the window to keep the soft keyboard hidden, and ignores any exception this throws.
     */
    private void hideKeyboard() {
        try {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Read before initLayout, which chooses storage keys from this value.
        type = getIntent().getIntExtra(TYPE, -1);
        initLayout();
        // Falls back to "english.properties" when no language is stored, and must be set before
        // refreshLanguage uses it.
        currentLang = CF.readDataString(getApplicationContext(), "KEY_LANG", "english.properties");
        refreshLanguage();

        initAdmob();

        hideKeyboard();
    }

    /**
     * Handles the two color buttons, Save and the back row, matching by view id; the color buttons
     * pass their own row and label so the dialog can repaint them.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == rlFrom.getId()) {
            createChooseColorDialog(type == TYPE_PHONE ? Global.KEY_FROM_COLOR
                    : Global.KEY_FROM_COLOR_SMS, rlFrom, tvFrom);
        } else if (v.getId() == rlTo.getId()) {
            createChooseColorDialog(type == TYPE_PHONE ? Global.KEY_TO_COLOR
                    : Global.KEY_TO_COLOR_SMS, rlTo, tvTo);
        } else if (v.getId() == rlSave.getId()) {
            // An empty field shows the "must input" warning and does not try to parse.
            if (edThickness.getText().equals("") || edThickness.getText().length() == 0) {
                SuperToast.create(SettingActivity.this, CF.getLanguageValue(getApplicationContext(), "thickness_must_input", currentLang), SuperToast.Duration.MEDIUM,
                        Style.getStyle(Style.RED, SuperToast.Animations.FLYIN)).show();

            } else {
                try {
                    // A thickness is saved only when it parses as an integer from 1 to 199; for
                    // example, 0 or 200 shows the "must be greater" message and nothing is
                    // written.
                    int data = Integer.parseInt(edThickness.getText().toString());
                    if (data >= 1 && data < 200) {
                        CF.writeData(getApplicationContext(), type == TYPE_PHONE ? Global.KEY_THICKNESS
                                : Global.KEY_THICKNESS_SMS, data);
                        SuperToast.create(this, CF.getLanguageValue(getApplicationContext(), "saved_successfully", currentLang), SuperToast.Duration.MEDIUM,
                                Style.getStyle(Style.BLUE, SuperToast.Animations.FADE)).show();
                        hideKeyboard();
                    } else {
                        SuperToast.create(SettingActivity.this, CF.getLanguageValue(getApplicationContext(), "thickness_must_greater", currentLang), SuperToast.Duration.MEDIUM,
                                Style.getStyle(Style.RED, SuperToast.Animations.FLYIN)).show();
                    }
                } catch (Exception e) {
                    SuperToast.create(SettingActivity.this, CF.getLanguageValue(getApplicationContext(), "thickness_too_large", currentLang), SuperToast.Duration.MEDIUM,
                            Style.getStyle(Style.RED, SuperToast.Animations.FLYIN)).show();
                }
            }
        } else if (v.getId() == rl1.getId()) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    AdView adView = null;

    protected void initAdmob() {
        // Look up the AdView as a resource and load a request.
        adView = (AdView) this.findViewById(R.id.adView);

        // Builds a request that marks one device id as a test device, then loads it into the
        // layout's ad view.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("76A3184E58122B52D4327912DAD573F7").build();

        adView.loadAd(adRequest);
    }

    /**
     * Shows a full-screen translucent popup of color swatches; choosing one stores its hex string
     * under the given key and repaints the given button and label right away.
     */
    private void createChooseColorDialog(final String key, final RelativeLayout rl,
                                         final TextView txt) {
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.popup_choose_color);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtChooseColor);
        txtTitle.setText(CF.getLanguageValue(getApplicationContext(), "chooseColor", currentLang));
        ListView lvColors = (ListView) dialog.findViewById(R.id.lvColors);
        LinearLayout llPopup = (LinearLayout) dialog.findViewById(R.id.llPopup);
        // Taps on the popup's outer layout close it without saving anything.
        llPopup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lvColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The chosen color is read from the tag on the row's txtColor view, not from the
                // list position.
                TextView txtColor = (TextView) view.findViewById(R.id.txtColor);
                String color = txtColor.getTag().toString();
                // Stored before the button is repainted, so the saved value matches what the user
                // sees even if the screen is rebuilt.
                CF.writeData(getApplicationContext(), key, color);
                dialog.dismiss();
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(40);
                shape.setColor(Color.parseColor(color));

                // Uses the same white-only check as initLayout, so the label stays readable on a
                // white background.
                if (color.equals("#FFFFFF")) {
                    txt.setTextColor(Color.BLACK);
                } else {
                    txt.setTextColor(Color.WHITE);
                }
                rl.setBackgroundDrawable(shape);
            }
        });
        // Holds 27 hex colors: eight basic ones first, then nineteen more.
        List<String> lstColors = new ArrayList<String>();
        lstColors.add("#000000");
        lstColors.add("#FFFFFF");
        lstColors.add("#FF0000");
        lstColors.add("#FFA500");
        lstColors.add("#FFFF00");
        lstColors.add("#0000FF");
        lstColors.add("#800080");
        lstColors.add("#FF00FF");

        lstColors.add("#1abc9c");
        lstColors.add("#16a085");
        lstColors.add("#2ecc71");
        lstColors.add("#27ae60");
        lstColors.add("#3498db");
        lstColors.add("#2980b9");
        lstColors.add("#9b59b6");
        lstColors.add("#8e44ad");
        lstColors.add("#34495e");
        lstColors.add("#2c3e50");
        lstColors.add("#f1c40f");
        lstColors.add("#f39c12");
        lstColors.add("#e67e22");
        lstColors.add("#d35400");
        lstColors.add("#e74c3c");
        lstColors.add("#c0392b");
        lstColors.add("#bdc3c7");
        lstColors.add("#95a5a6");
        lstColors.add("#7f8c8d");

        // Also holds 27 names in the same order as lstColors, so an entry in one list pairs with
        // the entry at the same position in the other; "Orange" appears twice for two different
        // colors.
        List<String> lstNames = new ArrayList<String>();
        lstNames.add("Black");
        lstNames.add("White");
        lstNames.add("Red");
        lstNames.add("Orange");
        lstNames.add("Yellow");
        lstNames.add("Blue");
        lstNames.add("Purple");
        lstNames.add("Magenta");

        lstNames.add("Turquoise");
        lstNames.add("Green Sea");
        lstNames.add("Emerald");
        lstNames.add("Nephritis");
        lstNames.add("Peter river");
        lstNames.add("Belize hole");
        lstNames.add("Amethyst");
        lstNames.add("Wisterial");
        lstNames.add("Wet asphalt");
        lstNames.add("Midnight blue");
        lstNames.add("Sun flower");
        lstNames.add("Orange");
        lstNames.add("Carrot");
        lstNames.add("Pumpkin");
        lstNames.add("Alizarin");
        lstNames.add("Pomegranate");
        lstNames.add("Silver");
        lstNames.add("Concrete");
        lstNames.add("Asbestos");

        // The adapter gets both lists and this activity; item clicks depend on it setting the
        // txtColor tag in each row.
        PopupChooseColorListViewAdapter adapter = new PopupChooseColorListViewAdapter(lstColors, lstNames, this);
        lvColors.setAdapter(adapter);
        dialog.show();
    }

}
