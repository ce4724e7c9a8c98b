/*
 * Data holder for one stop, read by Gson, with its content keyed by language code. byLanguage
 * picks the entry for Datastore's current language and gives null when that language is missing.
 * site_map links the stop to a SiteMap by name through Datastore.getVersionByName.
 */
package com.brisalio.autour.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A stop record, with its text and media per language code.
 */
public class Stop {
    /**
     * Matched against Tour.stop_ids and by Datastore.getStopById.
     */
    public long uid;
    public String name;
    public String stop_type;
    public String videosync_mode;
    public String videosync_beacon_id;
    public String videosync_beacon_beam_angle;
    public String videosync_beacon_rssi;
    // The name of the site map the stop is on, or null
    public String site_map;
    /**
     * Empty by default, so byLanguage returns null rather than throwing when the content lists no
     * languages.
     */
    public Map<String, StopByLanguage> languages = new HashMap<>();

    public static class StopByLanguage {
        public String title;
        public List<StopSectionByLanguage> sections = new ArrayList<>();
    }

    /**
     * One section of a stop: its text, images, audio and video (media), each file by its
     * Datastore path.
     */
    public static class StopSectionByLanguage {
        public String title;
        public String text;
        public List<String> images = new ArrayList<>();
        public String audio;
        public String media;
    }

    /**
     * The stop's data in the current language, or null when it has none.
     */
    public StopByLanguage byLanguage() {
        // The language is looked up on every call, so a reload that changes it takes effect at
        // once.
        return languages.get(Datastore.get_language());
    }
}
