/*
 * Reads the downloaded content into static records that load on first use, and answers lookups
 * over them. Every getter goes through content(), which parses CONTENT_FILE with Gson and caches
 * the result until reload() clears it. Both are synchronized on the class, so a reload and a read
 * cannot interleave. Lookups are linear scans in file order, so when ids repeat the first match
 * wins. Paths resolve under getFilesDir()/datastore, which needs Autour's Application to be set.
 */
package com.brisalio.autour.db;

import com.brisalio.autour.Autour;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded content: the records of CONTENT_FILE, read with Gson, and the media files under
 * the same folder, getFilesDir()/datastore, by their paths. Without CONTENT_FILE the Datastore is
 * empty.
 */
public class Datastore {
    public static final String FOLDER = "datastore";
    public static final String CONTENT_FILE = "content.json";

    /**
     * The records of CONTENT_FILE. A key missing from the file keeps the value set here.
     */
    private static class Content {
        App app = new App();
        Device device = new Device();
        String language = "en";
        List<Tour> tours = new ArrayList<>();
        List<Stop> stops = new ArrayList<>();
        List<FileVersion> files = new ArrayList<>();
        List<SiteMap> site_maps = new ArrayList<>();
    }

    /**
     * Null means the file has not been read yet. This class only replaces the whole object and
     * never changes it in place.
     */
    private static Content content;

    /**
     * Drops the records read so far, so the next call reads CONTENT_FILE again. Called at start and
     * after new content is written into the folder.
     */
    public static synchronized void reload() {
        content = null;
    }

    /**
     * A missing file gives an empty Content with the defaults. A read failure throws a
     * RuntimeException and leaves content null, so the next call tries again.
     */
    private static synchronized Content content() {
        if (content == null) {
            File file = getFile(CONTENT_FILE);
            if (!file.exists()) {
                content = new Content();
            } else {
                // Read as UTF-8 whatever the device's default charset is.
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    content = new Gson().fromJson(reader, Content.class);
                } catch (IOException e) {
                    throw new RuntimeException("Could not read " + file, e);
                }
            }
        }
        return content;
    }

    /**
     * The file at a Datastore path. It may not exist.
     */
    public static File getFile(String path) {
        // The path is joined under the folder, so "media/a.mp4" becomes
        // filesDir/datastore/media/a.mp4.
        return new File(new File(Autour.getAndroidApplication().getFilesDir(), FOLDER), path);
    }

    public static App get_app() {
        return content().app;
    }

    public static Device get_active_device() {
        return content().device;
    }

    /**
     * The current language code, such as "en".
     */
    public static String get_language() {
        return content().language;
    }

    /**
     * Every stop id, in the order of the content file.
     */
    public static List<Long> getStopIds() {
        // A new list on each call, so callers can change it without touching the records.
        List<Long> ids = new ArrayList<>();
        for (Stop stop : content().stops) {
            ids.add(stop.uid);
        }
        return ids;
    }

    /**
     * The stop with this id, or null.
     */
    public static Stop getStopById(long stopId) {
        for (Stop stop : content().stops) {
            if (stop.uid == stopId) {
                return stop;
            }
        }
        return null;
    }

    /**
     * Every tour, in the order of the content file.
     */
    public static List<Tour> getTours() {
        // Returns the cached list itself, not a copy; changing it changes what later calls see
        // until reload.
        return content().tours;
    }

    /**
     * The tour with this id, or null.
     */
    public static Tour getTour(long tourId) {
        for (Tour tour : content().tours) {
            if (tour.uid == tourId) {
                return tour;
            }
        }
        return null;
    }

    /**
     * Every tour that holds the stop, in the order of the content file.
     */
    public static List<Tour> toursFromStopId(long stopUid) {
        List<Tour> tours = new ArrayList<>();
        for (Tour tour : content().tours) {
            // stopUid is autoboxed, so contains compares it with Long.equals.
            if (tour.stop_ids.contains(stopUid)) {
                tours.add(tour);
            }
        }
        return tours;
    }

    /**
     * The file record with this path, or null when the content lists none.
     */
    public static FileVersion get_file(String path) {
        for (FileVersion file : content().files) {
            // An exact, case-sensitive match on the stored path.
            if (file.get_path().equals(path)) {
                return file;
            }
        }
        return null;
    }

    /**
     * The record of the given type with this name, or null. Site maps are the named records.
     */
    public static <T> T getVersionByName(String name, Class<T> cls) {
        // Only SiteMap is searched; any other class gives null.
        if (cls == SiteMap.class) {
            for (SiteMap map : content().site_maps) {
                if (map.name.equals(name)) {
                    // The cast always succeeds here, since cls is SiteMap.class.
                    return cls.cast(map);
                }
            }
        }
        return null;
    }
}
