/*
 * Fills a list with one row per opening-hours entry, showing a day label and its hours text, and
 * highlights the row for the current day. The constructor works out today's English weekday name
 * once. getView inflates or reuses a row, caches its three child views in a ViewHolder tag, binds
 * the entry at that position, then colours the row by comparing that weekday with the entry's
 * week_day. The open flag given at construction picks the highlight colour.
 */
package com.jalnolin.barnaby.ui.venue.opening;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnolin.barnaby.R;
import com.jalnolin.barnaby.models.OpeningHour;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HoursAdapters extends BaseAdapter {

    private class ViewHolder {
        public View background;
        public TextView tv_day;
        public TextView tv_hours;
    }

    private Context context;
    private List<OpeningHour> openingHours;
    private boolean open;

    /**
     * Full English weekday name of the device's date at construction, e.g. "Monday". It is never
     * recomputed, so the highlight stays on that day for the adapter's lifetime.
     */
    private final String jour;

    public HoursAdapters(Context context, List<OpeningHour> openingHours, boolean open) {
        super();
        // The application context is kept instead of the caller's, so the adapter holds no
        // reference to a shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
        this.openingHours = openingHours;

        this.open = open;

        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH); // the full day of the week in English
        Date d = Calendar.getInstance().getTime(); // get the current date
        this.jour = simpleDateformat.format(d); // get the current day

    }

    @Override
    public int getCount() {
        return openingHours.size();
    }

    @Override
    public Object getItem(int position) {
        return openingHours.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its child
        // views are cached in the tag. Later reuse then skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hours, parent, false);

            holder = new ViewHolder();
            holder.background = convertView.findViewById(R.id.background);
            holder.tv_day = convertView.findViewById(R.id.day);
            holder.tv_hours = convertView.findViewById(R.id.hours);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind data to View
        holder.tv_day.setText(openingHours.get(position).getFrenchDay());
        holder.tv_hours.setText(openingHours.get(position).text_opens);

        // if the entry is the active one
        if (jour.toLowerCase().equals(openingHours.get(position).week_day)) {
            // This is today's row. For example, on a Monday it is the entry whose week_day equals
            // "monday", the lowercased computed name. The background is green when open is true
            // and tomatoRed when false, and both texts turn white.
            holder.background.setBackgroundColor(ContextCompat.getColor(context, open ? R.color.green : R.color.tomatoRed));
            holder.tv_day.setTextColor(Color.WHITE);
            holder.tv_hours.setTextColor(Color.WHITE);
        } else { // else it`s an ordinary entry
            // Every other row has its colours set explicitly because a recycled view may still
            // carry the highlight from the today row it showed before.
            holder.background.setBackgroundColor(Color.WHITE);
            holder.tv_day.setTextColor(Color.BLACK);
            holder.tv_hours.setTextColor(ContextCompat.getColor(context, R.color.dark_grey));
        }

        return convertView;
    }
}
