/*
 * Exercises the theme lookup and the themed views. Theme.getThemable resolves a field under a flag
 * and falls back to the unflagged entry. ThemedTextView applies a field's font, size and colour
 * from its themeField attribute. ThemedImageView switches to the field's "on" image while pressed.
 * Views are built from Robolectric attribute sets on a plain activity, and fonts and drawables are
 * read back through shadows.
 */
package com.brisalio.acoustiguidemobile.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.TextView;

import com.brisalio.acoustiguidemobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void themeGivesTheFlagsThemableElseTheDefault() {
        Theme theme = AMTheme.getCurrentTheme();
        // WayfindingActivity's button colours
        Theme.Themable button = theme.getThemable("", "dialog_new_button");
        // Colours are ARGB ints. The cast unboxes the map value, so the comparison is int against
        // int.
        assertEquals(0xFFEEEEEE, (int) button.color.get("button_background"));
        assertEquals(0xFFDDDDDD, (int) button.color.get("button_background_pressed"));
        // The "zoom" flag has its own stop_text colour, which differs from the unflagged one
        // checked next.
        assertEquals(0xFFFFFFFF, (int) theme.getThemable("zoom", "stop_text").color.get("default"));
        assertEquals(0xFFE1E1E1, (int) theme.getThemable("", "stop_text").color.get("default"));
        // a flag the field has no entry for
        assertEquals(0xFFE1E1E1, (int) theme.getThemable("map", "stop_text").color.get("default"));
    }

    @Test
    public void themedTextViewTakesFieldsFontSizeAndColour() {
        // Doubling the font scale separates sp sizes from dp sizes: stop_title must grow with it,
        // and menu_text_size_medium must not.
        RuntimeEnvironment.setFontScale(2f);
        // stop_title: light font, 16 sp, white; a bold textStyle picks the font's bold face
        TextView title = text("stop_title", "bold");
        assertEquals("fonts/Proxima Nova Reg.otf", fontPath(title));
        // The expected size comes from the same display metrics, so with font scale 2 it is 16 × 2
        // × the display density, in pixels.
        float sixteenSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                title.getResources().getDisplayMetrics());
        assertEquals(sixteenSp, title.getTextSize(), 0f);
        assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
        // menu_text_size_medium: semibold, 20 dp (not scaled), grey
        TextView menu = text("menu_text_size_medium", "normal");
        assertEquals("fonts/Proxima Nova Sbold.otf", fontPath(menu));
        // At Robolectric's default mdpi density, 20 dp is 20 pixels, and the doubled font scale
        // adds nothing to a dp size.
        assertEquals(20f, menu.getTextSize(), 0f);
        assertEquals(0xFF898989, menu.getCurrentTextColor());
        // the bold font has no bold face: its regular one is used
        assertEquals("fonts/Proxima Nova Bold.otf", fontPath(text("menu_item_index", "bold")));
    }

    @Test
    public void themedImageViewShowsOnImageWhilePressed() {
        ThemedImageView back = new ThemedImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.themeField, "header_button_back").build());
        assertEquals(R.drawable.amtheme_header_icon_back, imageId(back));
        back.setPressed(true);
        // The drawable is a state list, and getCurrent returns the child for the pressed state.
        assertEquals(R.drawable.amtheme_header_icon_back_on, imageId(back));
        // a field without an "on" image
        ThemedImageView video = new ThemedImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.themeField, "section_icon_video").build());
        video.setPressed(true);
        // A field with no "on" image keeps its normal icon while pressed.
        assertEquals(R.drawable.amtheme_footer_icon_video, imageId(video));
    }

    /**
     * Both the themeField and the platform textStyle are supplied as strings. The attribute set
     * turns "bold" or "normal" into the textStyle flag the view reads.
     */
    private TextView text(String field, String textStyle) {
        return new ThemedTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.themeField, field)
                .addAttribute(android.R.attr.textStyle, textStyle).build());
    }

    private static String fontPath(TextView view) {
        // The shadow typeface keeps the asset path it was created from as its family name, which
        // identifies the font file that was chosen.
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    private static int imageId(ThemedImageView view) {
        // getCurrent picks the drawable for the view's present state, and the shadow reports the
        // resource id it was created from.
        return shadowOf(view.getDrawable().getCurrent()).getCreatedFromResId();
    }
}
