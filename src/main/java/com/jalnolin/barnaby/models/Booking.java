/*
 * Holds a booking at a place with its attendee count, status, payers, orders, payments and total.
 * From the status and update time it works out whether the booking is finished and how much
 * remains of a 30-minute window.
 */
package com.jalnolin.barnaby.models;

import com.jalnolin.barnaby.utils.DateFormat;

import java.util.Calendar;
import java.util.Date;

public class Booking {

    /**
     * Values compared against status: isHistory counts canceled, refused, closed and both payment
     * outcomes as finished, while pending, accepted, client arrived and awaiting payment stay
     * active.
     */
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_ACCEPTED = "accepted";
    public static final String STATUS_CLIENT_ARRIVED = "client_arrived";
    public static final String STATUS_AWAITING_PAYMENT = "awaiting_payment";
    public static final String STATUS_PAIEMENT_FAILED = "payment_failed";
    public static final String STATUS_PAIEMENT_SUCCEEDED = "payment_succeeded";
    public static final String STATUS_CLOSED = "closed";
    public static final String STATUS_REFUSED = "refused";
    public static final String STATUS_CANCELED = "canceled";

    public int id;
    public int user_id;
    public int place_id;
    public int attendees;
    public String status;
    public String time;
    public Date date_a;
    public String place_name;
    public String created_at;
    public String updated_at;
    public PlaceDetail place;
    public Payer[] payers;
    public Products[] orders;
    public Payment[] payments;
    public double total_amount;

    public Booking(int place_id, int attendees, String time, String status, String created_at, String updated_at){
        this.place_id = place_id ;
        this.attendees = attendees;
        this.time = time;
        this.status = status;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }


    public boolean isHistory(){
        // Each comparison calls equals on status, so a null status throws NullPointerException.
        return (status.equals(STATUS_CANCELED) ||
                status.equals(STATUS_PAIEMENT_SUCCEEDED) ||
                status.equals(STATUS_PAIEMENT_FAILED) ||
                status.equals(STATUS_CLOSED) ||
                status.equals(STATUS_REFUSED));
    }



    public Calendar getTimeRemaining() {
        Calendar calBooking = Calendar.getInstance();
        Date date = DateFormat.toDateStandard(updated_at);
        calBooking.setTime(date);
        calBooking.add(Calendar.MINUTE,30);

        long timeRemaining = calBooking.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();

        if(timeRemaining>0){
            // The calendar is reused to carry the duration itself as epoch milliseconds rather
            // than a moment in time; updated at 12:00 and checked at 12:10 gives 1,200,000 ms,
            // which is 20 minutes.
            calBooking.setTimeInMillis(timeRemaining);
            return calBooking;
        }else {
            // Null once the window has passed, including when exactly zero milliseconds remain.
            return null;
        }
    }
}
