/*
 * Reads a stop, a section index and an image index from the intent. It picks that image of the
 * section in the stop's current language data and shows it full screen on black. Both indexes
 * default to 0, so without them the first image of the first section shows.
 */
package com.brisalio.acoustiguidemobile.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.brisalio.autour.db.Datastore;
import com.brisalio.autour.db.Stop;
import com.brisalio.widget.AutourFileImageView;

/**
 * One photo of a stop section, filling the screen. Extras: StopActivity.EXTRA_STOPID,
 * "SectionIndex" and "ImageIndex". A tap closes it.
 */
public class ZoomActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Stop stop = Datastore.getStopById(getIntent().getLongExtra(StopActivity.EXTRA_STOPID, 0));
        Stop.StopSectionByLanguage section = stop.byLanguage().sections.get(getIntent().getIntExtra("SectionIndex", 0));

        AutourFileImageView image = new AutourFileImageView(this);
        image.setBackgroundColor(Color.BLACK);
        // The image index must exist in section.images, or get throws.
        image.setFile(Datastore.get_file(section.images.get(getIntent().getIntExtra("ImageIndex", 0))));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);
    }
}
