/*
 * Builds the server endpoint URLs for face placers, photo frames, stickers and festival cards by
 * joining static path parts with an ?all=yes query. It also turns numbered drawable names into
 * android.resource URI strings for the bundled thumbnail lists.
 */
package com.renrolix.republicday.independence.photoeditor.Utils;

import android.net.Uri;

import java.util.ArrayList;

public class AppUrls {

    public static String baseUrl = "http://editor-api.example/";
    /**
     * Static fields initialise in textual order, so baseUrl must stay above apiUrl and apiUrl
     * above the paths. Assigning baseUrl later does not rebuild these derived strings, because
     * they are computed once at class load.
     */
    public static String apiUrl = baseUrl + "api/";

    public static String facePlacersPath = apiUrl + "23_march_resolution_day/23_march_face_placers";
    public static String photoFramesPath = apiUrl + "23_march_resolution_day/23_march_photo_frames";
    public static String stickersPath = apiUrl + "23_march_resolution_day/23_march_stickers";


    public static String allSuffix = "/?all=yes";

    static {
        String greetingCardsPath = apiUrl + "23_march_resolution_day/23_march_greeting_cards";
    }


    public static String getStickersUrl() {

        return stickersPath + allSuffix;
    }

    public static String getPhotoFramesUrl() {

        return photoFramesPath + allSuffix;
    }

    public static ArrayList<String> faceImages() {
        ArrayList<String> images = new ArrayList<>();

        for (int i = 1; i <= 5; i++) {
            String thumbnail = resourceUri("face_" + i).toString();
            images.add(thumbnail);
        }
        return images;
    }

    public static String getFacePlacersUrl() {

        return facePlacersPath + allSuffix;
    }

    public static Uri resourceUri(String resourceId) {
        return Uri.parse("android.resource://com.renrolix.republicday.independence.photoeditor/drawable/" + resourceId);
    }

    public static String getFestivalUrl() {
        String path = "";

        // The festival segment ends with an underscore before the suffix, giving
        // .../Greeting_Cards_maker/Festival/pakistan_independence_/?all=yes.
        path = apiUrl + "Greeting_Cards_maker/Festival/" + "pakistan_independence_";
        path += "/?all=yes";

        return path;
    }

    public static ArrayList<String> valentinesImages() {
        ArrayList<String> images = new ArrayList<>();

        for (int i = 1; i <= 5; i++) {
            String thumbnail = resourceUri("valentines_day_" + i).toString();
            images.add(thumbnail);
        }
        return images;
    }

    public static ArrayList<String> independenceImages() {
        ArrayList<String> images = new ArrayList<>();

        for (int i = 1; i <= 5; i++) {
            String thumbnail = resourceUri("pak_inde_" + i).toString();
            images.add(thumbnail);
        }
        return images;
    }

    public static ArrayList<String> stickerImages() {
        ArrayList<String> images = new ArrayList<>();

        // Produces 24 strings in order, sticker1 through sticker24. The face, valentines and
        // independence lists use the same loop with 5 entries.
        for (int i = 1; i <= 24; i++) {
            String thumbnail = resourceUri("sticker" + i).toString();
            images.add(thumbnail);
        }
        return images;
    }
}
