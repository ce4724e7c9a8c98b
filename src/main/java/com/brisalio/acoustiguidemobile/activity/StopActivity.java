/*
 * Shows one tour stop and ties its views, audio and video to the activity lifecycle. onCreate gets
 * the stop from the intent. It takes the tour from its id, or from the stop when no tour id is
 * given, then connects the header, section, navigator and footer views to both and records the
 * visit. onResume registers the video sync delegate, the audio listener and, when configured, an
 * orientation listener; onPause removes them. onStart logs a timed view event and may start
 * playback once, and onStop ends that event. Static helpers open the zoom, video player and map
 * activities, and photo results go to the header's sharePhoto.
 */
package com.brisalio.acoustiguidemobile.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.common.collect.ImmutableMap;
import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.controller.AGMLoaderMediatorDelegate;
import com.brisalio.acoustiguidemobile.controller.GroupGuideManager;
import com.brisalio.acoustiguidemobile.controller.VideoSyncManager;
import com.brisalio.acoustiguidemobile.controller.VideoSyncRequest;
import com.brisalio.acoustiguidemobile.data.AMConfig;
import com.brisalio.acoustiguidemobile.data.Flurry;
import com.brisalio.acoustiguidemobile.data.TourData;
import com.brisalio.acoustiguidemobile.views.LinearTourStopNavigatorView;
import com.brisalio.acoustiguidemobile.views.MapUtil;
import com.brisalio.acoustiguidemobile.views.StopFooterView;
import com.brisalio.acoustiguidemobile.views.StopHeaderView;
import com.brisalio.acoustiguidemobile.views.StopSectionView;
import com.brisalio.autour.Hosts;
import com.brisalio.autour.db.Datastore;
import com.brisalio.autour.db.FileVersion;
import com.brisalio.autour.db.SiteMap;
import com.brisalio.autour.db.Stop;
import com.brisalio.autour.db.Tour;
import com.brisalio.component.AudioController;
import com.brisalio.util.Platform;
import com.brisalio.util.TristanLogger;
import com.brisalio.widget.VideoPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class StopActivity extends AudioActivityBase implements AGMLoaderMediatorDelegate, AudioController.AudioPlayerListener {

    /**
     * Flag that arms fullscreen launch. It is set when the device is held upright or upside down,
     * or when a video section opens without autoplay, and cleared when a landscape turn launches
     * the video, so one rotation launches the video once.
     */
    private boolean videoReadPlay = false;

    /**
     * Read from FORCE_AUTOPLAY in onCreate; makes onStart start playback even when configured
     * autoplay is off.
     */
    private boolean forceVideoAutoPlay;

    /**
     * onStart runs each time the activity comes back to the foreground, so this keeps autoplay to
     * once per activity instance.
     */
    private boolean isAutoStartedYet = false;

    public static final String EXTRA_STOPID = "StopId";
    public static final String EXTRA_TOURID = "TourId";
    public static final String FORCE_AUTOPLAY = "ForceAutoPlay";

    /**
     * Request code for camera capture, handled in onActivityResult.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 100;

    private long stopId;

    private OrientationEventListener orientationListener;

    public static final String EXTRA_PLAYING_AUDIO_ID = "PlayingAudioID";

    private Tour tour;

    private StopSectionView sectionView;

    private Stop.StopByLanguage localeStop;

    private VideoSyncManager.VideoSyncDelegate videoSyncDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_stop);

        // Defaults to 0 when the extra is missing.
        this.stopId = this.getIntent().getLongExtra(EXTRA_STOPID, 0);
        Stop s = Datastore.getStopById(this.stopId);
        Tour newTour = null;
        long tourId = this.getIntent().getLongExtra(EXTRA_TOURID, 0);
        forceVideoAutoPlay = this.getIntent().getBooleanExtra(FORCE_AUTOPLAY, false);
        // A tour id of 0 means no tour was passed, so the tour is looked up from the stop instead.
        if( tourId != 0 ){
            newTour = Datastore.getTour(tourId);
        }
        else{
            newTour = TourData.tourByStop(s);
        }

        this.tour = newTour;

        // The matching notifyStopClosed call is made in onStop.
        GroupGuideManager.get().notifyStopLaunched(stopId);

        sectionView = (StopSectionView) findViewById(R.id.section_view);

        StopHeaderView header = (StopHeaderView) findViewById(R.id.header);
        StopFooterView footer = (StopFooterView) findViewById(R.id.footer);
        LinearTourStopNavigatorView stopNav = (LinearTourStopNavigatorView) findViewById(R.id.stop_navigator);

        // failure to get localeStop means there is not data for this stop for this language.
        this.localeStop = s.byLanguage();
        // The title is set only when localized data exists; otherwise the activity keeps its
        // default title.
        if( this.localeStop != null ) {
            this.setTitle(AMConfig.htmlLight(this.localeStop.title));
        }

        header.setTourAndStop(tour, s);
        // The id of audio already playing is passed on so shouldContinuePlayingOnStop can compare
        // it with the section's loaded audio id.
        sectionView.setTourAndStop(tour, s, getIntent().getLongExtra(EXTRA_PLAYING_AUDIO_ID, 0));
        stopNav.setTourAndStop(tour, s);
        footer.setTourAndStop(tour, s);

        // Section changes in the footer are reported to both the section view and the header.
        footer.addSectionListener(sectionView);
        footer.addSectionListener(header);

        // Uses the tourId from the intent, which stays 0 when the tour was found from the stop.
        TourData.setStopVisitState(this.stopId, tourId);

        //Set things no to be accessibility-navigable (Accessibility controls in stop)
        ViewCompat.setImportantForAccessibility(findViewById(R.id.media_spinner), ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ViewCompat.setImportantForAccessibility(findViewById(R.id.player_time_elapsed), ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ViewCompat.setImportantForAccessibility(findViewById(R.id.player_time_remaining), ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ViewCompat.setImportantForAccessibility(findViewById(R.id.player_seekbar), ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);

        //Prep video sync delegate
        videoSyncDelegate = new VideoSyncManager.VideoSyncDelegate() {
            @Override
            public long stopUID() {
                return stopId;
            }

            @Override
            public void playVideoSync(VideoSyncRequest request) {
                // Seeks before playing so playback starts at the requested offset in milliseconds.
                sectionView.seekTo(request.getPlaybackMillis());
                sectionView.play(true);
            }
        };

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                Uri selectedImage = data.getData();

                // Some camera apps return no Uri; fall back to the inline bitmap or the latest photo in the MediaStore.
                if (selectedImage == null) {
                    // An inline-data result carries a bitmap under "data"; getImageUri stores it
                    // in MediaStore to obtain a Uri.
                    if ("inline-data".equals(data.getAction())
                            && data.getExtras().containsKey("data"))
                    {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        selectedImage = getImageUri(getContentResolver(), bitmap);
                    }
                    else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction()))
                    {
                        String[] proj = { MediaStore.Images.ImageColumns._ID };
                        // Sorted by DATE_ADDED descending, so the first row is the newest image;
                        // if the query is empty, selectedImage stays null and sharePhoto receives
                        // null.
                        Cursor cursor = MediaStore.Images.Media.query(getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");

                        if (cursor != null)
                        {
                            if (cursor.moveToFirst())
                            {
                                int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);

                                // set _id to selectedImage
                                selectedImage = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(idColumnIndex));
                            }
                            // Closed only on the non-null path, after the id has been read.
                            cursor.close();
                        }
                    }
                }
                ((StopHeaderView)findViewById(R.id.header)).sharePhoto(selectedImage);
            }
        }
        else if( (requestCode) == 9) {
            if (data != null) {
                String photoPath = data.getStringExtra("PhotoUri");
                if(TextUtils.isEmpty(photoPath) == false) {
                    Uri uri = Uri.parse(photoPath);
                    ((StopHeaderView)findViewById(R.id.header)).sharePhoto(uri);
                }
            }

        }
    }

    /**
     * Inserts the bitmap into MediaStore under the title "Title" and parses the returned string
     * into a Uri.
     */
    private Uri getImageUri(ContentResolver inResolver, Bitmap inImage) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        String path = MediaStore.Images.Media.insertImage(inResolver, inImage, "Title", null);
        return Uri.parse(path);
    }


    @Override
    protected void onPause() {
        // Same condition as in onResume, so disable is called only when onResume created the
        // listener.
        if( AMConfig.isStopVideoAutoPlayOnLandscapeEnabled() && AMConfig.isStopVideoPlayFullscreen() ) {
            orientationListener.disable();
        }
        //Prevent listeners from firing for this stop (More than one stop visible at a time can cause conflicts)
        VideoSyncManager.get().clearDelegate();
        AudioController.get().removeListener(this);
        super.onPause();
    }

    @Override
    protected void onResume() {

        if( AMConfig.isStopVideoAutoPlayOnLandscapeEnabled() && AMConfig.isStopVideoPlayFullscreen() ) {

            // Orientation arrives in degrees 0 to 359, or ORIENTATION_UNKNOWN, which is skipped.
            orientationListener = new OrientationEventListener(this) {

                boolean wasPortrait;

                @Override
                public void onOrientationChanged(int orientation) {
                    if( orientation == OrientationEventListener.ORIENTATION_UNKNOWN ) {
                        return;
                    }

                    // wasPortrait is set within 45 degrees of upright and is never reset inside
                    // this listener.
                    if(orientation < 45 || orientation > 315) {
                        wasPortrait = true;
                    }

                    // Landscape bands are 60–119 and 240–299. For example, at 10 degrees the
                    // listener sets wasPortrait and videoReadPlay; turning to 90 launches the
                    // fullscreen video and clears videoReadPlay, so staying in landscape does not
                    // relaunch it until the device passes an upright band again.
                    if((orientation >= 60 && orientation < 120) || (orientation >= 240 && orientation < 300)) {
                        if(videoReadPlay && wasPortrait == true) {
                            videoReadPlay = false;
                            StopSectionView sec = (StopSectionView)findViewById(R.id.section_view);
                            sec.tryLaunchFullscreenVideo();
                        }
                    }
                    else if( orientation >= 330 || orientation < 30 || (orientation >= 150 && orientation < 210)) {
                        videoReadPlay = true;
                    }
                }
            };

            orientationListener.enable();
        }

        //Prep sync receiver
        VideoSyncManager.get().registerDelegate(videoSyncDelegate);
        // Lets onAudioEvent handle FINISHED only while this stop is resumed.
        AudioController.get().addListener(this);

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Parameters for the stop-viewed event; the title is empty when no localized stop data
        // exists.
        ImmutableMap.Builder<String,String> builder = new ImmutableMap.Builder<>();
        builder.put(Flurry.FLURRY_EVENT_STOP_VIEWED_PARAM_ID, String.valueOf(stopId));
        builder.put(Flurry.FLURRY_EVENT_STOP_VIEWED_PARAM_NAME, localeStop == null ? "" : localeStop.title);
        builder.put(Flurry.FLURRY_EVENT_STOP_VIEWED_PARAM_LANGUAGE, Datastore.get_language());
        final ImmutableMap<String,String> params = builder.build();

        // Logged as a timed event; onStop ends it.
        TristanLogger.logEvent(Flurry.FLURRY_EVENT_STOP_VIEWED, params, true);


        StopSectionView section = (StopSectionView) findViewById(R.id.section_view);

        // If audio is already playing, the section gets play(false), is marked as not auto-played
        // and its analytics are flagged as started. Otherwise play(true) runs and is marked as
        // auto-played.
        if( (AMConfig.isStopAudioAutoPlayEnabled() || forceVideoAutoPlay) && isAutoStartedYet == false ){

            if( AudioController.get().isPlaying()) {
                section.setAudioAutoPlayed(false);
                section.play(false);
                section.setFlurryStarted(true);
            }
            else {
                section.setAudioAutoPlayed(true);
                section.play(true);
            }

            isAutoStartedYet = true;
        }
        else{
            //Just ensure auto play didnt happen
            if( section.isVideoStopSection() )
                videoReadPlay = true;
        }

    }

    @Override
    protected void onStop() {
        TristanLogger.endTimedEvent(Flurry.FLURRY_EVENT_STOP_VIEWED);
        GroupGuideManager.get().notifyStopClosed(stopId);
        super.onStop();
    }

    public void onBack(View view) {
        // A back tag of "x" goes through onBackPressed so an open section can be closed first; any
        // other tag finishes the activity directly.
        String backTag = (String) findViewById(R.id.header).findViewById(R.id.back).getTag();
        if("x".equals(backTag)) {
            onBackPressed();
        }
        else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        //Check if there is a stop section to be exited
        boolean result = ((StopHeaderView) findViewById(R.id.header)).onBack();
        if (result == false) {
            //is there currently an exit button
            result = ((StopFooterView) findViewById(R.id.footer)).onBack();
        }
        //Exit activity
        if (result == false) {
            finish();
        }
    }

    /**
     * Set by startZooming and cleared in resetActivityTranistionFlags; while set,
     * shouldContinuePlayingOnStop returns true so audio is not stopped when zoom opens.
     */
    boolean launchedZoom = false;
    /**
     * Casts the context to StopActivity, so callers must pass this activity. Audio is paused
     * unless continue-on-zoom is configured.
     */
    public static void startZooming(Context inActivity, Stop inStop, int inSection, int inPhoto) {
        StopActivity stopActivity = (StopActivity)inActivity;
        if( !AMConfig.isContinuePlayOnZoomEnabled()){
            AudioController.get().pause();
        }
        stopActivity.launchedZoom = true;

        Intent intent = new Intent(inActivity, ZoomActivity.class);
        intent.putExtra(EXTRA_STOPID, inStop.uid);
        intent.putExtra("SectionIndex", inSection);
        intent.putExtra("ImageIndex", inPhoto);

        inActivity.startActivity(intent);
    }


    @Override
    protected boolean shouldUnloadAudioOnStop() {
        // Audio is unloaded only when the activity is going back.
        return this.goingBack;
    }

    @Override
    protected boolean shouldContinuePlayingOnStop() {
        //Determine if audio should continue playing on stop
        long id = getIntent().getLongExtra(EXTRA_PLAYING_AUDIO_ID, 0);
        StopSectionView playableSection = (StopSectionView) findViewById(R.id.section_view);
        boolean goingForward = this.goingBack == false;
        boolean audioWasLoadedInFinishingActivity = id > 0 && id == playableSection.getLoadedAudioID();
        return (goingBack && audioWasLoadedInFinishingActivity) || goingForward || launchedZoom;
    }

    @Override
    protected void resetActivityTranistionFlags() {
        launchedZoom = false;
        super.resetActivityTranistionFlags();
    }

    public static void startVideo(Context inContext, Stop.StopSectionByLanguage inSection) {
        // Nothing is started when no file record exists for the section's media.
        FileVersion inFile = Datastore.get_file(inSection.media);
        if(inFile != null) {
            Uri uri = getVideoUri(inFile);

            Intent videoIntent = new Intent(inContext, VideoPlayerActivity.class);
            videoIntent.setData(uri);
            inContext.startActivity(videoIntent);
        }
    }

    /**
     * Prefers an existing local file and otherwise uses the stream address from Hosts; returns
     * null for a null file.
     */
    public static Uri getVideoUri(FileVersion file) {
        Uri videoUri = null;
        if(file != null) {
            File videoFile = Platform.getFile(file.get_path());
            if(videoFile != null && videoFile.exists()) {
                videoUri = Uri.fromFile(videoFile);
            }
            else {
                videoUri = Hosts.address_for_video_stream(file);
            }
        }

        return videoUri;
    }

    public static void showOnMap(Context context, Tour tour, Stop stop) {

        SiteMap siteMap = null;
        // A site map is looked up only when online maps are disabled or the tour has an offline
        // map.
        if(AMConfig.isOnlineMapEnabled() == false || TourData.isOfflineMapEnabled(tour)) {

            String mapName = MapUtil.mapNameFromStop(stop);
            if (mapName != null) {
                //Is there a map for this stop?
                siteMap = Datastore.getVersionByName(mapName, SiteMap.class);
            }
        }

        Class cls = null;
        // Only a GPS tour with online maps enabled and no site map opens the online map activity;
        // every other case uses ShowOnMapActivity.
        if( AMConfig.isOnlineMapEnabled() == false || TourData.isGPSTour(tour) == false || siteMap != null) {
            cls = ShowOnMapActivity.class;
        }
        else {
            cls = ShowOnOnlineMapActivity.class;
        }

        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_STOPID, stop.uid);
        intent.putExtra(EXTRA_TOURID, tour.uid);
        context.startActivity(intent);
    }

    /**
     * Refreshes the header buttons when the application record changes.
     */
    @Override
    public void applicationRecordWasUpdated() {
        ((StopHeaderView)findViewById(R.id.header)).updateButtons();
    }

    @Override
    public void onAudioEvent(com.brisalio.component.AudioController.Event event) {
        switch( event ){
            case FINISHED:
                // When audio finishes and both video sync settings are on, the manager is asked to
                // loop the stop through the delegate registered in onResume.
                if( AMConfig.videoSyncEnabled() && AMConfig.videoSyncLoopAudioOnFinish()){
                    VideoSyncManager.get().tryToLoopStopUsingDelegate();
                }
                break;
        }

    }
}
