/*
 * Holds an int imgRes, a title and a description as one mutable value. The constructor sets all
 * three, and the setters replace each one without checking its value.
 */
package com.teltario.heartrate.model;

public class OnBoardEntity {

    private int imgRes;
    private String title;
    private String description;

    public OnBoardEntity(int imgRes, String title, String description) {
        this.imgRes = imgRes;
        this.title = title;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
