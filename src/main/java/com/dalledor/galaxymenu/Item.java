package com.dalledor.galaxymenu;

/**
 * Holder for a title, a description and an externsd string. All three can be changed through
 * setters.
 */
public class Item {

    private String title;

    private String description;

    private String externsd;

    public Item(String title, String description, String externsd) {

        this.title = title;
        this.description = description;
        this.externsd = externsd;

    }

    public Object getItem(int position) {
        return Item.get(position);
    }

    static Item get(int position) {
        return get(position);
    }

    public String getExternSd() {
        return externsd;
    }

    public String getTitle() {
        return title;
    }

    public void setExternSd(String externsd) {
        this.externsd = externsd;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public static Object getItemAtPosition(int arg2) {
        return null;
    }
}
