/*
 * Lets the user turn notifications on or off, pick an app color from a fixed list of fifteen, rate
 * the app and see the installed version. A color picked in the dialog lives only in selectedColor
 * and selectedColorInt. The notification flag is read from its checkbox when the save button is
 * pressed. Saving writes both to shared preferences and relaunches the app's launch activity.
 * onCreate sets the theme from preferences first, then fills the defaults and wires each section.
 */
package com.bravotix.rice.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravotix.rice.Adapters.ColorListAdapter;
import com.bravotix.rice.Config.AppConst;
import com.bravotix.rice.Config.MySharedPrefrence;
import com.bravotix.rice.Entities.Color;
import com.bravotix.rice.R;

import java.util.ArrayList;

public class SettingActivity extends ParentActivity {
    /**
     * This color id is written under AppColor on save. It starts as the first color's name label
     * and is then replaced by the stored value or by a dialog pick.
     */
    String selectedColor;
    /**
     * This color resource id is written under VALUE_APP_COLOR_INT. It stays 0 when no color has
     * ever been stored or picked.
     */
    int selectedColorInt;
    /**
     * Shows the stored AppColor string at start, and the picked color's name after a pick.
     */
    TextView ColorTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = MySharedPrefrence.getMyPrefrence(this);
        editor = MySharedPrefrence.getEditor(this);

        AppConst.ChangeThemeColor(preferences, this);
        setContentView(R.layout.activity_setting);
        // The notification flag defaults to on. Writing true on the first run keeps later reads
        // and the checkbox in line with that default.
        if (!preferences.contains("enable_notificaiton")) {
            editor.putBoolean("enable_notificaiton", true).commit();
        }
        // This default is used only when AppColor has never been stored; setupColorListDialog
        // overwrites it otherwise.
        selectedColor = getString(R.string.LBL_COLOR_NAME_1);

        setupDrawerNavigation(this, savedInstanceState);
        setupToolBar(this ,getString(R.string.LBL_SETTINGS_TITLE));
        LoadFullAds(this);
        LoadBannerAds(this);
        // The save handler reads the color fields only when clicked, which is after
        // setupColorListDialog has loaded the stored values.
        setupSaveChanges();
        setupColorListDialog();
        setupRateButton();
        setupVersionText();

    }

    @Override
    protected void onResume() {
        CurrentActivity = this;
        super.onResume();
    }



    private void setupSaveChanges() {
        final CheckBox btn_enable_notificaiton = findViewById(R.id.btn_enable_notificaiton);
        btn_enable_notificaiton.setChecked(preferences.getBoolean("enable_notificaiton", true));

        final Button btn_changeSetting = findViewById(R.id.btn_changeSetting);
        // The button background must be a GradientDrawable shape, or this cast throws. Its border
        // and fill colors are then set from the theme preferences.
        GradientDrawable background_btn_changeSetting = (GradientDrawable) btn_changeSetting.getBackground();
        AppConst.ChangeShapeBorderColor700(preferences, btn_changeSetting, background_btn_changeSetting);
        AppConst.ChangeShapeColor(preferences, btn_changeSetting, background_btn_changeSetting);
        btn_changeSetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // commit writes synchronously, so all three values are on disk before the relaunch
                // below.
                editor.putBoolean("enable_notificaiton", btn_enable_notificaiton.isChecked()).commit();
                editor.putString("AppColor", selectedColor).commit();
                // selectedColorInt is the stored one until a pick in the dialog changes it.
                editor.putInt("VALUE_APP_COLOR_INT", selectedColorInt).commit();


                // The launch activity is started with FLAG_ACTIVITY_CLEAR_TOP. Activities call
                // ChangeThemeColor in onCreate, so a fresh start picks up the saved color.
                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);
            }
        });
    }

    private void setupVersionText() {
        TextView txt_version = findViewById(R.id.txt_version);
        String version = "";
        try {
            // If NameNotFoundException is thrown, version stays empty and the label ends without a
            // number.
            version = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        txt_version.setText(getString(R.string.LBL_SETTINGS_1) + " " + getString(R.string.app_name) + " " + getString(R.string.LBL_SETTINGS_2) + version);

    }

    private void setupRateButton() {
        CardView btn_rate = findViewById(R.id.btn_rate);
        btn_rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike the color button, an open menu does not stop the rating: the menu is
                // closed and rating still goes ahead.
                if (slidingRootNav.isMenuOpened()) {
                    slidingRootNav.closeMenu();
                }
                RatingApp();
            }
        });
    }

    private void setupColorListDialog() {
        ColorTitle = findViewById(R.id.textView);
        // Both fields are loaded only when a color was saved before. In that case
        // VALUE_APP_COLOR_INT falls back to 0 if it is missing.
        if (preferences.contains("AppColor")) {
            selectedColor = preferences.getString("AppColor", "");
            selectedColorInt = preferences.getInt("VALUE_APP_COLOR_INT", 0);
            ColorTitle.setText(selectedColor);
        }
        LinearLayout btn_colors_list = findViewById(R.id.btn_colors_list);
        btn_colors_list.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (slidingRootNav.isMenuOpened()) {
                    slidingRootNav.closeMenu();
                } else {
                    showColorListDialog();
                }
            }
        });
    }

    private void showColorListDialog() {
        // The list is rebuilt each time the dialog opens. The clicked position indexes this same
        // list, so the order here decides what each row saves.
        final ArrayList<Color> arrayList = new ArrayList<>();
        // Each entry holds an id string, a display name and a color resource id. On save, the id
        // goes under AppColor and the resource id under VALUE_APP_COLOR_INT.
        arrayList.add(new Color(getString(R.string.LBL_COLOR_ID_1), getString(R.string.LBL_COLOR_NAME_1), R.color.colorPrimary));
        arrayList.add(new Color(getString(R.string.LBL_COLOR_ID_2), getString(R.string.LBL_COLOR_NAME_2), R.color.md_Blue_500));
        arrayList.add(new Color(getString(R.string.LBL_COLOR_ID_3), getString(R.string.LBL_COLOR_NAME_3), R.color.md_BlueGrey_500));
        arrayList.add(new Color(getString(R.string.LBL_COLOR_ID_4), getString(R.string.LBL_COLOR_NAME_4), R.color.md_Brown_500));
        arrayList.add(new Color(getString(R.string.LBL_COLOR_ID_5), getString(R.string.LBL_COLOR_NAME_5), R.color.md_Green_500));
        arrayList.add(new Color(getString(R.string.LBL_COLOR_ID_6), getString(R.string.LBL_COLOR_NAME_6), R.color.md_Grey_500));
        arrayList.add(new Color(getString(R.string.LBL_COLOR_ID_7), getString(R.string.LBL_COLOR_NAME_7), R.color.md_LightBlue_500));
        arrayList.add(new Color(getString(R.string.LBL_COLOR_ID_8), getString(R.string.LBL_COLOR_NAME_8), R.color.md_Lime_500));
        arrayList.add(new Color(getString(R.string.LBL_COLOR_ID_9), getString(R.string.LBL_COLOR_NAME_9), R.color.md_Orange_500));
        arrayList.add(new Color(getString(R.string.LBL_COLOR_ID_10), getString(R.string.LBL_COLOR_NAME_10), R.color.md_Pink_500));
        arrayList.add(new Color(getString(R.string.LBL_COLOR_ID_11), getString(R.string.LBL_COLOR_NAME_11), R.color.md_Purple_500));
        arrayList.add(new Color(getString(R.string.LBL_COLOR_ID_12), getString(R.string.LBL_COLOR_NAME_12), R.color.md_Red_500));
        arrayList.add(new Color(getString(R.string.LBL_COLOR_ID_13), getString(R.string.LBL_COLOR_NAME_13), R.color.md_Teal_500));
        arrayList.add(new Color(getString(R.string.LBL_COLOR_ID_14), getString(R.string.LBL_COLOR_NAME_14), R.color.md_Yellow_500));
        arrayList.add(new Color(getString(R.string.LBL_COLOR_ID_15), getString(R.string.LBL_COLOR_NAME_15), R.color.md_Amber_500));

        ColorListAdapter colorListAdapter = new ColorListAdapter(this, R.layout.color_list_item, arrayList);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the rounded shape of dialog_layout show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_color_list);
        dialog.show();
        dialog.setCancelable(true);
        LinearLayout dialog_layout = dialog.findViewById(R.id.dialog_layout);
        // The cast needs dialog_layout's background to be a GradientDrawable, whose border is then
        // colored from the current theme.
        GradientDrawable drawable = (GradientDrawable) dialog_layout.getBackground();
        AppConst.ChangeShapeBorderColor(preferences, dialog_layout, drawable);
        ListView colors_list = dialog.findViewById(R.id.colors_list);
        colors_list.setAdapter(colorListAdapter);
        colors_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A pick only updates the fields and the label. Nothing is stored until the save
                // button is pressed.
                if (slidingRootNav.isMenuOpened()) {
                    slidingRootNav.closeMenu();
                } else {
                    dialog.dismiss();
                    String ColorName = arrayList.get(i).getColorName();
                    selectedColor = arrayList.get(i).getColorId();
                    selectedColorInt = arrayList.get(i).getColorResource();
                    ColorTitle.setText(ColorName);
                }
            }
        });

        dialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home arrow acts as the back button.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
