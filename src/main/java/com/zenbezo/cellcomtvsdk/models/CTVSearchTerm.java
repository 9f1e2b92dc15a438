/*
 * Holds a title exposed through a getter only; nothing in the class assigns it.
 */
package com.zenbezo.cellcomtvsdk.models;

public class CTVSearchTerm {

    private String title;

    public String getTitle() {
        return title;
    }
}
