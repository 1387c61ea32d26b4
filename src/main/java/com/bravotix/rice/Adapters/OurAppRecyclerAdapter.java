/*
 * Shows a list of other apps, each row with a name and a square thumbnail that Volley's
 * `NetworkImageView` loads from a URL built from the stored domain. Tapping a thumbnail opens that
 * app's store page, trying the `market:` scheme first and falling back to the web page when no
 * activity can handle it. The preferences are fetched once in the constructor and read on every
 * `getView`.
 */
package com.bravotix.rice.Adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bravotix.rice.Config.AppConst;
import com.bravotix.rice.Config.MyApp;
import com.bravotix.rice.Config.MySharedPrefrence;
import com.bravotix.rice.Config.URL;
import com.bravotix.rice.Entities.OtherApp;
import com.bravotix.rice.R;

import java.util.ArrayList;
import java.util.List;

public class OurAppRecyclerAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the one passed in, so the caller's list is
     * what is shown. A null argument would make `getCount` throw.
     */
    private List<OtherApp> AppsList = new ArrayList<>();
    private int imageWidth;
    SharedPreferences preferences;

    public OurAppRecyclerAdapter(Activity activity, List<OtherApp> AppsList, int imageWidth) {
        this.activity = activity;
        this.AppsList = AppsList;
        this.imageWidth = imageWidth;

        preferences = MySharedPrefrence.getMyPrefrence(activity);
    }

    @Override
    public int getCount() {
        return AppsList.size();
    }

    @Override
    public Object getItem(int location) {
        return AppsList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is looked up lazily on the first `getView` and then reused.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_app_row, null);
        NetworkImageView thumbNail = convertView.findViewById(R.id.thumbnail);


        final OtherApp app = AppsList.get(position);

        TextView appName = convertView.findViewById(R.id.app_name);
        appName.setText(app.getAppName());


        // image

        // set scale type that the image will fit to the image width and height
        thumbNail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Makes the thumbnail a square `imageWidth` pixels on each side. These `RelativeLayout`
        // params assume the thumbnail's parent in `item_app_row` is a `RelativeLayout`.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
        thumbNail.setLayoutParams(lp1);

        // If no domain was saved, the placeholder "empty" is prepended instead. With domain D and
        // image name N, the final URL is D + "/api/rice_api/ourApp" + "/" + N.
        String url = preferences.getString(MySharedPrefrence.VALUE_DOMAIN, MySharedPrefrence.VALUE_EMPTY) + URL.UPLOADED_THUMB_APP_IMAGE_URL;
        AppConst.Print("IMAGE_LOCATION", url + "/" + app.getAppImageUrl());
        // loading images using volley
        thumbNail.setImageUrl(url + "/" + app.getAppImageUrl(), MyApp.getInstance().getImageLoader());

        thumbNail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // `getAppUrl()` is used as the package id in the store query.
                    // `FLAG_ACTIVITY_NEW_TASK` starts the store as its own task.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + app.getAppUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                } catch (ActivityNotFoundException anfe) {
                    // Reached only when no app handles the `market:` URI; an exception from this
                    // second start is not caught.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + app.getAppUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }
            }
        });

        return convertView;
    }


}
