/*
 * Fills an AdapterView with stored Notification rows. getView reuses a recycled row when it is
 * given one, and otherwise inflates the layout resource passed to the constructor. It then writes
 * the item's text and date into notification_txt and notification_date.
 */
package com.bravotix.rice.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravotix.rice.Entities.Notification;
import com.bravotix.rice.R;

import java.util.List;

/**
 * Each row shows a stored notification's text and date.
 */
public class NotificationListAdapter extends ArrayAdapter<Notification> {

    int resource;

    public NotificationListAdapter(Context context, int resource, List<Notification> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is null when no recycled row is offered; inflating with attachToRoot false
        // leaves adding the row to the list itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        Notification notification = getItem(position);
        ((TextView) convertView.findViewById(R.id.notification_txt)).setText(notification.getNotificationTxt());
        ((TextView) convertView.findViewById(R.id.notification_date)).setText(notification.getNotificationDate());
        return convertView;
    }
}
