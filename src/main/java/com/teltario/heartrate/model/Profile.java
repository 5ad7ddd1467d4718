package com.teltario.heartrate.model;

/**
 * The user's profile, stored as Gson JSON by UserPrefs ("profile_user"). PersonalActivity writes
 * weight ("70 kg" / "154 lbs") and height ("5'7''" / "170 cm") with their units; ProfileFragment
 * writes last_used and shows name, image and last_used.
 */
public class Profile {
    private String name;
    private String age;
    private String image;
    private String weight;
    private String weightUnit;
    private String height;
    private String heightUnit;
    private String last_used;

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getImage() {
        return image;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(String heightUnit) {
        this.heightUnit = heightUnit;
    }

    public String getLast_used() {
        return last_used;
    }

    public void setLast_used(String last_used) {
        this.last_used = last_used;
    }
}
