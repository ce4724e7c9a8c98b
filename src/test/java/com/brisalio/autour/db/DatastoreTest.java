/*
 * Writes a content.json and a media file into the folder Datastore reads, then reloads. It checks
 * the lookups built from them: stop ids, stops, tours per stop, per-language stop data, file
 * records with their local copies, the device record and the application config. reload is called
 * after the writes so that the lookups reflect them. The second test writes nothing and shows the
 * empty results.
 */
package com.brisalio.autour.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brisalio.autour.AutourApplication;
import com.brisalio.autour.Hosts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatastoreTest {

    /**
     * Resolves the relative path through Datastore.getFile, so the test file lands where Datastore
     * looks. Missing parent folders are created first.
     */
    private static void write(String path, String text) throws Exception {
        File file = Datastore.getFile(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void readsTheContentFolder() throws Exception {
        write("content.json", "{"
                + "\"app\": {\"config\": {\"videosync_pointme_api_key\": \"key-1\"}},"
                + "\"device\": {\"rental\": true}, \"language\": \"fr\","
                + "\"tours\": [{\"uid\": 7, \"name\": \"Main\", \"stop_ids\": [2, 1]},"
                + "            {\"uid\": 8, \"name\": \"Kids\", \"stop_ids\": [1]}],"
                + "\"stops\": [{\"uid\": 1, \"name\": \"Hall\", \"languages\": {\"fr\": {\"title\": \"Salle\","
                + "              \"sections\": [{\"text\": \"Bienvenue\", \"media\": \"video/hall.mp4\"}]}}},"
                + "            {\"uid\": 2, \"name\": \"Garden\", \"languages\": {\"en\": {\"title\": \"Garden\"}}}],"
                + "\"files\": [{\"path\": \"video/hall.mp4\"}]}");
        write("video/hall.mp4", "frames");
        Datastore.reload();

        // Stop ids come back as Long values, 1 then 2.
        assertEquals(Arrays.asList(1L, 2L), Datastore.getStopIds());
        Stop hall = Datastore.getStopById(1);
        assertEquals("Hall", hall.name);
        List<Tour> tours = Datastore.toursFromStopId(1);
        assertEquals(2, tours.size());
        // Stop 1 is in both tours, and the second one returned is Kids, uid 8.
        assertEquals(8, tours.get(1).uid);
        // Stop 2 is only in tour 7.
        assertEquals(1, Datastore.toursFromStopId(2).size());
        // A tour keeps its own stop order, 2 then 1, independent of the stop list.
        assertEquals(Arrays.asList(2L, 1L), Datastore.getTour(7).stop_ids);

        // The current language is the content's: the garden has no French data.
        assertEquals("Salle", hall.byLanguage().title);
        Stop.StopSectionByLanguage section = hall.byLanguage().sections.get(0);
        // Garden only has English data while the content language is French, so byLanguage returns
        // null instead of another language.
        assertNull(Datastore.getStopById(2).byLanguage());

        // Files by path: the record, and the local file under the same folder.
        FileVersion video = Datastore.get_file(section.media);
        // The record's get_path, resolved through getFile, reaches the file written above, so the
        // record and its local copy share one relative path.
        assertEquals("frames", new String(Files.readAllBytes(Datastore.getFile(video.get_path()).toPath()), StandardCharsets.UTF_8));
        assertNull(Datastore.get_file("video/none.mp4"));
        // The stream address is the stream host followed by the file's relative path.
        assertEquals("https://media.example.org/stream/video/hall.mp4", Hosts.address_for_video_stream(video).toString());

        assertTrue(Datastore.get_active_device().is_rental());
        assertEquals("key-1", AutourApplication.getInstance().getApp().getConfig().getVideoSyncPointMeAPIKey());
        assertNull(Datastore.getStopById(3));
    }

    @Test
    public void withoutContentTheDatastoreIsEmpty() {
        // With no content written, lookups return empty lists, null or false instead of throwing.
        assertTrue(Datastore.getStopIds().isEmpty());
        assertTrue(Datastore.toursFromStopId(1).isEmpty());
        assertFalse(Datastore.get_active_device().is_rental());
        assertNull(Datastore.get_file("assets/json/wayfinding-config.json"));
    }
}
