// Stand-in for the host app's model com.core.lib.http.model.Gift (the host library is not available): a gift of the catalogue.
package com.core.lib.http.model;

public class Gift {

    private String id;
    private String name;
    private int price; // diamonds per unit
    private String color; // the colour its icon is drawn in
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getColor() {
        return color;
    }

    public String getIcon() {
        return icon;
    }
}
