/*
 * Holds a payer's id, first and last names, and payment card.
 */
package com.jalnolin.barnaby.models;

public class Payer {

    public int id;
    public String last_name;
    public String first_name;
    public Card card;
}
