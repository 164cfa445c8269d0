/*
 * Serializable so it can travel as an intent extra. Name and number are set together, while id,
 * blocked, carrier and country are filled by the code that reads or looks up the number.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.model;

import java.io.Serializable;

/** A phone contact or a looked-up number; blocked numbers are kept in the contact table. */
public class Contact implements Serializable {
    public int id;
    public String name;
    public String number;
    public boolean blocked;
    public String carrier;
    public String country;

    public Contact() {
    }

    public Contact(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public String getPhoneNumber() {
        return number;
    }

    /**
     * Never null, so it can be joined straight into display text.
     */
    public String getDisplayNumber() {
        return number == null ? "" : number;
    }

    /** The number with spaces, dashes and brackets taken out. */
    public String getNormalizedNumber() {
        // Keeps only digits and the plus sign, e.g. "+44 (20) 1-23" gives "+4420123"; a null
        // number gives an empty string.
        return number == null ? "" : number.replaceAll("[^+0-9]", "");
    }

    public String getCountry() {
        return country;
    }
}
