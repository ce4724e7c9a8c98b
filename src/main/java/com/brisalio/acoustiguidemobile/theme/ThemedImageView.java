/*
 * Applies a themed image to an ImageView. The inflating constructors read app:themeField through
 * ThemedTextView.getThemeField and pass it to applyTheme. StopHeaderView also calls applyTheme at
 * run time to swap icons. A field with an "on" image gets a pressed-state StateListDrawable
 * instead of a plain resource.
 */
package com.brisalio.acoustiguidemobile.theme;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows the "default" image of the theme field its layout names with
 * app:themeField (attrs_theme.xml), for example app:themeField="header_button_back", and the
 * field's "on" image while pressed when it has one. The "default" flag is used.
 */
public class ThemedImageView extends ImageView {
    /**
     * A view built in code gets no theme until applyTheme is called.
     */
    public ThemedImageView(Context context) {
        super(context);
    }

    public ThemedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme(ThemedTextView.getThemeField(context, attrs));
    }

    public ThemedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTheme(ThemedTextView.getThemeField(context, attrs));
    }

    /**
     * Shows the field's images, as app:themeField does.
     */
    public void applyTheme(String field) {
        if (field == null) {
            return;
        }
        Theme.Themable themable = AMTheme.getCurrentTheme().getThemable("", field);
        Integer image = themable.image.get("default");
        Integer pressedImage = themable.image.get("on");
        // Without a "default" image nothing changes, even if an "on" image exists, so the view
        // keeps what it showed before.
        if (image == null) {
            return;
        }
        if (pressedImage == null) {
            // A field with no "on" image gets the plain resource, so it shows no pressed feedback
            // from the theme.
            setImageResource(image);
            return;
        }
        // The pressed entry goes first: the empty state set matches every state
        StateListDrawable states = new StateListDrawable();
        // Both drawables are resolved through this view's context, so they follow its resources
        // and configuration.
        states.addState(new int[] {android.R.attr.state_pressed}, getContext().getDrawable(pressedImage));
        states.addState(new int[] { }, getContext().getDrawable(image));
        setImageDrawable(states);
    }
}
