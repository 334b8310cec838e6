/*
 * Holds a coupon balance as one integer field.
 */
package com.jalnolin.barnaby.models;

public class CouponBalance {
    public int coupon_balance;
}
