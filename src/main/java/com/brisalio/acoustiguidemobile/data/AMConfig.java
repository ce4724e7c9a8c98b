/*
 * The settings Properties are loaded once, when the class is first used, from the asset opened
 * through the Autour application. A read failure becomes a RuntimeException at that point. Each
 * getter reads its key again on every call: flags are parsed with Boolean.parseBoolean and numbers
 * with Integer.parseInt. htmlLight turns HTML strings into styled text for display.
 */
package com.brisalio.acoustiguidemobile.data;

import androidx.core.text.HtmlCompat;

import com.brisalio.autour.Autour;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings, read once from the asset SETTINGS_FILE.
 */
public class AMConfig {
    public static final String SETTINGS_FILE = "settings.properties";

    /**
     * Set during class initialization, so the first call to any member reads the asset. A failure
     * there surfaces to that caller as ExceptionInInitializerError.
     */
    private static final Properties settings = load();

    private static Properties load() {
        Properties properties = new Properties();
        try (InputStream in = Autour.getAndroidApplication().getAssets().open(SETTINGS_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            // Wrapped as unchecked because a static initializer cannot throw checked exceptions.
            throw new RuntimeException("Could not read the asset " + SETTINGS_FILE, e);
        }
        return properties;
    }

    private static boolean flag(String key) {
        // A missing key gives null, and parseBoolean(null) is false, so an absent flag reads as
        // off. Only "true", in any letter case, is on.
        return Boolean.parseBoolean(settings.getProperty(key));
    }

    private static int number(String key) {
        // A missing key passes null and parseInt throws NumberFormatException, so every numeric
        // key must be present as a plain integer such as 250.
        return Integer.parseInt(settings.getProperty(key));
    }

    // NFC tags
    public static boolean getNFCGroupGuideLaunchEnabled() { return flag("nfc_group_guide_launch_enabled"); }
    public static boolean getNFCAdminOptionsLaunchEnabled() { return flag("nfc_admin_options_launch_enabled"); }
    public static boolean getNFCAntiTheftDeactivateEnabled() { return flag("nfc_anti_theft_deactivate_enabled"); }
    public static boolean getNFCSingleAppModeDeactivateEnabled() { return flag("nfc_single_app_mode_deactivate_enabled"); }
    public static boolean getNFCReadTagsOnlyWhenHomeMenuIsOpen() { return flag("nfc_read_tags_only_when_home_menu_is_open"); }

    // Group Guide
    public static boolean mederRTXGroupGuideEnabled() { return flag("meder_rtx_group_guide_enabled"); }
    public static boolean mederRTXGroupGuideTriggerStopsFromTransmitter() { return flag("meder_rtx_group_guide_trigger_stops_from_transmitter"); }

    // Permissions
    public static boolean shouldShowPermissionRationaleMessages() { return flag("show_permission_rationale_messages"); }

    // Video sync
    public static boolean videoSyncEnabled() { return flag("video_sync_enabled"); }
    public static boolean videoSyncLoopAudioOnFinish() { return flag("video_sync_loop_audio_on_finish"); }
    public static boolean videoSyncShowDebugStatePopups() { return flag("video_sync_show_debug_state_popups"); }
    public static boolean videoSyncShowDebugRSSIBeamAnglePopups() { return flag("video_sync_show_debug_rssi_beam_angle_popups"); }
    /**
     * A whole number only: a fractional rate such as 29.97 makes parseInt throw.
     */
    public static int getVideoSyncFramerate() { return number("video_sync_framerate"); }
    public static int getVideoSyncOffsetMillis() { return number("video_sync_offset_millis"); }
    public static int getVideoSyncMaxCapturedRequestsCount() { return number("video_sync_max_captured_requests_count"); }
    public static int getVideoSyncMonitoringTriggerRSSI() { return number("video_sync_monitoring_trigger_rssi"); }
    public static int getVideoSyncTrackingMaxRSSI() { return number("video_sync_tracking_max_rssi"); }
    public static int getVideoSyncSyncedMaxRSSI() { return number("video_sync_synced_max_rssi"); }
    public static int getVideoSyncSyncedTimeoutMillis() { return number("video_sync_synced_timeout_millis"); }
    /**
     * Parsed as int and widened to long, so these values must fit in an int; the largest is
     * 2147483647 ms, about 24.8 days.
     */
    public static long getVideoSyncTrackingPauseMillis() { return number("video_sync_tracking_pause_millis"); }
    public static long getVideoSyncSyncedPauseMillis() { return number("video_sync_synced_pause_millis"); }
    public static long getVideoSyncTrackingTimeoutMillis() { return number("video_sync_tracking_timeout_millis"); }

    // Stop screen
    public static boolean isStopVideoAutoPlayOnLandscapeEnabled() { return flag("stop_video_auto_play_on_landscape_enabled"); }
    public static boolean isStopVideoPlayFullscreen() { return flag("stop_video_play_fullscreen"); }
    public static boolean isStopAudioAutoPlayEnabled() { return flag("stop_audio_auto_play_enabled"); }
    public static boolean isContinuePlayOnZoomEnabled() { return flag("continue_play_on_zoom_enabled"); }
    public static boolean isOnlineMapEnabled() { return flag("online_map_enabled"); }

    // Hosts
    public static String getVideoStreamHost() { return settings.getProperty("video_stream_host"); }

    /**
     * Styled text from a string with HTML tags, such as a stop title.
     */
    public static CharSequence htmlLight(String html) {
        // Legacy mode separates block-level elements with blank lines.
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
