/*
 * Looks up the stop from the intent and builds the shared name header with layoutNaming. Under the
 * header it puts an image view that gets a file only when MapUtil names a map and Datastore finds
 * a SiteMap by that name. Otherwise the view stays empty.
 */
package com.brisalio.acoustiguidemobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalio.acoustiguidemobile.data.AMConfig;
import com.brisalio.acoustiguidemobile.views.MapUtil;
import com.brisalio.autour.db.Datastore;
import com.brisalio.autour.db.SiteMap;
import com.brisalio.autour.db.Stop;
import com.brisalio.widget.AutourFileImageView;

/**
 * The offline map: the stop's name above the image of its site map (none when the stop is on no
 * site map). Extras: StopActivity.EXTRA_STOPID and EXTRA_TOURID.
 */
public class ShowOnMapActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Stop stop = Datastore.getStopById(getIntent().getLongExtra(StopActivity.EXTRA_STOPID, 0));
        LinearLayout layout = layoutNaming(this, stop);

        AutourFileImageView map = new AutourFileImageView(this);
        map.setAdjustViewBounds(true);
        String mapName = MapUtil.mapNameFromStop(stop);
        // Either lookup may give null. The image view is added anyway, so the layout is the same
        // with or without a map.
        if (mapName != null) {
            SiteMap siteMap = Datastore.getVersionByName(mapName, SiteMap.class);
            if (siteMap != null) {
                map.setFile(Datastore.get_file(siteMap.image));
            }
        }
        layout.addView(map);
        setContentView(layout);
    }

    /**
     * A vertical layout that starts with the stop's title, or its name when it has no data in the
     * current language. The map screens add their views below it.
     */
    static LinearLayout layoutNaming(Activity activity, Stop stop) {
        Stop.StopByLanguage localeStop = stop.byLanguage();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(activity);
        // The title holds HTML and is styled; the fallback name is shown as it is.
        name.setText(localeStop == null ? stop.name : AMConfig.htmlLight(localeStop.title));
        layout.addView(name);
        return layout;
    }
}
