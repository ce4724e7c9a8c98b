/*
 * One class serves two roles, chosen by whether the intent carries a tour id. Without one, it
 * lists every tour plus an optional wayfinding entry and starts video sync. With one, it lists
 * that tour's stops. The list and its matching click listener are rebuilt in onResume, and
 * permission and activity results are forwarded to the VideoSyncManager singleton. Static helpers
 * build the intents that open tour lists and stop screens.
 */
package com.brisalio.acoustiguidemobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.controller.ForegroundNFCManager;
import com.brisalio.acoustiguidemobile.controller.VideoSyncManager;
import com.brisalio.acoustiguidemobile.data.AMConfig;
import com.brisalio.acoustiguidemobile.data.TourData;
import com.brisalio.autour.db.Datastore;
import com.brisalio.autour.db.Stop;
import com.brisalio.autour.db.Tour;
import com.brisalio.pointme.wayfinding.WayfindingConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The guide's home, the launcher: the list of the Datastore's tours. A tour opens another
 * HomeActivity with the tour's stops (StopActivity.EXTRA_TOURID); a stop opens the stop screen.
 * Visited stops are marked with a check.
 */
public class HomeActivity extends ActivityBase {

    /**
     * Prefix for visited stops in the stop list, ending in a space so it stands apart from the
     * title.
     */
    private static final String VISITED_MARK = "\u2713 ";

    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
        // Video sync runs from the home, the screen without a tour
        if (!getIntent().hasExtra(StopActivity.EXTRA_TOURID)) {
            VideoSyncManager.get().start(this);
        }
        ForegroundNFCManager.get().processNFCIntent(getIntent(), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded for every request, with only the request code; the result code and data are
        // not passed on.
        VideoSyncManager.get().onActivityResult(this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code reaches the manager; the permission and grant arrays are not
        // passed on.
        VideoSyncManager.get().onRequestPermissionsResult(this, requestCode);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // NFC tags: Group Guide, admin options, single app mode
        ForegroundNFCManager.get().processNFCIntent(intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each return, so stops visited meanwhile show their mark
        final Tour tour = Datastore.getTour(getIntent().getLongExtra(StopActivity.EXTRA_TOURID, 0));
        List<CharSequence> names = new ArrayList<>();
        if (tour == null) {
            setTitle(R.string.app_name);
            // On the tour list no tour is current, so video sync's recent tour is cleared; the
            // stop list branch sets it again.
            VideoSyncManager.get().clearRecentTour();
            final List<Tour> tours = Datastore.getTours();
            for (Tour t : tours) {
                names.add(t.name);
            }
            // Content with an enabled wayfinding config offers the wayfinding screen after the tours
            File wayfindingConfig = Datastore.getFile("assets/json/wayfinding-config.json");
            try {
                // The load result is checked before getInstance, so isEnabled is asked only of a
                // config that loaded.
                if (wayfindingConfig.exists() && WayfindingConfig.load(this, wayfindingConfig) && WayfindingConfig.getInstance().isEnabled()) {
                    names.add(getString(R.string.wayfinding_title));
                }
            } catch (Exception e) {
                // A config that can't be read offers no wayfinding
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The wayfinding entry, when present, sits right after the tours at index
                    // tours.size(). With 3 tours, positions 0 to 2 open tours and position 3 opens
                    // wayfinding.
                    if (position == tours.size()) {
                        startActivity(new Intent(HomeActivity.this, WayfindingActivity.class));
                        return;
                    }
                    goToTourActivity(HomeActivity.this, tours.get(position).uid);
                }
            });
        }
        else {
            setTitle(tour.name);
            VideoSyncManager.get().setRecentTourId(tour.uid);
            // Rows follow the order of tour.stop_ids, so a row's position is its index into
            // stop_ids, which the click listener relies on.
            for (long stopId : tour.stop_ids) {
                Stop stop = Datastore.getStopById(stopId);
                Stop.StopByLanguage localeStop = stop.byLanguage();
                // A stop with no data in the current language shows its plain name; otherwise its
                // title shows as styled HTML. Either one gets the visited mark when TourData
                // records a visit.
                names.add(TextUtils.concat(TourData.isStopVisited(stopId) ? VISITED_MARK : "", localeStop == null ? stop.name : AMConfig.htmlLight(localeStop.title)));
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes this tour so the stop opens within it, and false so the audio follows
                    // the auto play setting.
                    goToStop(HomeActivity.this, tour.stop_ids.get(position), tour, false);
                }
            });
        }
        // Replaces the adapter rather than updating it, so names from the previous resume are
        // dropped.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * Shows the tour's stops.
     */
    public static void goToTourActivity(Activity activity, long tourId) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra(StopActivity.EXTRA_TOURID, tourId);
        activity.startActivity(intent);
    }

    /**
     * Opens the stop screen; a null tour lets the stop screen take the stop's first tour. autoplay
     * starts the stop's audio even when auto play is off in the settings.
     */
    public static void goToStop(Activity activity, long stopId, Tour tour, boolean autoplay) {
        // Delegates with no playing audio and with the history kept.
        goToStop(activity, stopId, tour, autoplay, null, false);
    }

    /**
     * Like goToStop, and playingAudioId (or null) names the audio playing as the stop opens. With
     * withoutHistory the stop screen is not kept in the history: it closes when another screen
     * opens over it.
     */
    public static void goToStop(Activity activity, long stopId, Tour tour, boolean autoplay, Long playingAudioId, boolean withoutHistory) {
        Intent intent = new Intent(activity, StopActivity.class);
        intent.putExtra(StopActivity.EXTRA_STOPID, stopId);
        // For a null tour the extra is left out entirely rather than set to 0, so the stop
        // screen's default applies.
        if (tour != null) {
            intent.putExtra(StopActivity.EXTRA_TOURID, tour.uid);
        }
        intent.putExtra(StopActivity.FORCE_AUTOPLAY, autoplay);
        if (playingAudioId != null) {
            // Cast to long so the primitive putExtra overload is chosen rather than the
            // Serializable one.
            intent.putExtra(StopActivity.EXTRA_PLAYING_AUDIO_ID, (long) playingAudioId);
        }
        if (withoutHistory) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        activity.startActivity(intent);
    }

    public static void goToStopWithoutHistory(Activity activity, long stopId, Tour tour, boolean autoplay) {
        // Same as goToStop with no playing audio, but the stop screen is kept out of the history.
        goToStop(activity, stopId, tour, autoplay, null, true);
    }
}
