/*
 * Holds an ordered product's name, quantity and total amount.
 */
package com.jalnolin.barnaby.models;

public class Products {
    public int quantity;
    public double total_amount;
    public String product_name;
}
