/*
 * Parses an advert action through ActionDeserializer and checks how getCurrentAdvert chooses from
 * its list, using the playback time set by setVideoSyncPlaybackData. It returns the advert with
 * the latest videoTimeSeconds that playback has reached. It returns the first listed advert when
 * no sync data is set or when playback is before every advert.
 */
package com.brisalio.pointme.model.action;

import com.brisalio.pointme.json.ActionDeserializer;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LaunchAdvertActionTest {

    @Test
    public void theCurrentAdvertIsTheLatestOneTheVideoHasReached() {
        LaunchAdvertAction action = (LaunchAdvertAction) new GsonBuilder()
                .registerTypeAdapter(Action.class, new ActionDeserializer()).create()
                .fromJson("{\"type\": \"advert\", \"uuidOfBeaconWithVideoSyncData\": 7, \"adverts\": ["
                        + "{\"url\": \"https://example.org/late\", \"videoTimeSeconds\": 60},"
                        + "{\"url\": \"https://example.org/early\", \"videoTimeSeconds\": 10}]}", Action.class);
        // Without video sync data: the first in the list.
        assertEquals("https://example.org/late", action.getCurrentAdvert().getUrl());
        // {hour, minute, second, frame}
        action.setVideoSyncPlaybackData(new int[]{0, 0, 30, 5});
        // 0:00:30 is 30 s, past early at 10 s but before late at 60 s.
        assertEquals("https://example.org/early", action.getCurrentAdvert().getUrl());
        action.setVideoSyncPlaybackData(new int[]{0, 1, 5, 0});
        // 0:01:05 is 65 s, past both, so late at 60 s wins over early even though early is listed
        // second.
        assertEquals("https://example.org/late", action.getCurrentAdvert().getUrl());
        // Before every advert's time: the first.
        action.setVideoSyncPlaybackData(new int[]{0, 0, 5, 0});
        // 5 s comes before both 10 s and 60 s, so the first listed advert is returned.
        assertEquals("https://example.org/late", action.getCurrentAdvert().getUrl());
    }
}
