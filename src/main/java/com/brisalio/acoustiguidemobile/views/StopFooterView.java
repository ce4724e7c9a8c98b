/*
 * Builds one equal-width button per localised section and keeps track of which section is open. A
 * tap toggles its section through openSection. That method updates the labels and tells every
 * SectionListener, such as the header and section views, so they switch together. onBack closes
 * the open section. setTourAndStop rebuilds the buttons from scratch for each stop.
 */
package com.brisalio.acoustiguidemobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.autour.db.Stop;
import com.brisalio.autour.db.Tour;

import java.util.ArrayList;
import java.util.List;

/**
 * The stop screen's footer: one button per section of the stop. A button opens its section; while
 * a section is open its button is the exit button that closes it again.
 */
public class StopFooterView extends LinearLayout {

    /**
     * Told when a section is opened (its index) or closed (NO_SECTION).
     */
    public interface SectionListener {
        int NO_SECTION = -1;

        void onSectionOpened(int section);
    }

    /**
     * Listeners are called in the order they were added; a listener added twice is called twice.
     */
    private final List<SectionListener> listeners = new ArrayList<>();

    private final List<Button> buttons = new ArrayList<>();

    /**
     * sections and buttons line up by index, and showButtons relies on that.
     */
    private List<Stop.StopSectionByLanguage> sections = new ArrayList<>();

    /**
     * NO_SECTION (-1) when no section is open, otherwise an index into sections.
     */
    private int openSection = SectionListener.NO_SECTION;

    public StopFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTourAndStop(Tour tour, Stop stop) {
        removeAllViews();
        buttons.clear();
        Stop.StopByLanguage localeStop = stop.byLanguage();
        // A stop without text in the current language gets no sections, so no buttons.
        sections = localeStop == null ? new ArrayList<Stop.StopSectionByLanguage>() : localeStop.sections;

        // A single section needs no buttons
        if (sections.size() < 2) {
            return;
        }
        for (int i = 0; i < sections.size(); i++) {
            final int section = i;
            Button button = new Button(getContext());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the open section's button closes it, and tapping another button
                    // switches straight to that section. Example: with section 1 open, tapping
                    // button 2 opens 2; tapping 2 again gives NO_SECTION.
                    openSection(openSection == section ? SectionListener.NO_SECTION : section);
                }
            });
            // Width 0 with weight 1 splits the row equally among the buttons.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            buttons.add(button);
        }
        showButtons();
    }

    public void addSectionListener(SectionListener listener) {
        listeners.add(listener);
    }

    /**
     * Closes the open section. Returns false when none is open.
     */
    public boolean onBack() {
        if (openSection == SectionListener.NO_SECTION) {
            return false;
        }
        openSection(SectionListener.NO_SECTION);
        return true;
    }

    private void openSection(int section) {
        openSection = section;
        // Labels are updated before the listeners are told.
        showButtons();
        for (SectionListener listener : listeners) {
            listener.onSectionOpened(section);
        }
    }

    private void showButtons() {
        for (int i = 0; i < buttons.size(); i++) {
            String title = sections.get(i).title;
            if (i == openSection) {
                buttons.get(i).setText(R.string.stop_close_section);
            }
            else if (title != null) {
                buttons.get(i).setText(title);
            }
            else {
                // Untitled sections are numbered from 1, so index 0 shows as section 1.
                buttons.get(i).setText(getContext().getString(R.string.stop_section_number, i + 1));
            }
        }
    }
}
