/*
 * Picks one advert from a fixed list according to where a beacon's video has reached. Gson fills
 * the beacon UUID and the adverts. The timecode arrives later through setVideoSyncPlaybackData and
 * is transient, so it never comes from JSON. getCurrentAdvert uses whatever was set last.
 */
package com.brisalio.pointme.model.action;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the advert that goes with the moment of the video a beacon is playing.
 */
public class LaunchAdvertAction extends Action {

    private int uuidOfBeaconWithVideoSyncData;
    private List<Advert> adverts = new ArrayList<>();
    // {hour, minute, second, frame} of the beacon's video; null until WayfindingManager passes it on.
    private transient int[] videoSyncPlaybackData;

    public int getUuidOfBeaconWithVideoSyncData() {
        return uuidOfBeaconWithVideoSyncData;
    }

    public void setVideoSyncPlaybackData(int[] videoSyncPlaybackData) {
        this.videoSyncPlaybackData = videoSyncPlaybackData;
    }

    /**
     * The advert with the latest videoTimeSeconds that the video has reached. Without video sync
     * data, or before the first advert's time, the first advert in the list.
     * Example: adverts at 0 s and 60 s, video at 00:01:05 gives the one at 60 s.
     */
    public Advert getCurrentAdvert() {
        // The list must hold at least one advert, because get(0) throws on an empty list.
        Advert current = adverts.get(0);
        if (videoSyncPlaybackData != null) {
            // The frame is ignored, so timing is to the whole second: {0, 1, 5, 12} gives 65.
            int videoSeconds = videoSyncPlaybackData[0] * 3600 + videoSyncPlaybackData[1] * 60 + videoSyncPlaybackData[2];
            for (Advert advert : adverts) {
                // An advert the video has reached replaces the current pick if that pick is
                // unreached or starts earlier, so the list need not be in time order.
                if (advert.getVideoTimeSeconds() <= videoSeconds
                        && (current.getVideoTimeSeconds() > videoSeconds || advert.getVideoTimeSeconds() > current.getVideoTimeSeconds())) {
                    current = advert;
                }
            }
        }
        return current;
    }

    @Override
    public String toString() {
        return "LaunchAdvertAction{beacon=" + uuidOfBeaconWithVideoSyncData + ", adverts=" + adverts.size() + "}";
    }
}
