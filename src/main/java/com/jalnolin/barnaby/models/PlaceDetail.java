/*
 * Extends Place with contact links, pictures, menus, offers, pros and cons, a video and a
 * description. From these it derives display data: picture URLs in their configured order, menu
 * photo URLs, and today's open or closed text. Equality and hashing use only the id and name, so
 * two instances with different details still count as the same place in sets and maps.
 */
package com.jalnolin.barnaby.models;

import android.content.Context;
import android.os.Parcelable;

import com.jalnolin.barnaby.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class PlaceDetail extends Place implements Parcelable {
    public String phoneNumber;
    public String webURL;
    public String facebook_url;
    public String twitter_url;
    public String instagram_url;
    public String email;
    /**
     * Collections start empty, so the getters below can iterate without a null check when nothing
     * has been assigned.
     */
    public List<PictureFile> pictures = new ArrayList<>();
    public List<Picture> menus = new ArrayList<>();
    public List<Offer> offers = new ArrayList<>();
    public List<String> pros = new ArrayList<>();
    public List<String> cons = new ArrayList<>();
    public String video_url;
    public String description;


    public PlaceDetail(int id, @NotNull String name,
                       String address,  @NotNull List<Integer> types,
                       @NotNull List<Integer> activityTypes, @NotNull Coordinate coordinate,
                       @NotNull List<? extends OpeningHour> openingHours,
                       @NotNull String shortAddress, float rating,
                       int numberUserSign, boolean isFavoris, boolean isNew,
                       boolean havePromotion) {

        // Passes an empty string for the one Place argument this constructor does not take.
        super(id, name, address, types, activityTypes, coordinate, openingHours, shortAddress, rating, "",
                numberUserSign, isFavoris, isNew, havePromotion);

    }

    public List<String> getPictureUrls(){
        List<String> urls = new ArrayList<>();
        // Sorts the pictures field in place, ascending by getOrder, so the stored list order
        // changes too; orders 3, 1, 2 yield URLs in the order 1, 2, 3.
        Collections.sort(pictures, (pictureFile, pictureFile2) -> pictureFile.getOrder()-pictureFile2.getOrder());
        for (PictureFile pictureFile : pictures){
            urls.add(pictureFile.getUrl());
        }
        return urls;
    }

    public String openUntil(Context context) {
        // English day names make the formatted day, once lowercased, match week_day values such as
        // "monday" whatever the device language.
        SimpleDateFormat df = new SimpleDateFormat("EEEE",
                Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        String dayName = df.format(c.getTime());

        for (OpeningHour openingHour : getOpeningHoursProcessed()){

            if(dayName.toLowerCase().equals(openingHour.week_day)){
                // Returns on the first entry for today, deciding on the close flag; getClosingTime
                // supplies the formatted time.
                if(openingHour.close){
                    return context.getString(R.string.closed);
                } else {
                    return String.format(context.getString(R.string.open_until), openingHour.getClosingTime());
                }
            }
        }

        // Empty when no processed opening hour matches the current day.
        return "";
    }

    public List<String> getMenu(){

        List<String> menuUrls = new ArrayList<>();
        for (Picture picture : menus){
            // Keeps the menus list order; getPhoto is dereferenced directly, so each picture needs
            // a photo.
            menuUrls.add(picture.getPhoto().getUrl());
        }

        return menuUrls;
    }


    @Override
    public boolean equals(Object o) {

        // If the object is compared with itself then return true
        if (o == this) {
            return true;
        }

        /* Check if o is a PlaceDetail or not
          "null instanceof [type]" also returns false */
        if (!(o instanceof PlaceDetail)) {
            return false;
        }

        PlaceDetail p = (PlaceDetail) o;

        // Places are equal when both id and name match
        if (this.getId() != p.getId()
                || !Objects.equals(this.getName(), p.getName()))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal places always hash alike.
        return Objects.hash(this.getId(), this.getName());
    }
}
