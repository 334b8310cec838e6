/*
 * Holds a user's profile as public fields and derives a few values from them. The balance is
 * stored in hundredths and scaled when read. Gender is stored as one of two strings and mapped to
 * and from booleans. The full name and the Facebook link are read straight from the raw fields.
 */
package com.jalnolin.barnaby.models;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class User {

    public static final String MALE = "male";
    public static final String FEMALE = "female";

    public int id;
    public String email;
    public String auth_token;
    public String first_name;
    public String last_name;
    public Date birthday;
    public String gender;
    public String phone_number;
    public String picture;
    public boolean active;
    public Long loyalty_level_id;
    public String qrcode;
    /**
     * Stored in hundredths; read it only through getAvailableBalance(), which does the scaling.
     */
    private float available_balance;
    public String facebook_uid;

    public User() {
    }

    /**
     * A null argument throws NullPointerException, because it is unboxed into the primitive float
     * field.
     */
    public void setAvailable_balance(Float available_balance) {
        this.available_balance = available_balance;
    }

    public float getAvailableBalance() {
        // A zero or negative stored balance reads as 0; a stored 1250 reads as 12.5.
        if (available_balance > 0) {
            return available_balance / 100;
        }
        return 0;
    }


    @NotNull
    public static String getGender(@Nullable Boolean isMale) {
        // Only Boolean.TRUE gives MALE; both false and null give FEMALE.
        return Boolean.TRUE.equals(isMale) ? User.MALE : User.FEMALE;
    }

    /**
     * This is false both for FEMALE and for an unset gender. Use isMaleWithNull() to tell those
     * two apart.
     */
    public boolean isMale() {
        return gender != null && gender.equals(MALE);
    }

    public boolean noGender() {
        return gender == null;
    }

    /**
     * Returns null when gender is unset, and also when it holds any string other than MALE or
     * FEMALE.
     */
    public Boolean isMaleWithNull() {

        if (gender == null) {
            return null;
        }

        switch (gender) {
            case FEMALE: {
                return false;
            }
            case MALE: {
                return true;
            }
            default: {
                return null;
            }
        }
    }

    public String getNames() {
        // Each null part prints as "null", so a user with only a first name gets that name
        // followed by " null".
        return first_name + " " + last_name;
    }

    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", email='" + email + '\'' +
                ", auth_token='" + auth_token + '\'' +
                ", first_name='" + first_name + '\'' +
                ", last_name='" + last_name + '\'' +
                ", birthday=" + birthday +
                ", gender='" + gender + '\'' +
                ", phone_number='" + phone_number + '\'' +
                ", picture='" + picture + '\'' +
                ", active=" + active +
                ", qrcode='" + qrcode + '\'' +
                ", loyalty_level_id=" + loyalty_level_id +
                ", available_balance=" + available_balance +
                '}';
    }

    public boolean isFromFb() {

        return facebook_uid != null;
    }
}
