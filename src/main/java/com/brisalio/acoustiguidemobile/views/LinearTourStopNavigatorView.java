/*
 * Sets up previous and next buttons for a stop inside a tour. setTourAndStop finds the stop's
 * position in tour.stop_ids, and showButton configures each neighbour. A button is labelled with
 * its neighbour's localised title, or its name, and opens that stop through HomeActivity.goToStop.
 * The buttons are looked up by id among the view's children, so the layout must contain
 * navigator_previous and navigator_next.
 */
package com.brisalio.acoustiguidemobile.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.activity.HomeActivity;
import com.brisalio.acoustiguidemobile.data.AMConfig;
import com.brisalio.autour.db.Datastore;
import com.brisalio.autour.db.Stop;
import com.brisalio.autour.db.Tour;

/**
 * Buttons to the previous and the next stop of the tour, in tour order. A button without a stop
 * to go to is hidden, and so is the whole view for a stop shown without a tour.
 */
public class LinearTourStopNavigatorView extends LinearLayout {

    public LinearTourStopNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTourAndStop(Tour tour, Stop stop) {
        if (tour == null) {
            setVisibility(GONE);
            return;
        }
        // indexOf gives -1 when the stop is not in the tour; then previous is -2 (hidden) and next
        // is 0, the tour's first stop.
        int index = tour.stop_ids.indexOf(stop.uid);
        showButton((Button) findViewById(R.id.navigator_previous), R.string.stop_previous, tour, index - 1);
        showButton((Button) findViewById(R.id.navigator_next), R.string.stop_next, tour, index + 1);
    }

    private void showButton(Button button, int label, final Tour tour, int index) {
        // Example: with 4 stops and the stop at index 3, next asks for index 4, which equals the
        // size, so that button is hidden.
        if (index < 0 || index >= tour.stop_ids.size()) {
            // INVISIBLE rather than GONE keeps the other button in its place.
            button.setVisibility(INVISIBLE);
            return;
        }
        final Stop target = Datastore.getStopById(tour.stop_ids.get(index));
        Stop.StopByLanguage localeTarget = target.byLanguage();
        // The label string takes one argument, the target's title, or the plain stop name when
        // there is no text in the current language.
        button.setText(getContext().getString(label, localeTarget == null ? target.name : AMConfig.htmlLight(localeTarget.title)));
        button.setVisibility(VISIBLE);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so this view must be inflated with an activity
                // context.
                HomeActivity.goToStop((Activity) getContext(), target.uid, tour, false);
            }
        });
    }
}
