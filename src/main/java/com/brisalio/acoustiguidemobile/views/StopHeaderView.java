/*
 * Wires the header's camera and map buttons, and keeps its back icon and title in step with the
 * footer's open section. setTourAndStop stores the tour and stop, attaches the click handlers,
 * resets the header to the stop's own title and sets the map button's visibility. onSectionOpened,
 * called by StopFooterView, swaps between the back and close icons and between the stop title and
 * the section title. sharePhoto is the second half of the camera flow; StopActivity passes it the
 * captured photo.
 */
package com.brisalio.acoustiguidemobile.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.activity.StopActivity;
import com.brisalio.acoustiguidemobile.data.AMConfig;
import com.brisalio.acoustiguidemobile.data.TourData;
import com.brisalio.acoustiguidemobile.theme.ThemedImageView;
import com.brisalio.autour.db.Stop;
import com.brisalio.autour.db.Tour;

/**
 * The stop screen's header: the back button, the title, a camera button whose photo is shared, and
 * a map button. While a section is open it shows the section's title and its back button closes
 * the section.
 */
public class StopHeaderView extends LinearLayout implements StopFooterView.SectionListener {

    /**
     * The map handler reads these fields rather than the method's parameters, so it always uses
     * the tour and stop set last.
     */
    private Tour tour;

    private Stop stop;

    public StopHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTourAndStop(Tour tour, Stop stop) {
        this.tour = tour;
        this.stop = stop;

        // setOnClickListener replaces any earlier handler, so repeated calls do not stack
        // handlers.
        findViewById(R.id.header_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo comes back to StopActivity.onActivityResult, which calls sharePhoto
                ((Activity) getContext()).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), StopActivity.REQUEST_IMAGE_CAPTURE);
            }
        });
        findViewById(R.id.header_map).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StopActivity.showOnMap(getContext(), StopHeaderView.this.tour, StopHeaderView.this.stop);
            }
        });

        // Resets the header to the state with no section open.
        onSectionOpened(NO_SECTION);
        // Must run after tour and stop are set, because the map check reads them.
        updateButtons();
    }

    /**
     * The map button shows when the stop can be shown on a map: it has a site map, or its tour is a
     * GPS tour and online maps are on. Without a tour there is no map.
     */
    public void updateButtons() {
        // Example: a stop with no site map in a GPS tour shows the button only while online maps
        // are on; a null tour hides it either way.
        boolean hasMap = tour != null && (MapUtil.mapNameFromStop(stop) != null
                || (AMConfig.isOnlineMapEnabled() && TourData.isGPSTour(tour)));
        findViewById(R.id.header_map).setVisibility(hasMap ? VISIBLE : GONE);
    }

    /**
     * Offers the photo to the apps that can share an image.
     */
    public void sharePhoto(Uri photo) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, photo);
        // The shared text is the title shown at that moment, which is the section title while a
        // section is open.
        send.putExtra(Intent.EXTRA_TEXT, ((TextView) findViewById(R.id.header_title)).getText().toString());
        // createChooser shows the app picker every time, even when a default app is set.
        getContext().startActivity(Intent.createChooser(send, getContext().getString(R.string.stop_share_chooser)));
    }

    /**
     * The header opens nothing of its own, so back is left to the footer, which closes an open
     * section.
     */
    public boolean onBack() {
        return false;
    }

    @Override
    public void onSectionOpened(int section) {
        Stop.StopByLanguage localeStop = stop.byLanguage();
        ThemedImageView back = (ThemedImageView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.header_title);
        if (section == NO_SECTION) {
            // The "back" tag goes with the normal back icon, as "x" goes with the close icon
            // below.
            back.setTag("back");
            back.applyTheme("header_button_back");
            // Falls back to the stop's name when there is no text in the current language.
            title.setText(localeStop == null ? stop.name : AMConfig.htmlLight(localeStop.title));
        }
        else {
            // "x" makes StopActivity.onBack go through onBackPressed, which closes the section
            back.setTag("x");
            back.applyTheme("header_button_close");
            title.setText(localeStop.sections.get(section).title);
        }
    }
}
