/*
 * Represents one weekday's opening hours for a place, with times stored as minutes since midnight,
 * and formats them for display in French. It maps the lowercase English week_day string to the
 * DAYS enum or to a French day name. It renders times as text such as "09h - 23h30". It can be
 * passed between Android components through Parcel, where the write order and the read order must
 * stay identical.
 */
package com.jalnolin.barnaby.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;

public class OpeningHour implements Parcelable {
    public int id;
    /**
     * Starts true for every instance; the Parcel constructor then overwrites it with the stored
     * byte.
     */
    public boolean close = true;
    public int place_id;
    public int open_time;
    public int close_time;
    public String text_opens;
    public String week_day;
    public String created_at;
    public String updated_at;


    /**
     * Used by Gson, so that rows read from the API also start closed.
     */
    public OpeningHour() {
    }

    public OpeningHour(int openTime, String weekDay) {
        this.open_time = openTime;
        this.week_day = weekDay;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
     * one side only misreads every field after it.
     */
    protected OpeningHour(Parcel in) {
        this.id = in.readInt();
        this.close = in.readByte() != 0;
        this.place_id = in.readInt();
        this.open_time = in.readInt();
        this.close_time = in.readInt();
        this.text_opens = in.readString();
        this.week_day = in.readString();
        this.created_at = in.readString();
        this.updated_at = in.readString();
    }


    public DAYS getDay(){
        // Matching is case-sensitive and expects lowercase English names. Any other value returns
        // null, and a null week_day throws NullPointerException from the string switch.
        switch (week_day){
            case "monday": return DAYS.monday;
            case "tuesday": return DAYS.tuesday;
            case "wednesday": return DAYS.wednesday;
            case "thursday": return DAYS.thursday;
            case "friday": return DAYS.friday;
            case "saturday": return DAYS.saturday;
            case "sunday": return DAYS.sunday;
            default: return null;
        }
    }


    public String getFrenchDay(){

        // Same lowercase matching as getDay, with null for unknown values.
        switch (week_day){
            case "monday": return "Lundi";
            case "tuesday": return "Mardi";
            case "wednesday": return "Mercredi";
            case "thursday": return "Jeudi";
            case "friday": return "Vendredi";
            case "saturday": return "Samedi";
            case "sunday": return "Dimanche";
            default: return null;
        }

    }


    /**
     *
     * @return opening and closing time joined by " - ", or "Fermé" when closed
     */
    public String getOpeningAndClosingTime(){

        // An open_time of -1 marks a closed day; getClosingTime uses the same check.
        if(open_time !=-1){
            return convertToHour(open_time) + " - " + convertToHour(close_time);
        } else{
            return "Fermé";
        }

    }

    public String getClosingTime(){

        if(open_time !=-1){
            return convertToHour(close_time) ;
        } else{
            return "Fermé";
        }

    }


    /**
     * Get time from minutes
     * @param minutes : minutes from 00:00:00
     * @return the hour
     */
    private String convertToHour(int minutes){

        int heures = minutes / 60;
        int minutesRest = minutes % 60;
        // Hours past 23 have 24 subtracted once, so a closing time after midnight such as 1530
        // minutes (25h30) prints as "01h30".
        if(heures>23){
            heures = heures - 24;
        }

        DecimalFormat decimalFormat = new DecimalFormat("00");

        String minutesText = "";
        // Minutes are appended only when non-zero: 540 gives "09h" and 570 gives "09h30".
        if(minutesRest>0){
            minutesText = decimalFormat.format(minutesRest);
        }
        return decimalFormat.format(heures) + "h" + minutesText;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeByte(this.close ? (byte) 1 : (byte) 0);
        dest.writeInt(this.place_id);
        dest.writeInt(this.open_time);
        dest.writeInt(this.close_time);
        dest.writeString(this.text_opens);
        dest.writeString(this.week_day);
        dest.writeString(this.created_at);
        dest.writeString(this.updated_at);
    }

    /**
     * Android's Parcelable mechanism looks up this static CREATOR field to rebuild instances from
     * a Parcel.
     */
    public static final Parcelable.Creator<OpeningHour> CREATOR = new Parcelable.Creator<OpeningHour>() {
        @Override
        public OpeningHour createFromParcel(Parcel source) {
            return new OpeningHour(source);
        }

        @Override
        public OpeningHour[] newArray(int size) {
            return new OpeningHour[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "OpeningHour{" +
                "id=" + id +
                ", close=" + close +
                ", place_id=" + place_id +
                ", open_time=" + open_time +
                ", close_time=" + close_time +
                ", text_opens='" + text_opens + '\'' +
                ", week_day='" + week_day + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }

    /**
     * Each constant keeps its lowercase name, matching the week_day values getDay accepts.
     */
    public enum DAYS {
        monday("monday"),
        tuesday("tuesday"),
        wednesday("wednesday"),
        thursday("thursday"),
        friday("friday"),
        saturday("saturday"),
        sunday("sunday");


        private String day;

        DAYS(String day) {
            this.day = day;
        }
    }

}
