/*
 * Plain holder for one user's id, name, age, city and picture URL, all kept as strings exactly as
 * Utils.loadProfiles reads them from the server's JSON. TinderCard shows them and sends the id and
 * name with a like.
 */
package com.galbeto.likeu.activity;

/**
 * One person of the server's user list, as a card shows it.
 */
public class Profile {
    private String id;
    private String name;
    /**
     * Age stays text, so it is shown as given and never parsed or checked.
     */
    private String age;
    private String location;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
