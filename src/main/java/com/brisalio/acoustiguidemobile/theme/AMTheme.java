/*
 * Builds one fixed, read-only styling table the first time the class is initialized, and hands it
 * out through getCurrentTheme. The static block fills a two-level structure. Each top-level name,
 * such as "header" or "quiz_points", maps to a Theme.Field. That Field's own map goes from a flag
 * name, such as "default", "map" or "tour_list", to a Theme.FlaggedThemable. Each FlaggedThemable
 * wraps a Themable (optional Text, Integer color map, Integer drawable-id map) plus an optional
 * second Themable. The font fields must be set before the block reads them, and the theme field is
 * assigned only as the block's last statement.
 */
package com.brisalio.acoustiguidemobile.theme;

import com.google.common.collect.ImmutableMap;
import com.brisalio.acoustiguidemobile.R;

/**
 * The class is declared abstract and has no explicit constructor, so it cannot be instantiated
 * with new; all access goes through the static getter. Static fields and the static block run
 * once, in source order, on the first active use of the class. If any statement in the block
 * throws, for example a duplicate map key, class initialization fails with
 * ExceptionInInitializerError. Later uses of the class then get NoClassDefFoundError rather than a
 * partly built theme.
 */
public abstract class AMTheme {
    /**
     * Each Font receives five path strings, and Theme.Font decides what each slot is for. The
     * light, thin and regular fonts fill all five slots. font_proximanova_bold and
     * font_newbaskerville_bold pass null in the second, fourth and fifth slots, and
     * font_proximanova_semibold passes null only in the fifth. These fields appear above the
     * static block, so they already hold their Font objects when the block reads them; a font
     * field declared below the block would still be null at that point.
     */
    private static Theme.Font font_proximanova_light = new Theme.Font("fonts/Proxima Nova Light.otf", "fonts/Proxima Nova Reg.otf", "fonts/Proxima Nova Light It.otf", "fonts/Proxima Nova Reg It.otf", "fonts/Proxima Nova Reg.otf");
    /**
     * This Font shares its second, third and fourth paths (Reg, Light It and Reg It) with
     * font_proximanova_light. The two objects differ only in the first and fifth slots, which name
     * the Thin file here and the Light or Reg files there.
     */
    private static Theme.Font font_proximanova_thin = new Theme.Font("fonts/Proxima Nova Thin.otf", "fonts/Proxima Nova Reg.otf", "fonts/Proxima Nova Light It.otf", "fonts/Proxima Nova Reg It.otf", "fonts/Proxima Nova Thin.otf");
    /**
     * The entries built from this Font are quiz_result, the default flag of quiz_score,
     * already_purchase, info_button_header, camera_save_button, info_button_title and both flags
     * of menu_item_index. Every Text built from it carries the three null slots into Theme.Text.
     */
    private static Theme.Font font_proximanova_bold = new Theme.Font("fonts/Proxima Nova Bold.otf", null, "fonts/Proxima Nova Bold It.otf", null, null);
    /**
     * The second and fourth slots name the Sbold files, and the first and fifth name the same Reg
     * file. Many body-text entries below pass this Font with 16 or 14 as the second Text argument,
     * for example the language flags of stop_text.
     */
    private static Theme.Font font_proximanova_regular = new Theme.Font("fonts/Proxima Nova Reg.otf", "fonts/Proxima Nova Sbold.otf", "fonts/Proxima Nova Reg It.otf", "fonts/Proxima Nova Sbold It.otf", "fonts/Proxima Nova Reg.otf");
    /**
     * Despite its field name, this Font holds the LoraFont Bold and Bold It files (.ttf, not .otf
     * like the Proxima Nova fields). The same two paths reappear in the second and fourth slots of
     * font_newbaskerville_regular.
     */
    private static Theme.Font font_newbaskerville_bold = new Theme.Font("fonts/LoraFont Bold.ttf", null, "fonts/LoraFont Bold It.ttf", null, null);
    /**
     * The second and fourth slots name the Bold files and the fifth is null. It is the Font passed
     * to the footer tab buttons, the header title, the quiz palettes' text and many of the
     * 12-argument labels below.
     */
    private static Theme.Font font_proximanova_semibold = new Theme.Font("fonts/Proxima Nova Sbold.otf", "fonts/Proxima Nova Bold.otf", "fonts/Proxima Nova Sbold It.otf", "fonts/Proxima Nova Bold It.otf", null);
    /**
     * All five slots are filled. The first and fifth slots repeat the same Reg file, the same
     * layout font_proximanova_regular uses with its own files.
     */
    private static Theme.Font font_newbaskerville_regular = new Theme.Font("fonts/LoraFont Reg.ttf", "fonts/LoraFont Bold.ttf", "fonts/LoraFont Reg It.ttf", "fonts/LoraFont Bold It.ttf", "fonts/LoraFont Reg.ttf");
    /**
     * Holds null until the final statement of the static block assigns the finished Theme. The
     * field is not final, but nothing in this class assigns it again, so each call to
     * getCurrentTheme returns the same instance.
     */
    private static Theme theme;

    /**
     * Calling this static method triggers class initialization if it has not happened yet, so the
     * static block runs to completion before the return executes. The JVM makes other threads wait
     * on the initialization lock during that time. The method returns the shared Theme reference
     * itself, not a copy.
     */
    public static Theme getCurrentTheme() {
        return theme;
    }

    static {
        // Collects one entry per top-level name, in the order the sections below add them, and
        // ImmutableMap keeps that insertion order when iterated. Names must be unique across the
        // whole block. If two sections put the same name, for example a second "header", the
        // build() call in the final statement throws IllegalArgumentException and class
        // initialization fails.
        ImmutableMap.Builder<String, Theme.Field> themeBuilder = ImmutableMap.builder();
        // Each section gets its own flag builder, fills it with one FlaggedThemable per flag name,
        // and builds it before wrapping it in a Theme.Field. Flag names only need to be unique
        // within one builder, which is why "default" can appear in nearly every section without
        // conflict.
        ImmutableMap.Builder<String, Theme.FlaggedThemable> backgroundFlagsBuilder;
        backgroundFlagsBuilder = ImmutableMap.builder();                        // Section general background
        ImmutableMap.Builder<String, Integer> colorBuilder;
        // One colorBuilder variable serves every section, but each section reassigns it to a fresh
        // ImmutableMap.builder() before adding keys. A Guava builder stays usable after build(),
        // so reusing the old one would keep its entries. Putting "background" or "default" into it
        // a second time would then make the next build() throw IllegalArgumentException.
        colorBuilder = ImmutableMap.builder();
        // A hex literal with the top bit set, such as 0xFF343436, is a legal negative int in Java
        // and is autoboxed to Integer for the map. The same value is the background of
        // rental_splash, stop_credit_expand, home_item and header_button_camera, of both colors in
        // menu_divider, and of the camera and camera_saved flags in content_background_alt.
        colorBuilder.put("background", 0xFF343436);
        // build() takes a snapshot of the builder into a map that cannot change; its mutators
        // throw UnsupportedOperationException. ImmutableMap also rejects null keys and values, so
        // a put with a null would throw NullPointerException right here during initialization.
        ImmutableMap<String, Integer> colors = colorBuilder.build();
        ImmutableMap.Builder<String, Integer> imageBuilder;
        imageBuilder = ImmutableMap.builder();
        // R.drawable constants are int resource ids generated by the Android build. The images map
        // therefore stores ids, not loaded images, and an id renamed or removed from resources
        // would stop this class from compiling rather than fail at runtime.
        imageBuilder.put("background", R.drawable.amtheme_background);
        ImmutableMap<String, Integer> images = imageBuilder.build();
        // Passing null as the Text leaves this default flag with no Text object at all. The
        // rental_splash flag below passes a Text built with a null font and zeros instead. These
        // are two different inputs to Theme.Themable, so they should not be treated as
        // interchangeable when editing.
        Theme.Themable themable = new Theme.Themable(null, colors, images);
        // The second FlaggedThemable argument is null here and in most entries. Only
        // quiz_question_text_disabled, keypad_button and the scrapbook flag of empty_content pass
        // a second Themable.
        backgroundFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        // Rental splash background
        Theme.Text text = new Theme.Text(null, 0, true, 0, 0, 0, 0);
        // This flag keeps the default background color but swaps the image to amtheme_footer_bg.
        // The same drawable is the "background" image of camera_result, general_message and
        // footer, and the "default" image of menu_background's tour_nav flag.
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("background", 0xFF343436);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_footer_bg);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        backgroundFlagsBuilder.put("rental_splash", new Theme.FlaggedThemable(themable, null));
        // Built only after both flags are in. Putting "default" twice into this builder would
        // throw IllegalArgumentException at this build() instead of quietly replacing the first
        // entry.
        ImmutableMap<String, Theme.FlaggedThemable> backgroundFlags = backgroundFlagsBuilder.build();
        // The Theme.Field constructor is given the flag map here. The last statement of the block
        // passes it a map of Fields instead, which gives the root its two levels: field name, then
        // flag name.
        themeBuilder.put("content_background", new Theme.Field(backgroundFlags));
        // List icon (section indicator at bottom)
        ImmutableMap.Builder<String, Theme.FlaggedThemable> listFlagsBuilder;
        // The colors use "default" and "on", while the images add a third key, "alt", that has no
        // color. ImmutableMap.get returns null for "alt" on the colors map. tour_button_near_me,
        // tour_button_grid and tour_button_map repeat this three-image layout.
        listFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        // 0xA5E1E1E1 differs from 0xFFE1E1E1, the stop text color, only in its top byte: 0xA5
        // against 0xFF. It differs from the "on" value 0xFFFFFFFF in every byte.
        colorBuilder.put("default", 0xA5E1E1E1);
        colorBuilder.put("on", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_footer_icon_list_off);
        imageBuilder.put("on", R.drawable.amtheme_footer_icon_list_on);
        imageBuilder.put("alt", R.drawable.amtheme_footer_icon_list_active);
        images = imageBuilder.build();
        // text, colors, images and themable are locals shared by every section. Each section
        // reassigns the ones it uses before constructing its Themable. A section that skipped
        // reassigning text would silently pass the previous section's Text object.
        themable = new Theme.Themable(text, colors, images);
        listFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> listFlags = listFlagsBuilder.build();
        themeBuilder.put("tour_button_list", new Theme.Field(listFlags));
        // Search background
        ImmutableMap.Builder<String, Theme.FlaggedThemable> backgroundSearchFlagsBuilder;
        // The colors map here is empty rather than null. ImmutableMap.<String,
        // Integer>builder().build() returns a map with no entries, so get returns null for every
        // key while the map reference itself is never null.
        backgroundSearchFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_search_bar);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        backgroundSearchFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> backgroundSearchFlags = backgroundSearchFlagsBuilder.build();
        themeBuilder.put("search_background", new Theme.Field(backgroundSearchFlags));
        // Stop text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> stopFlagsBuilder;
        // Seven flags are added, and "stop_detail_zh" is put before "default". ImmutableMap
        // iterates in insertion order, so "default" is not the first entry of this map. Lookups by
        // key do not depend on that order.
        stopFlagsBuilder = ImmutableMap.builder();
        // The language flags stop_detail_zh, hk, ko, tw, zt and ja all pass
        // font_proximanova_regular, 16 and 0xFFE1E1E1. The default flag differs only in its font,
        // font_proximanova_light, and zoom differs again in its color.
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopFlagsBuilder.put("stop_detail_zh", new Theme.FlaggedThemable(themable, null));
        // A flag with no entry in this map, such as a language not listed among the six, has no
        // FlaggedThemable here; ImmutableMap.get returns null for it, not this default entry.
        text = new Theme.Text(font_proximanova_light, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        // Same font and 16 as default; the only change is the "default" color, 0xFFFFFFFF instead
        // of 0xFFE1E1E1.
        text = new Theme.Text(font_proximanova_light, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopFlagsBuilder.put("zoom", new Theme.FlaggedThemable(themable, null));
        // Each language flag builds its own Text and maps even though the values match
        // stop_detail_zh. Changing one language's entry therefore leaves the others as they are.
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopFlagsBuilder.put("stop_detail_hk", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopFlagsBuilder.put("stop_detail_ko", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopFlagsBuilder.put("stop_detail_tw", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopFlagsBuilder.put("stop_detail_zt", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopFlagsBuilder.put("stop_detail_ja", new Theme.FlaggedThemable(themable, null));
        // If any two of the seven flag names collided, for example a new language flag reusing
        // "stop_detail_zh", this build() would throw IllegalArgumentException during class
        // initialization.
        ImmutableMap<String, Theme.FlaggedThemable> stopFlags = stopFlagsBuilder.build();
        themeBuilder.put("stop_text", new Theme.Field(stopFlags));
        // Tour image placeholder background color
        ImmutableMap.Builder<String, Theme.FlaggedThemable> tourImageBackgroundFlagsBuilder;
        // Null Text and no images; the only entry is the "default" color 0xFF444444. The same
        // value is the tour_list color in download_circular_progress, download_info_text and
        // download_button_text, and both "default" and "icon" of download_info's tour_list flag.
        tourImageBackgroundFlagsBuilder = ImmutableMap.builder();
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF444444);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(null, colors, images);
        tourImageBackgroundFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> tourImageBackgroundFlags = tourImageBackgroundFlagsBuilder.build();
        themeBuilder.put("tour_image_placeholder", new Theme.Field(tourImageBackgroundFlags));
        // Dot in paginator
        ImmutableMap.Builder<String, Theme.FlaggedThemable> pagingDotFlagsBuilder;
        // Only two image keys, "default" and "alt". There is no "on" entry here, unlike the footer
        // tab buttons, so get("on") on this images map returns null.
        pagingDotFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_tour_card_pagination);
        imageBuilder.put("alt", R.drawable.amtheme_tour_card_pagination_active);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        pagingDotFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> pagingDotFlags = pagingDotFlagsBuilder.build();
        themeBuilder.put("paging_dot", new Theme.Field(pagingDotFlags));
        // Home item card
        ImmutableMap.Builder<String, Theme.FlaggedThemable> homeItemCardFlagsBuilder;
        // Both color keys hold 0xFFFFFFFF, so "default" and "background" give the same value. The
        // card's title and subtitle text are separate fields, home_item_title_card and
        // home_item_subtitle_card, and both use 0xFF000000 as their default color.
        homeItemCardFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("background", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        homeItemCardFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> homeItemCardFlags = homeItemCardFlagsBuilder.build();
        themeBuilder.put("home_item_card", new Theme.Field(homeItemCardFlags));
        // Fav button in edit mode
        ImmutableMap.Builder<String, Theme.FlaggedThemable> favBtnEditTextFlagsBuilder;
        // The Text and colors match fav_button_done and fav_button_clear exactly: semibold, 12,
        // 0xFFE1E1E1 and "on" 0xFF898989. manage_tours_button uses the same values and adds a
        // "disabled" key.
        favBtnEditTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colorBuilder.put("on", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        favBtnEditTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> favBtnEditTextFlags = favBtnEditTextFlagsBuilder.build();
        themeBuilder.put("fav_button_edit", new Theme.Field(favBtnEditTextFlags));
        // Dialog buttons
        ImmutableMap.Builder<String, Theme.FlaggedThemable> dialogBtnFlagsBuilder;
        // Two flags. "scrapbook" repeats default's Text, its white color and both images, then
        // adds one more color key, "background_disabled", set to 0xFF898989. The image keys here
        // are "background" and "background_on", not the "default" and "on" pair the icon buttons
        // use.
        dialogBtnFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 17, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background_on", R.drawable.amtheme_btn_grey_on);
        imageBuilder.put("background", R.drawable.amtheme_btn_grey);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        dialogBtnFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 17, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("background_disabled", 0xFF898989);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background_on", R.drawable.amtheme_btn_grey_on);
        imageBuilder.put("background", R.drawable.amtheme_btn_grey);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        dialogBtnFlagsBuilder.put("scrapbook", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> dialogBtnFlags = dialogBtnFlagsBuilder.build();
        themeBuilder.put("dialog_button", new Theme.Field(dialogBtnFlags));
        // Camera result background
        ImmutableMap.Builder<String, Theme.FlaggedThemable> resultFlagsBuilder;
        // No Text and an empty color map. The single image sits under "background", the same key
        // footer, general_message and the rental_splash background use for amtheme_footer_bg.
        resultFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_footer_bg);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        resultFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> resultFlags = resultFlagsBuilder.build();
        themeBuilder.put("camera_result", new Theme.Field(resultFlags));
        // Near me button in list
        ImmutableMap.Builder<String, Theme.FlaggedThemable> nearMeBtnFlagsBuilder;
        // The Text and colors equal tour_button_list, tour_button_grid and tour_button_map
        // (semibold, 12, 0xA5E1E1E1, 0xFFFFFFFF); only the three drawables differ. Each section
        // builds its own objects, so editing one of these four leaves the other three unchanged.
        nearMeBtnFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xA5E1E1E1);
        colorBuilder.put("on", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_footer_icon_near_me_off);
        imageBuilder.put("on", R.drawable.amtheme_footer_icon_near_me_on);
        imageBuilder.put("alt", R.drawable.amtheme_footer_icon_near_me);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        nearMeBtnFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> nearMeBtnFlags = nearMeBtnFlagsBuilder.build();
        themeBuilder.put("tour_button_near_me", new Theme.Field(nearMeBtnFlags));
        // Medium text size menu option
        ImmutableMap.Builder<String, Theme.FlaggedThemable> textSizeMediumFlagsBuilder;
        // This is one of four Text constructions in the block that pass false as the third
        // argument. The others are menu_text_size_large, menu_text_size_small and
        // camera_filter_text. The second argument steps 16, 20 and 24 across the small, medium and
        // large options.
        textSizeMediumFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 20, false, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colorBuilder.put("on", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        textSizeMediumFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> textSizeMediumFlags = textSizeMediumFlagsBuilder.build();
        themeBuilder.put("menu_text_size_medium", new Theme.Field(textSizeMediumFlags));
        // Download circular progress colors
        ImmutableMap.Builder<String, Theme.FlaggedThemable> downloadCircularProgressFlagsBuilder;
        // The default flag passes no Text, while tour_list passes a Text with a null font and 0.
        // The values are reversed compared with download_progress: here "default" is 0xFF898989
        // and "background" is 0xFF58585B. tour_list changes them to 0xFF444444 and 0xFFE6E6E6.
        downloadCircularProgressFlagsBuilder = ImmutableMap.builder();
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colorBuilder.put("background", 0xFF58585B);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(null, colors, images);
        downloadCircularProgressFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(null, 0, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF444444);
        colorBuilder.put("background", 0xFFE6E6E6);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        downloadCircularProgressFlagsBuilder.put("tour_list", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> downloadCircularProgressFlags = downloadCircularProgressFlagsBuilder.build();
        themeBuilder.put("download_circular_progress", new Theme.Field(downloadCircularProgressFlags));
        // Near me error icon
        ImmutableMap.Builder<String, Theme.FlaggedThemable> nearMeErrorImageFlagsBuilder;
        // A color and an image are both stored under "default", so one key reads from both maps.
        // The title and body text of this state live in near_me_error_title and
        // near_me_error_text.
        nearMeErrorImageFlagsBuilder = ImmutableMap.builder();
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_near_me_error);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        nearMeErrorImageFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> nearMeErrorImageFlags = nearMeErrorImageFlagsBuilder.build();
        themeBuilder.put("near_me_error", new Theme.Field(nearMeErrorImageFlags));
        // Info item value text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> infoItemValTextFlagsBuilder;
        // Same font, 16 and 0xFFE1E1E1 as the language flags of stop_text. info_item_name, its
        // counterpart, uses 0xFFFFFFFF with otherwise identical inputs.
        infoItemValTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        infoItemValTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> infoItemValTextFlags = infoItemValTextFlagsBuilder.build();
        themeBuilder.put("info_item_value", new Theme.Field(infoItemValTextFlags));
// Scrapbook profile screen
        // Profile screen background
        ImmutableMap.Builder<String, Theme.FlaggedThemable> profileScrnBackgroundFlagsBuilder;
        // The Java local is named profileScrnBgFlags, but the stored key is "profile_bg_empty".
        // Only the key string ends up in the Theme, so renaming the local has no effect at
        // runtime, while changing the string does.
        profileScrnBackgroundFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_profile_bg_empty);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        profileScrnBackgroundFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> profileScrnBgFlags = profileScrnBackgroundFlagsBuilder.build();
        themeBuilder.put("profile_bg_empty", new Theme.Field(profileScrnBgFlags));
        // Email icon in scrapbook
        ImmutableMap.Builder<String, Theme.FlaggedThemable> scrapbookEmailIconFlagsBuilder;
        // scrapbook_name_icon, scrapbook_location_icon and scrapbook_edit_error_icon share this
        // layout: null Text, an empty color map and one drawable under "default".
        scrapbookEmailIconFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_register_icon_email);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        scrapbookEmailIconFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> scrapbookEmailIconFlags = scrapbookEmailIconFlagsBuilder.build();
        themeBuilder.put("scrapbook_email_icon", new Theme.Field(scrapbookEmailIconFlags));
        // Share warning text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> shareWarningTextFlagsBuilder;
        // amtheme_header_bg_with_gradient under "background" also appears in share_warning_title,
        // in menu_item's default flag and in header's default flag. share_warning_title differs
        // from this entry only in its font, semibold instead of regular.
        shareWarningTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_header_bg_with_gradient);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        shareWarningTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> shareWarningTextFlags = shareWarningTextFlagsBuilder.build();
        themeBuilder.put("share_warning_text", new Theme.Field(shareWarningTextFlags));
        // Fav done button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> doneBtnTextFlagsBuilder;
        // Identical inputs to fav_button_edit above. The two are kept as separate keys, so a
        // change to one does not reach the other.
        doneBtnTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colorBuilder.put("on", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        doneBtnTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> doneBtnTextFlags = doneBtnTextFlagsBuilder.build();
        themeBuilder.put("fav_button_done", new Theme.Field(doneBtnTextFlags));
        // Near me error title
        ImmutableMap.Builder<String, Theme.FlaggedThemable> nearMeErrorTitleFlagsBuilder;
        // Identical inputs to near_me_error_text further down (semibold, 12, 0xFFFFFFFF, no
        // images).
        nearMeErrorTitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        nearMeErrorTitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> nearMeErrorTitleFlags = nearMeErrorTitleFlagsBuilder.build();
        themeBuilder.put("near_me_error_title", new Theme.Field(nearMeErrorTitleFlags));
        // New dialog title
        ImmutableMap.Builder<String, Theme.FlaggedThemable> dialogNewTitleFlagsBuilder;
        // font_proximanova_thin at 22 is also the default flag of tour_title and the quiz_detail
        // flag of dialog_title. The dialog_new_* keys are stored apart from dialog_title,
        // dialog_subtitle and dialog_button, so each set can be changed independently.
        dialogNewTitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_thin, 22, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        dialogNewTitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> dialogNewTitleFlags = dialogNewTitleFlagsBuilder.build();
        themeBuilder.put("dialog_new_title", new Theme.Field(dialogNewTitleFlags));
        // Keypad number entry
        ImmutableMap.Builder<String, Theme.FlaggedThemable> keypadNumberFlagsBuilder;
        // Passes 45, the same value as the alternate Themable of keypad_button. The colors pair a
        // 0xFF000000 "default" with a 0xFFFFFFFF "background", so both keys must be present for
        // any reader that asks for both.
        keypadNumberFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_thin, 45, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF000000);
        colorBuilder.put("background", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        keypadNumberFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> keypadNumberFlags = keypadNumberFlagsBuilder.build();
        themeBuilder.put("keypad_number", new Theme.Field(keypadNumberFlags));
        // Advertisement Alt
        ImmutableMap.Builder<String, Theme.FlaggedThemable> advertisementAltTextFlagsBuilder;
        // Same font and 10 as advertisement further down; the only difference is the color,
        // 0xFFFFFFFF here against 0xFFE1E1E1 there.
        advertisementAltTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 10, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        advertisementAltTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> advertisementAltTextFlags = advertisementAltTextFlagsBuilder.build();
        themeBuilder.put("advertisement_alt", new Theme.Field(advertisementAltTextFlags));
        // Dialog Subtitles
        ImmutableMap.Builder<String, Theme.FlaggedThemable> dialogSubtitleFlagsBuilder;
        // 0xFF898989 is also the "disable" color in every five-key quiz palette and in
        // quiz_result_number, and the "on" color of several buttons such as fav_button_edit and
        // tour_title's manage_tours flag.
        dialogSubtitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        dialogSubtitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> dialogSubtitleFlags = dialogSubtitleFlagsBuilder.build();
        themeBuilder.put("dialog_subtitle", new Theme.Field(dialogSubtitleFlags));
        // Scrapbook name icon
        ImmutableMap.Builder<String, Theme.FlaggedThemable> scrapbookNameIconFlagsBuilder;
        // Same layout as the other scrapbook icon fields: null Text, empty colors and a single
        // "default" drawable.
        scrapbookNameIconFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_register_icon_name);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        scrapbookNameIconFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> scrapbookNameIconFlags = scrapbookNameIconFlagsBuilder.build();
        themeBuilder.put("scrapbook_name_icon", new Theme.Field(scrapbookNameIconFlags));
// Map screen
        // Map pin id text color
        ImmutableMap.Builder<String, Theme.FlaggedThemable> mapPinIdTextFlagsBuilder;
        // Identical inputs to button_zoom further down: semibold, 12, 0xFFFFFFFF and no images.
        // map_cluster_pin also passes semibold and 12, but with an empty color map.
        mapPinIdTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        mapPinIdTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> mapPinIdTextFlags = mapPinIdTextFlagsBuilder.build();
        themeBuilder.put("map_pin", new Theme.Field(mapPinIdTextFlags));
        // Zoom text for map controls
        ImmutableMap.Builder<String, Theme.FlaggedThemable> zoomTextFlagsBuilder;
        // Same values as map_pin above. The two are separate keys, so callers asking for
        // "button_zoom" and "map_pin" get separate Field objects.
        zoomTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        zoomTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> zoomTextFlags = zoomTextFlagsBuilder.build();
        themeBuilder.put("button_zoom", new Theme.Field(zoomTextFlags));
// End of map
        // Quiz result text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizResultFlagsBuilder;
        // The "disabled" key holds the same value as "default", 0xFF898989. The quiz palettes use
        // "disable" without the final d. Keys are compared as exact strings, so "disable" and
        // "disabled" are separate entries.
        quizResultFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_bold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colorBuilder.put("disabled", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizResultFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizResultFlags = quizResultFlagsBuilder.build();
        themeBuilder.put("quiz_result", new Theme.Field(quizResultFlags));
        // Audio progress color
        ImmutableMap.Builder<String, Theme.FlaggedThemable> audioProgressColorFlagsBuilder;
        // Only a "background" color is set; there is no "default" color key, so get("default") on
        // this colors map returns null.
        audioProgressColorFlagsBuilder = ImmutableMap.builder();
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("background", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(null, colors, images);
        audioProgressColorFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> audioProgressColorFlags = audioProgressColorFlagsBuilder.build();
        themeBuilder.put("audio_progress", new Theme.Field(audioProgressColorFlags));
        // Image icon (section indicator at bottom)
        ImmutableMap.Builder<String, Theme.FlaggedThemable> imageFlagsBuilder;
        // section_icon_image, section_icon_video and section_icon_audio share this layout: empty
        // colors, null Text and one drawable under "default".
        imageFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_footer_icon_image);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        imageFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> imageFlags = imageFlagsBuilder.build();
        themeBuilder.put("section_icon_image", new Theme.Field(imageFlags));
// Home screen
        // Test image background
        ImmutableMap.Builder<String, Theme.FlaggedThemable> scrollerBackgroundFlagsBuilder;
        // The image is stored under "background", not "default", with no colors and no Text.
        scrollerBackgroundFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_test);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        scrollerBackgroundFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> scrollerBackgroundFlags = scrollerBackgroundFlagsBuilder.build();
        themeBuilder.put("home_scroller_background", new Theme.Field(scrollerBackgroundFlags));
        // Facebook icon
        ImmutableMap.Builder<String, Theme.FlaggedThemable> facebookTextFlagsBuilder;
        // header_button_twitter, header_button_email, header_button_share, header_button_more and
        // header_button_find share this layout: regular at 12, 0xFFFFFFFF, and "default" and "on"
        // drawables.
        facebookTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_facebook);
        imageBuilder.put("on", R.drawable.amtheme_icon_facebook_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        facebookTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> facebookTextFlags = facebookTextFlagsBuilder.build();
        themeBuilder.put("header_button_facebook", new Theme.Field(facebookTextFlags));
        // Quiz number text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizNumFlagsBuilder;
        // The three color keys are a subset of the five-key quiz palette, but "default" is
        // 0xFFFFFFFF rather than 0xFFE1E1E1. There are no "ready" or "fail" entries, so get
        // returns null for them.
        quizNumFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 24, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("disable", 0xFF898989);
        colorBuilder.put("success", 0xFF819E4A);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizNumFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizNumFlags = quizNumFlagsBuilder.build();
        themeBuilder.put("quiz_result_number", new Theme.Field(quizNumFlags));
        // Text in quiz questions
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizFlagsBuilder;
        // The five-key palette (default 0xFFE1E1E1, ready, fail, disable, success) recurs
        // unchanged in several places. These are both Themables of quiz_question_text_disabled,
        // quiz_answer_text, both flags of quiz_score, quiz_question_colours, quiz_points_alt,
        // quiz_question_timer and dialog_title's quiz_detail flag. A palette change has to be
        // repeated in each of those sections.
        quizFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colorBuilder.put("ready", 0xFF438486);
        colorBuilder.put("fail", 0xFFDC1900);
        colorBuilder.put("disable", 0xFF898989);
        colorBuilder.put("success", 0xFF819E4A);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizFlags = quizFlagsBuilder.build();
        themeBuilder.put("quiz_question_text_enabled", new Theme.Field(quizFlags));
        // Side menu section title
        ImmutableMap.Builder<String, Theme.FlaggedThemable> sideMenuTitleFlagsBuilder;
        // The "developer" flag differs from default only in passing 22 instead of 14 as the second
        // Text argument.
        sideMenuTitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        sideMenuTitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 22, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        sideMenuTitleFlagsBuilder.put("developer", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> sideMenuTitleFlags = sideMenuTitleFlagsBuilder.build();
        themeBuilder.put("menu_title", new Theme.Field(sideMenuTitleFlags));
// Auto triggers
        // Auto trigger blur background
        ImmutableMap.Builder<String, Theme.FlaggedThemable> triggerBlurFlagsBuilder;
        // The auto-trigger keys are spread through the block: autotrigger_blur and
        // autotrigger_edge here, autotrigger_button_close and autotrigger_background further down.
        // Their position in the block has no effect on lookups, which go by key.
        triggerBlurFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_auto_trigger_bg_blur);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        triggerBlurFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> triggerBlurFlags = triggerBlurFlagsBuilder.build();
        themeBuilder.put("autotrigger_blur", new Theme.Field(triggerBlurFlags));
        // Auto trigger edge
        ImmutableMap.Builder<String, Theme.FlaggedThemable> triggerEdgeFlagsBuilder;
        triggerEdgeFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_map_auto_trigger_edge);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        triggerEdgeFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> triggerEdgeFlags = triggerEdgeFlagsBuilder.build();
        themeBuilder.put("autotrigger_edge", new Theme.Field(triggerEdgeFlags));
        // Download progress size text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> downloadInfoDownloadingTextFlagsBuilder;
        // Same font, 12 and color as stop_code and as stop_subtitle's default flag: semibold and
        // 0xFF898989.
        downloadInfoDownloadingTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        downloadInfoDownloadingTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> downloadInfoDownloadingTextFlags = downloadInfoDownloadingTextFlagsBuilder.build();
        themeBuilder.put("download_info_text_downloading_kbmb", new Theme.Field(downloadInfoDownloadingTextFlags));
        // Search clear button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> searchClearFlagsBuilder;
        // A drawable-only button: null Text, an empty color map and a "default" and "on" pair of
        // images.
        searchClearFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_search_icon_clear);
        imageBuilder.put("on", R.drawable.amtheme_search_icon_clear_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        searchClearFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> searchClearFlags = searchClearFlagsBuilder.build();
        themeBuilder.put("search_clear", new Theme.Field(searchClearFlags));

// Dialogs
        // New dialog subtitle
        ImmutableMap.Builder<String, Theme.FlaggedThemable> dialogNewSubtitleFlagsBuilder;
        // Identical inputs to dialog_text: font_proximanova_thin, 18, 0xFFE1E1E1 and no images.
        dialogNewSubtitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_thin, 18, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        dialogNewSubtitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> dialogNewSubtitleFlags = dialogNewSubtitleFlagsBuilder.build();
        themeBuilder.put("dialog_new_subtitle", new Theme.Field(dialogNewSubtitleFlags));
        // Dialog text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> dialogTextFlagsBuilder;
        dialogTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_thin, 18, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        dialogTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> dialogTextFlags = dialogTextFlagsBuilder.build();
        themeBuilder.put("dialog_text", new Theme.Field(dialogTextFlags));
        // Error message text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> errorMessageFlagsBuilder;
        // 0xFFDC1900 is the same value as the "fail" color in every quiz palette and the "error"
        // color of scrapbook_edit_text.
        errorMessageFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFDC1900);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        errorMessageFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> errorMessageFlags = errorMessageFlagsBuilder.build();
        themeBuilder.put("error_message", new Theme.Field(errorMessageFlags));
        // Header share button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerShareBtnFlagsBuilder;
        // The scrapbook flag repeats default's Text and drawables and adds a "tint" color equal to
        // "default". header_button_scrapbook, header_button_edit and header_button_camera also
        // carry a "tint" key, and divider's camera flag sets "tint" to 0x80FFFFFF.
        headerShareBtnFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_share);
        imageBuilder.put("on", R.drawable.amtheme_icon_share_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        headerShareBtnFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_regular, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("tint", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_share);
        imageBuilder.put("on", R.drawable.amtheme_icon_share_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        headerShareBtnFlagsBuilder.put("scrapbook", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerShareBtnFlags = headerShareBtnFlagsBuilder.build();
        themeBuilder.put("header_button_share", new Theme.Field(headerShareBtnFlags));
// Social
        // Scrapbook share email
        ImmutableMap.Builder<String, Theme.FlaggedThemable> socialEmailFlagsBuilder;
        // Same three color keys and values as scrapbook_edit_text, which adds a fourth key,
        // "error". 0x33CDCDCD is shared with that entry; camera_button_filter is the other
        // "background" with a 0x33 top byte, at 0x33000000.
        socialEmailFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("placeholder", 0xFFFFFFFF);
        colorBuilder.put("background", 0x33CDCDCD);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        socialEmailFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> socialEmailFlags = socialEmailFlagsBuilder.build();
        themeBuilder.put("scrapbook_share_email", new Theme.Field(socialEmailFlags));
        // Home item title
        ImmutableMap.Builder<String, Theme.FlaggedThemable> homeItemTitleFlagsBuilder;
        // Compared with home_item_title_alt (thin, 26, white) and home_item_title_card (thin, 26,
        // 0xFF000000), this entry passes regular and 16 with a white color.
        homeItemTitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        homeItemTitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> homeItemTitleFlags = homeItemTitleFlagsBuilder.build();
        themeBuilder.put("home_item_title", new Theme.Field(homeItemTitleFlags));
        // Header back button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerBackFlagsBuilder;
        // A drawable-only button: null Text, empty colors, and "default" and "on" images.
        // header_button_keypad, header_button_map, header_button_close, header_button_plus,
        // header_button_qr, header_button_menu, header_button_info, camera_button_back,
        // camera_button_close, keypad_button_clear, search_clear and footer_button_refresh use the
        // same layout.
        headerBackFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_header_icon_back);
        imageBuilder.put("on", R.drawable.amtheme_header_icon_back_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        headerBackFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerBackFlags = headerBackFlagsBuilder.build();
        themeBuilder.put("header_button_back", new Theme.Field(headerBackFlags));
        // Transcript button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> transcriptBtnFlagsBuilder;
        // Text and a color only. Unlike the header buttons that also pass 12, this entry has no
        // drawables, so its images map is empty.
        transcriptBtnFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        transcriptBtnFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> transcriptBtnFlags = transcriptBtnFlagsBuilder.build();
        themeBuilder.put("button_transcript", new Theme.Field(transcriptBtnFlags));
// Layout header
        // Keypad
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerKeypadFlagsBuilder;
        // Same drawable-only layout as header_button_back, with the keypad icon pair.
        headerKeypadFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_header_icon_keypad);
        imageBuilder.put("on", R.drawable.amtheme_header_icon_keypad_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        headerKeypadFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerKeypadFlags = headerKeypadFlagsBuilder.build();
        themeBuilder.put("header_button_keypad", new Theme.Field(headerKeypadFlags));
        // Map icon
        ImmutableMap.Builder<String, Theme.FlaggedThemable> mapIconFlagsBuilder;
        // Same drawable-only layout as header_button_back, with the map icon pair.
        mapIconFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_header_icon_map);
        imageBuilder.put("on", R.drawable.amtheme_header_icon_map_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        mapIconFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> mapIconFlags = mapIconFlagsBuilder.build();
        themeBuilder.put("header_button_map", new Theme.Field(mapIconFlags));
        // Alternate next button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> rentalNextBtnFlagsBuilder;
        // amtheme_map_chevron_right is stored here under "default", while next_button's map flag
        // stores the same drawable under "alt". The same resource id therefore sits under
        // different keys in the two fields.
        rentalNextBtnFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_map_chevron_right);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        rentalNextBtnFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> rentalNextBtnFlags = rentalNextBtnFlagsBuilder.build();
        themeBuilder.put("next_button_alt", new Theme.Field(rentalNextBtnFlags));
// Background alternate
        // Section general background
        ImmutableMap.Builder<String, Theme.FlaggedThemable> altFlagsBuilder;
        // The default background, 0x1A000000, equals the "background" of both flags in
        // menu_item_alt. The camera and camera_saved flags use 0xFF343436 instead, the value
        // content_background uses.
        altFlagsBuilder = ImmutableMap.builder();
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("background", 0x1A000000);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(null, colors, images);
        altFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        // Camera screen
        text = new Theme.Text(null, 0, true, 0, 0, 0, 0);
        // The camera and camera_saved flags are built from identical inputs. They are two keys
        // because flag names are matched as exact strings, so one cannot stand in for the other.
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("background", 0xFF343436);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        altFlagsBuilder.put("camera", new Theme.FlaggedThemable(themable, null));
        // Saved screen
        text = new Theme.Text(null, 0, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("background", 0xFF343436);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        altFlagsBuilder.put("camera_saved", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> altFlags = altFlagsBuilder.build();
        themeBuilder.put("content_background_alt", new Theme.Field(altFlags));
// Grid
        // Grid cell
        ImmutableMap.Builder<String, Theme.FlaggedThemable> cellFlagsBuilder;
        // Images only, under "background" and "background_on", the same pair of keys dialog_button
        // and map_bubble use.
        cellFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background_on", R.drawable.amtheme_stop_grid_img_bg_on);
        imageBuilder.put("background", R.drawable.amtheme_stop_grid_img_bg);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        cellFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> cellFlags = cellFlagsBuilder.build();
        themeBuilder.put("grid_cell", new Theme.Field(cellFlags));
// More social
        // Email icon
        ImmutableMap.Builder<String, Theme.FlaggedThemable> socialEmailIconFlagsBuilder;
        // Same header layout as header_button_facebook: regular, 12, white, and "default" and "on"
        // drawables.
        socialEmailIconFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_email);
        imageBuilder.put("on", R.drawable.amtheme_icon_email_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        socialEmailIconFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> socialEmailIconFlags = socialEmailIconFlagsBuilder.build();
        themeBuilder.put("header_button_email", new Theme.Field(socialEmailIconFlags));
        // Auto trigger close button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> exitFlagsBuilder;
        // One drawable under "default" and no "on" image, unlike the header close button, which
        // has both.
        exitFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_map_auto_trigger_close);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        exitFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> exitFlags = exitFlagsBuilder.build();
        themeBuilder.put("autotrigger_button_close", new Theme.Field(exitFlags));
        // Auto trigger background
        ImmutableMap.Builder<String, Theme.FlaggedThemable> alertBarFlagsBuilder;
        // The image is under "background" rather than "default", so a get on "default" in this
        // images map returns null.
        alertBarFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_map_auto_trigger_bg);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        alertBarFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> alertBarFlags = alertBarFlagsBuilder.build();
        themeBuilder.put("autotrigger_background", new Theme.Field(alertBarFlags));
        // Quiz number text alt
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizNumColorFlagsBuilder;
        // The tour_nav flag drops the second Text argument from 12 to 10 and keeps both colors.
        // The tour_nav flag of quiz_points takes the same step from 12 to 10.
        quizNumColorFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colorBuilder.put("disabled", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizNumColorFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 10, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colorBuilder.put("disabled", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizNumColorFlagsBuilder.put("tour_nav", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizNumColorFlags = quizNumColorFlagsBuilder.build();
        themeBuilder.put("quiz_result_number_alt", new Theme.Field(quizNumColorFlags));
        // Disabled quiz question text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizTextColorFlagsBuilder;
        // Two Themables are built from the same five colors: the one passing 16 is held in
        // themable, the one passing 22 in altThemable, and both go into a single FlaggedThemable
        // under "default". Reassigning text and colors in between does not change the first
        // Themable, which already holds its own references.
        quizTextColorFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colorBuilder.put("ready", 0xFF438486);
        colorBuilder.put("fail", 0xFFDC1900);
        colorBuilder.put("disable", 0xFF898989);
        colorBuilder.put("success", 0xFF819E4A);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        text = new Theme.Text(font_proximanova_semibold, 22, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colorBuilder.put("ready", 0xFF438486);
        colorBuilder.put("fail", 0xFFDC1900);
        colorBuilder.put("disable", 0xFF898989);
        colorBuilder.put("success", 0xFF819E4A);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        // altThemable is declared here and later reused by keypad_button and empty_content. Each
        // of those sections assigns it before use, so no earlier value carries into them.
        Theme.Themable altThemable = new Theme.Themable(text, colors, images);
        quizTextColorFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, altThemable));
        ImmutableMap<String, Theme.FlaggedThemable> quizTextColorFlags = quizTextColorFlagsBuilder.build();
        themeBuilder.put("quiz_question_text_disabled", new Theme.Field(quizTextColorFlags));
        // Dialog background
        ImmutableMap.Builder<String, Theme.FlaggedThemable> dialogBackgroundFlagsBuilder;
        // The overlay drawable is stored under "background", with no Text and no colors.
        dialogBackgroundFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_dialog_overlay);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        dialogBackgroundFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> dialogBackgroundFlags = dialogBackgroundFlagsBuilder.build();
        themeBuilder.put("dialog_overlay", new Theme.Field(dialogBackgroundFlags));
        // Quiz points
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizPointsFlagsBuilder;
        // Three flags over one five-key palette whose "default" is 0xFF898989, not the 0xFFE1E1E1
        // of the other quiz palettes. default passes semibold at 12, tour_nav semibold at 10, and
        // quiz_detail font_proximanova_light at 10.
        quizPointsFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colorBuilder.put("ready", 0xFF438486);
        colorBuilder.put("fail", 0xFFDC1900);
        colorBuilder.put("disable", 0xFF898989);
        colorBuilder.put("success", 0xFF819E4A);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizPointsFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 10, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colorBuilder.put("ready", 0xFF438486);
        colorBuilder.put("fail", 0xFFDC1900);
        colorBuilder.put("disable", 0xFF898989);
        colorBuilder.put("success", 0xFF819E4A);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizPointsFlagsBuilder.put("tour_nav", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_light, 10, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colorBuilder.put("ready", 0xFF438486);
        colorBuilder.put("fail", 0xFFDC1900);
        colorBuilder.put("disable", 0xFF898989);
        colorBuilder.put("success", 0xFF819E4A);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizPointsFlagsBuilder.put("quiz_detail", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizPointsFlags = quizPointsFlagsBuilder.build();
        themeBuilder.put("quiz_points", new Theme.Field(quizPointsFlags));
        // Expand menu button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> expandFlagsBuilder;
        // Four image keys: "default" and "on", then "alt" and "alt_on". In the default flag,
        // "default" holds amtheme_icon_chevron_down and "alt" holds amtheme_icon_chevron_up. The
        // map flag swaps them, with amtheme_icon_chevron_up_grey under "default" and
        // amtheme_icon_chevron_down_grey under "alt".
        expandFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_chevron_down);
        imageBuilder.put("on", R.drawable.amtheme_icon_chevron_down_on);
        imageBuilder.put("alt", R.drawable.amtheme_icon_chevron_up);
        imageBuilder.put("alt_on", R.drawable.amtheme_icon_chevron_up_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        expandFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_chevron_up_grey);
        imageBuilder.put("on", R.drawable.amtheme_icon_chevron_up_grey_on);
        imageBuilder.put("alt", R.drawable.amtheme_icon_chevron_down_grey);
        imageBuilder.put("alt_on", R.drawable.amtheme_icon_chevron_down_grey_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        expandFlagsBuilder.put("map", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> expandFlags = expandFlagsBuilder.build();
        themeBuilder.put("menu_expand", new Theme.Field(expandFlags));
        // Tour titles
        ImmutableMap.Builder<String, Theme.FlaggedThemable> titleFlagsBuilder;
        // Three flags, all white: default is thin at 22, tour_list is thin at 26, and manage_tours
        // is semibold at 16 with an extra "on" color, 0xFF898989.
        titleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_thin, 22, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        titleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_thin, 26, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        titleFlagsBuilder.put("tour_list", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("on", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        titleFlagsBuilder.put("manage_tours", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> titleFlags = titleFlagsBuilder.build();
        themeBuilder.put("tour_title", new Theme.Field(titleFlags));
        // X button to close
        ImmutableMap.Builder<String, Theme.FlaggedThemable> xFlagsBuilder;
        // Same drawable-only layout as header_button_back, with the header X icon pair.
        xFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_header_icon_x);
        imageBuilder.put("on", R.drawable.amtheme_header_icon_x_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        xFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> xFlags = xFlagsBuilder.build();
        themeBuilder.put("header_button_close", new Theme.Field(xFlags));
        // General message
        ImmutableMap.Builder<String, Theme.FlaggedThemable> generalMessageFlagsBuilder;
        // 16-argument regular text in 0xFFE1E1E1, with amtheme_footer_bg under "background", the
        // same drawable and key as footer and camera_result.
        generalMessageFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_footer_bg);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        generalMessageFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> generalMessageFlags = generalMessageFlagsBuilder.build();
        themeBuilder.put("general_message", new Theme.Field(generalMessageFlags));
        // Home item subtitle
        ImmutableMap.Builder<String, Theme.FlaggedThemable> homeItemSubtitleFlagsBuilder;
        // Identical inputs to home_item_subtitle_alt: regular, 14, 0xFF8D8D8D.
        // home_item_subtitle_card differs only in color, 0xFF000000. 0xFF8D8D8D appears in these
        // two entries only.
        homeItemSubtitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF8D8D8D);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        homeItemSubtitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> homeItemSubtitleFlags = homeItemSubtitleFlagsBuilder.build();
        themeBuilder.put("home_item_subtitle", new Theme.Field(homeItemSubtitleFlags));
        // Large capture button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> captureLargeFlagsBuilder;
        // camera_button_capture further down has the same layout, with amtheme_capture_sml in
        // place of amtheme_capture_lrg.
        captureLargeFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_capture_lrg);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        captureLargeFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> captureLargeFlags = captureLargeFlagsBuilder.build();
        themeBuilder.put("camera_button_capture_lrg", new Theme.Field(captureLargeFlags));
        // Home item subtitle alt
        ImmutableMap.Builder<String, Theme.FlaggedThemable> homeItemSubtitleAltFlagsBuilder;
        // A separate key holding the same values as home_item_subtitle, so the two can be changed
        // independently.
        homeItemSubtitleAltFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF8D8D8D);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        homeItemSubtitleAltFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> homeItemSubtitleAltFlags = homeItemSubtitleAltFlagsBuilder.build();
        themeBuilder.put("home_item_subtitle_alt", new Theme.Field(homeItemSubtitleAltFlags));
        // Header character count
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerCharCountFlagsBuilder;
        // Regular at 14 with 0xFFFFFFFF and no drawables, the same inputs as stop_credit apart
        // from its color.
        headerCharCountFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        headerCharCountFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerCharCountFlags = headerCharCountFlagsBuilder.build();
        themeBuilder.put("header_char_count", new Theme.Field(headerCharCountFlags));
        // Near me error text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> nearMeErrorBodyFlagsBuilder;
        // Same inputs as near_me_error_title: semibold, 12, 0xFFFFFFFF.
        nearMeErrorBodyFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        nearMeErrorBodyFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> nearMeErrorBodyFlags = nearMeErrorBodyFlagsBuilder.build();
        themeBuilder.put("near_me_error_text", new Theme.Field(nearMeErrorBodyFlags));
        // Home item card subtitle
        ImmutableMap.Builder<String, Theme.FlaggedThemable> homeItemSubtitleCardFlagsBuilder;
        // The dark counterpart of home_item_subtitle: same font and 14, color 0xFF000000.
        homeItemSubtitleCardFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF000000);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        homeItemSubtitleCardFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> homeItemSubtitleCardFlags = homeItemSubtitleCardFlagsBuilder.build();
        themeBuilder.put("home_item_subtitle_card", new Theme.Field(homeItemSubtitleCardFlags));
        // Header plus button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerPlusFlagsBuilder;
        // Same drawable-only layout as header_button_back, with the plus icon pair.
        headerPlusFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_header_icon_plus);
        imageBuilder.put("on", R.drawable.amtheme_header_icon_plus_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        headerPlusFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerPlusFlags = headerPlusFlagsBuilder.build();
        themeBuilder.put("header_button_plus", new Theme.Field(headerPlusFlags));
        // Header title
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerTitleFlagsBuilder;
        // Five flags, all semibold. default and zoom are 0xFFFFFFFF at 14, share and tour_list are
        // 0xFF898989 at 14, and quiz_questions stays white and passes 16.
        headerTitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        headerTitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        headerTitleFlagsBuilder.put("share", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        headerTitleFlagsBuilder.put("tour_list", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        headerTitleFlagsBuilder.put("zoom", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        headerTitleFlagsBuilder.put("quiz_questions", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerTitleFlags = headerTitleFlagsBuilder.build();
        themeBuilder.put("header_title", new Theme.Field(headerTitleFlags));
        // Credit button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> creditBtnFlagsBuilder;
        // Semibold at 12 with a white color and no images, like near_me_error_title and the
        // map_pin entry.
        creditBtnFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        creditBtnFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> creditBtnFlags = creditBtnFlagsBuilder.build();
        themeBuilder.put("button_credit", new Theme.Field(creditBtnFlags));
        // Collapsed menu item
        ImmutableMap.Builder<String, Theme.FlaggedThemable> menuItemCollapsedFlagsBuilder;
        // Semibold at 14 and white, the same as header_title's default flag but stored under a
        // separate key.
        menuItemCollapsedFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        menuItemCollapsedFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> menuItemCollapsedFlags = menuItemCollapsedFlagsBuilder.build();
        themeBuilder.put("menu_item_collapsed", new Theme.Field(menuItemCollapsedFlags));
        // Stop credit expand background
        ImmutableMap.Builder<String, Theme.FlaggedThemable> stopCreditExpandFlagsBuilder;
        // Colors only: "background" 0xFF343436, the same value content_background uses.
        stopCreditExpandFlagsBuilder = ImmutableMap.builder();
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("background", 0xFF343436);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(null, colors, images);
        stopCreditExpandFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> stopCreditExpandFlags = stopCreditExpandFlagsBuilder.build();
        themeBuilder.put("stop_credit_expand", new Theme.Field(stopCreditExpandFlags));
        // Next button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> nextBtnFlagsBuilder;
        // default holds amtheme_keypad_arrow_right_on under "default" and
        // amtheme_keypad_arrow_right under "alt". tour_list reuses amtheme_keypad_arrow_right as
        // its "alt". default passes a null Text, while map and tour_list pass a Text with a null
        // font. prev_button mirrors the default and map flags but has no tour_list flag, so
        // get("tour_list") on its map returns null.
        nextBtnFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_keypad_arrow_right_on);
        imageBuilder.put("alt", R.drawable.amtheme_keypad_arrow_right);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        nextBtnFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(null, 0, true, 0, 0, 0, 0);
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_map_chevron_right_dim);
        imageBuilder.put("alt", R.drawable.amtheme_map_chevron_right);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        nextBtnFlagsBuilder.put("map", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(null, 0, true, 0, 0, 0, 0);
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_next);
        imageBuilder.put("alt", R.drawable.amtheme_keypad_arrow_right);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        nextBtnFlagsBuilder.put("tour_list", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> nextBtnFlags = nextBtnFlagsBuilder.build();
        themeBuilder.put("next_button", new Theme.Field(nextBtnFlags));
        // Basic mode title
        ImmutableMap.Builder<String, Theme.FlaggedThemable> basicModeTitleFlagsBuilder;
        // basic_mode_text_subtitle further down uses the same light font and white color, passing
        // 16 instead of 22.
        basicModeTitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_light, 22, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        basicModeTitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> basicModeTitleFlags = basicModeTitleFlagsBuilder.build();
        themeBuilder.put("basic_mode_text_title", new Theme.Field(basicModeTitleFlags));
        // Header subtitle
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerSubtitleFlagsBuilder;
        // Regular at 12 in white, the same Text inputs as header_button_facebook but with no
        // drawables.
        headerSubtitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        headerSubtitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerSubtitleFlags = headerSubtitleFlagsBuilder.build();
        themeBuilder.put("header_subtitle", new Theme.Field(headerSubtitleFlags));
        // Camera rotate button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> cameraRotateFlagsBuilder;
        // A single "default" drawable. camera_button_flash adds an "alt" image to the same layout.
        cameraRotateFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_camera_rotate);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        cameraRotateFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> cameraRotateFlags = cameraRotateFlagsBuilder.build();
        themeBuilder.put("camera_button_rotate", new Theme.Field(cameraRotateFlags));
        // Grid icon (section indicator at bottom)
        ImmutableMap.Builder<String, Theme.FlaggedThemable> gridBtnFlagsBuilder;
        // Same Text and colors as tour_button_list (semibold, 12, 0xA5E1E1E1, 0xFFFFFFFF), with
        // the grid drawables under "default", "on" and "alt".
        gridBtnFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xA5E1E1E1);
        colorBuilder.put("on", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_footer_icon_grid_off);
        imageBuilder.put("on", R.drawable.amtheme_footer_icon_grid_on);
        imageBuilder.put("alt", R.drawable.amtheme_footer_icon_grid_active);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        gridBtnFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> gridBtnFlags = gridBtnFlagsBuilder.build();
        themeBuilder.put("tour_button_grid", new Theme.Field(gridBtnFlags));
        // Scrapbook location text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> scrapbookLocationTextFlagsBuilder;
        // Light at 16 in white, the same inputs as about_text and basic_mode_text_subtitle.
        scrapbookLocationTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_light, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        scrapbookLocationTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> scrapbookLocationTextFlags = scrapbookLocationTextFlagsBuilder.build();
        themeBuilder.put("scrapbook_location_text", new Theme.Field(scrapbookLocationTextFlags));
        // Map cluster pin
        ImmutableMap.Builder<String, Theme.FlaggedThemable> mapClusterPinFlagsBuilder;
        // Passes a Text but an empty colors map, as near_me_search also does, so get("default") on
        // this colors map returns null.
        mapClusterPinFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colors = ImmutableMap.<String, Integer>builder().build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        mapClusterPinFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> mapClusterPinFlags = mapClusterPinFlagsBuilder.build();
        themeBuilder.put("map_cluster_pin", new Theme.Field(mapClusterPinFlags));
        // Twitter icon
        ImmutableMap.Builder<String, Theme.FlaggedThemable> twitterFlagsBuilder;
        // Same header layout as header_button_facebook, with the Twitter drawables.
        twitterFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_twitter);
        imageBuilder.put("on", R.drawable.amtheme_icon_twitter_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        twitterFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> twitterFlags = twitterFlagsBuilder.build();
        themeBuilder.put("header_button_twitter", new Theme.Field(twitterFlags));
        // Audio time
        ImmutableMap.Builder<String, Theme.FlaggedThemable> audioTimeFlagsBuilder;
        // Regular at 12 in 0xFF898989; header_subtitle uses the same font and 12 in white.
        audioTimeFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        audioTimeFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> audioTimeFlags = audioTimeFlagsBuilder.build();
        themeBuilder.put("audio_time", new Theme.Field(audioTimeFlags));
        // Search field
        ImmutableMap.Builder<String, Theme.FlaggedThemable> searchFlagsBuilder;
        // The tour_nav flag repeats default's Text and color and swaps only the drawable,
        // amtheme_search_magnifineglass in place of amtheme_search_icon_search.
        searchFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_light, 18, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_search_icon_search);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        searchFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_light, 18, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_search_magnifineglass);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        searchFlagsBuilder.put("tour_nav", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> searchFlags = searchFlagsBuilder.build();
        themeBuilder.put("search", new Theme.Field(searchFlags));
        // Stop code
        ImmutableMap.Builder<String, Theme.FlaggedThemable> stopCodeFlagsBuilder;
        // Same inputs as download_info_text_downloading_kbmb and stop_subtitle's default flag.
        stopCodeFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopCodeFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> stopCodeFlags = stopCodeFlagsBuilder.build();
        themeBuilder.put("stop_code", new Theme.Field(stopCodeFlags));
        // Header camera button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerCameraFlagsBuilder;
        // Four color keys: "default", "shadow" 0x20FFFFFF, "tint" and "background" 0xFF343436.
        // download_info uses a "shadow" key too, but with 0x30000000.
        headerCameraFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("shadow", 0x20FFFFFF);
        colorBuilder.put("tint", 0xFFFFFFFF);
        colorBuilder.put("background", 0xFF343436);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_camera);
        // "default" and "on" name the same drawable. ImmutableMap allows repeated values; only
        // keys must be unique. header_button_info and header_button_edit do the same.
        imageBuilder.put("on", R.drawable.amtheme_icon_camera);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        headerCameraFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerCameraFlags = headerCameraFlagsBuilder.build();
        themeBuilder.put("header_button_camera", new Theme.Field(headerCameraFlags));
        // Camera flash button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> cameraFlashFlagsBuilder;
        // The flash states are two image keys: amtheme_icon_flash_off under "default" and
        // amtheme_icon_flash_on under "alt". There is no "on" key.
        cameraFlashFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_flash_off);
        imageBuilder.put("alt", R.drawable.amtheme_icon_flash_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        cameraFlashFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> cameraFlashFlags = cameraFlashFlagsBuilder.build();
        themeBuilder.put("camera_button_flash", new Theme.Field(cameraFlashFlags));
        // No filter image
        ImmutableMap.Builder<String, Theme.FlaggedThemable> filterNoneFlagsBuilder;
        // One drawable under "default", with no Text and no colors.
        filterNoneFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_filter_none);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        filterNoneFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> filterNoneFlags = filterNoneFlagsBuilder.build();
        themeBuilder.put("filter_none", new Theme.Field(filterNoneFlags));
        // Download info text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> downloadInfoTextFlagsBuilder;
        // Four flags, all semibold at 16, differing only in colors. default is 0xFF898989;
        // tour_detail is 0xFFFFFFFF with "on" 0xFF898989; tour_list is 0xFF444444; manage_tours
        // has both keys at 0xFF898989. download_button_text repeats the first three flags and
        // gives manage_tours the tour_detail colors.
        downloadInfoTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        downloadInfoTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("on", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        downloadInfoTextFlagsBuilder.put("tour_detail", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF444444);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        downloadInfoTextFlagsBuilder.put("tour_list", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colorBuilder.put("on", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        downloadInfoTextFlagsBuilder.put("manage_tours", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> downloadInfoTextFlags = downloadInfoTextFlagsBuilder.build();
        themeBuilder.put("download_info_text", new Theme.Field(downloadInfoTextFlags));
        // Dialog
        ImmutableMap.Builder<String, Theme.FlaggedThemable> dialogFlagsBuilder;
        // 0xFF3F3F41 appears only in this entry, as its single "background" color.
        dialogFlagsBuilder = ImmutableMap.builder();
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("background", 0xFF3F3F41);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(null, colors, images);
        dialogFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> dialogFlags = dialogFlagsBuilder.build();
        themeBuilder.put("dialog", new Theme.Field(dialogFlags));
        // Keypad clear button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> keypadClearFlagsBuilder;
        // Same drawable-only layout as header_button_back, with the keypad clear icon pair.
        keypadClearFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_keypad_icon_clear);
        imageBuilder.put("on", R.drawable.amtheme_keypad_icon_clear_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        keypadClearFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> keypadClearFlags = keypadClearFlagsBuilder.build();
        themeBuilder.put("keypad_button_clear", new Theme.Field(keypadClearFlags));
        // Near me searching text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> nearMeSearchingFlagsBuilder;
        // Semibold at 18 in 0xFF898989. near_me_search, further down, passes semibold at 35 with
        // no color.
        nearMeSearchingFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 18, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        nearMeSearchingFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> nearMeSearchingFlags = nearMeSearchingFlagsBuilder.build();
        themeBuilder.put("near_me_searching", new Theme.Field(nearMeSearchingFlags));
        // Photo point title
        ImmutableMap.Builder<String, Theme.FlaggedThemable> photoPointTitleFlagsBuilder;
        // Semibold at 14 in 0xFFE1E1E1, the same inputs as quiz_question_interstitial_title.
        photoPointTitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        photoPointTitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> photoPointTitleFlags = photoPointTitleFlagsBuilder.build();
        themeBuilder.put("photo_point_title", new Theme.Field(photoPointTitleFlags));
        // Menu background
        ImmutableMap.Builder<String, Theme.FlaggedThemable> menuBackgroundFlagsBuilder;
        // All three flags pass font_proximanova_semibold with 0 as the second Text argument and
        // keep amtheme_header_bg_with_keyline under "background". tour_nav and stop_detail add a
        // "default" image, amtheme_footer_bg and amtheme_menu_bg respectively, while default has
        // no "default" image.
        menuBackgroundFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 0, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_header_bg_with_keyline);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        menuBackgroundFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 0, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_footer_bg);
        imageBuilder.put("background", R.drawable.amtheme_header_bg_with_keyline);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        menuBackgroundFlagsBuilder.put("tour_nav", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 0, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_menu_bg);
        imageBuilder.put("background", R.drawable.amtheme_header_bg_with_keyline);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        menuBackgroundFlagsBuilder.put("stop_detail", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> menuBackgroundFlags = menuBackgroundFlagsBuilder.build();
        themeBuilder.put("menu_background", new Theme.Field(menuBackgroundFlags));
        // Keypad result background
        ImmutableMap.Builder<String, Theme.FlaggedThemable> keypadResultFlagsBuilder;
        // The keypad result drawable is stored under "background", with no Text and no colors.
        keypadResultFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_keypad_result_bg);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        keypadResultFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> keypadResultFlags = keypadResultFlagsBuilder.build();
        themeBuilder.put("keypad_result", new Theme.Field(keypadResultFlags));
        // Header background
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerFlagsBuilder;
        // The camera flag has a Text with a null font, an empty colors map and an empty images
        // map, so every key lookup in it returns null. tour_list replaces the gradient drawable
        // with amtheme_header_bg_with_keyline under the same "background" key.
        headerFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_header_bg_with_gradient);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        headerFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(null, 0, true, 0, 0, 0, 0);
        colors = ImmutableMap.<String, Integer>builder().build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        headerFlagsBuilder.put("camera", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(null, 0, true, 0, 0, 0, 0);
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_header_bg_with_keyline);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        headerFlagsBuilder.put("tour_list", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerFlags = headerFlagsBuilder.build();
        themeBuilder.put("header", new Theme.Field(headerFlags));
        // Home item card title
        ImmutableMap.Builder<String, Theme.FlaggedThemable> homeItemTitleCardFlagsBuilder;
        // Same font and 26 as home_item_title_alt; only the color differs, 0xFF000000 here against
        // 0xFFFFFFFF there.
        homeItemTitleCardFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_thin, 26, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF000000);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        homeItemTitleCardFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> homeItemTitleCardFlags = homeItemTitleCardFlagsBuilder.build();
        themeBuilder.put("home_item_title_card", new Theme.Field(homeItemTitleCardFlags));
        // Header QR button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerQrFlagsBuilder;
        // Same drawable-only layout as header_button_back, with the QR icon pair.
        headerQrFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_header_icon_qr);
        imageBuilder.put("on", R.drawable.amtheme_header_icon_qr_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        headerQrFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerQrFlags = headerQrFlagsBuilder.build();
        themeBuilder.put("header_button_qr", new Theme.Field(headerQrFlags));
        // Quiz result title
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizResultTitleFlagsBuilder;
        // Semibold at 12 in 0xFF898989, with a single color key and none of the quiz state keys.
        quizResultTitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizResultTitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizResultTitleFlags = quizResultTitleFlagsBuilder.build();
        themeBuilder.put("quiz_result_title", new Theme.Field(quizResultTitleFlags));
        // Camera back button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> cameraBackFlagsBuilder;
        // Same drawable-only layout as header_button_back, using the white back-icon pair.
        cameraBackFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_header_icon_back_white);
        imageBuilder.put("on", R.drawable.amtheme_header_icon_back_white_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        cameraBackFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> cameraBackFlags = cameraBackFlagsBuilder.build();
        themeBuilder.put("camera_button_back", new Theme.Field(cameraBackFlags));
        // Download info while disconnected
        ImmutableMap.Builder<String, Theme.FlaggedThemable> downloadInfoDisconnectedFlagsBuilder;
        // Five color keys, the same set every download_info flag uses (default, shadow,
        // download_text, background, icon), inserted in a different order; the order does not
        // affect lookups. Two values are 0x00000000, which is zero as an int but still a present
        // entry, not a missing key.
        downloadInfoDisconnectedFlagsBuilder = ImmutableMap.builder();
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF454545);
        colorBuilder.put("shadow", 0x00000000);
        colorBuilder.put("download_text", 0xFF898989);
        colorBuilder.put("background", 0x00000000);
        colorBuilder.put("icon", 0xFF454545);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(null, colors, images);
        downloadInfoDisconnectedFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> downloadInfoDisconnectedFlags = downloadInfoDisconnectedFlagsBuilder.build();
        themeBuilder.put("download_info_disconnected", new Theme.Field(downloadInfoDisconnectedFlags));
        // Camera close button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> cameraCloseFlagsBuilder;
        // Same drawable-only layout as header_button_back, using the white X pair.
        cameraCloseFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_x_white);
        imageBuilder.put("on", R.drawable.amtheme_icon_x_white_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        cameraCloseFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> cameraCloseFlags = cameraCloseFlagsBuilder.build();
        themeBuilder.put("camera_button_close", new Theme.Field(cameraCloseFlags));
        // Quiz answer text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizAnswerFlagsBuilder;
        // Regular at 18 over the five-key quiz palette with "default" 0xFFE1E1E1.
        quizAnswerFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 18, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colorBuilder.put("ready", 0xFF438486);
        colorBuilder.put("fail", 0xFFDC1900);
        colorBuilder.put("disable", 0xFF898989);
        colorBuilder.put("success", 0xFF819E4A);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizAnswerFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizAnswerFlags = quizAnswerFlagsBuilder.build();
        themeBuilder.put("quiz_answer_text", new Theme.Field(quizAnswerFlags));
        // Header info button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerInfoFlagsBuilder;
        // Same drawable-only layout as header_button_back.
        headerInfoFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_header_icon_about);
        imageBuilder.put("on", R.drawable.amtheme_header_icon_about);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        headerInfoFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerInfoFlags = headerInfoFlagsBuilder.build();
        themeBuilder.put("header_button_info", new Theme.Field(headerInfoFlags));
        // Quiz question text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizQuestionFlagsBuilder;
        // Unlike quiz_question_text_enabled and quiz_question_text_disabled, this entry has a
        // single "default" color and none of the state keys.
        quizQuestionFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 24, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizQuestionFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizQuestionFlags = quizQuestionFlagsBuilder.build();
        themeBuilder.put("quiz_question_text", new Theme.Field(quizQuestionFlags));
        // Map icon (section indicator at bottom)
        ImmutableMap.Builder<String, Theme.FlaggedThemable> mapBtnFlagsBuilder;
        // The images are amtheme_footer_icon_map_off under "default", amtheme_footer_icon_map
        // under "on" and amtheme_footer_icon_map_active under "alt". In the list, grid and near-me
        // buttons, "on" holds a resource whose name ends in _on.
        mapBtnFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xA5E1E1E1);
        colorBuilder.put("on", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_footer_icon_map_off);
        imageBuilder.put("on", R.drawable.amtheme_footer_icon_map);
        imageBuilder.put("alt", R.drawable.amtheme_footer_icon_map_active);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        mapBtnFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> mapBtnFlags = mapBtnFlagsBuilder.build();
        themeBuilder.put("tour_button_map", new Theme.Field(mapBtnFlags));
        // Map bubble
        ImmutableMap.Builder<String, Theme.FlaggedThemable> mapBubbleFlagsBuilder;
        // map_bubble_quiz further down keeps the same "default" arrow drawable and swaps both
        // background drawables for their _quiz counterparts.
        mapBubbleFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_map_popup_arrow);
        imageBuilder.put("background_on", R.drawable.amtheme_map_popup_bg_on);
        imageBuilder.put("background", R.drawable.amtheme_map_popup_bg);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        mapBubbleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> mapBubbleFlags = mapBubbleFlagsBuilder.build();
        themeBuilder.put("map_bubble", new Theme.Field(mapBubbleFlags));
        // Header menu button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerMenuFlagsBuilder;
        // Same drawable-only layout as header_button_back, with the menu icon pair.
        headerMenuFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_header_icon_menu);
        imageBuilder.put("on", R.drawable.amtheme_header_icon_menu_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        headerMenuFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerMenuFlags = headerMenuFlagsBuilder.build();
        themeBuilder.put("header_button_menu", new Theme.Field(headerMenuFlags));
        // Camera filter text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> cameraFilterTextFlagsBuilder;
        // Passes false as the third Text argument. Its color 0x80FFFFFF has 0x80 as the top byte,
        // the same as the "tint" in divider's camera flag.
        cameraFilterTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 10, false, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0x80FFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        cameraFilterTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> cameraFilterTextFlags = cameraFilterTextFlagsBuilder.build();
        themeBuilder.put("camera_filter_text", new Theme.Field(cameraFilterTextFlags));
        // Scrapbook add photo
        ImmutableMap.Builder<String, Theme.FlaggedThemable> scrapbookAddPhotoFlagsBuilder;
        // Uses amtheme_icon_camera, the same drawable as header_button_camera, but with semibold
        // at 16 and only the "default" image key.
        scrapbookAddPhotoFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_camera);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        scrapbookAddPhotoFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> scrapbookAddPhotoFlags = scrapbookAddPhotoFlagsBuilder.build();
        themeBuilder.put("scrapbook_add_photo", new Theme.Field(scrapbookAddPhotoFlags));
        // Home item title alt
        ImmutableMap.Builder<String, Theme.FlaggedThemable> homeItemTitleAltFlagsBuilder;
        // Thin at 26 in white, like tour_title's tour_list flag; home_item_title_card differs only
        // in color.
        homeItemTitleAltFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_thin, 26, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        homeItemTitleAltFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> homeItemTitleAltFlags = homeItemTitleAltFlagsBuilder.build();
        themeBuilder.put("home_item_title_alt", new Theme.Field(homeItemTitleAltFlags));
        // Favourite icon
        ImmutableMap.Builder<String, Theme.FlaggedThemable> favIconFlagsBuilder;
        // One drawable under "default", with no Text and no colors.
        favIconFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_favorites_heart);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        favIconFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> favIconFlags = favIconFlagsBuilder.build();
        themeBuilder.put("fav_icon", new Theme.Field(favIconFlags));
        // Quiz score
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizScoreFlagsBuilder;
        // default passes font_proximanova_bold at 18 and quiz_detail passes semibold at 14. Both
        // build the same five-key palette separately.
        quizScoreFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_bold, 18, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colorBuilder.put("ready", 0xFF438486);
        colorBuilder.put("fail", 0xFFDC1900);
        colorBuilder.put("disable", 0xFF898989);
        colorBuilder.put("success", 0xFF819E4A);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizScoreFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colorBuilder.put("ready", 0xFF438486);
        colorBuilder.put("fail", 0xFFDC1900);
        colorBuilder.put("disable", 0xFF898989);
        colorBuilder.put("success", 0xFF819E4A);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizScoreFlagsBuilder.put("quiz_detail", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizScoreFlags = quizScoreFlagsBuilder.build();
        themeBuilder.put("quiz_score", new Theme.Field(quizScoreFlags));
        // Scrapbook edit text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> scrapbookEditTextFlagsBuilder;
        // The "error" color 0xFFDC1900 is the only key this entry adds beyond
        // scrapbook_share_email's three colors.
        scrapbookEditTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("placeholder", 0xFFFFFFFF);
        colorBuilder.put("background", 0x33CDCDCD);
        colorBuilder.put("error", 0xFFDC1900);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        scrapbookEditTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> scrapbookEditTextFlags = scrapbookEditTextFlagsBuilder.build();
        themeBuilder.put("scrapbook_edit_text", new Theme.Field(scrapbookEditTextFlags));
        // Quiz question colours
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizQuestionColoursFlagsBuilder;
        // Colors only, with no Text and no images; the palette is the same five keys and values as
        // quiz_question_text_enabled.
        quizQuestionColoursFlagsBuilder = ImmutableMap.builder();
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colorBuilder.put("ready", 0xFF438486);
        colorBuilder.put("fail", 0xFFDC1900);
        colorBuilder.put("disable", 0xFF898989);
        colorBuilder.put("success", 0xFF819E4A);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(null, colors, images);
        quizQuestionColoursFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizQuestionColoursFlags = quizQuestionColoursFlagsBuilder.build();
        themeBuilder.put("quiz_question_colours", new Theme.Field(quizQuestionColoursFlags));
        // Tour subtitle
        ImmutableMap.Builder<String, Theme.FlaggedThemable> tourSubtitleFlagsBuilder;
        // 0x99000000 is also the "background" of map_cluster_bubble; both have 0x99 as the top
        // byte.
        tourSubtitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0x99000000);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        tourSubtitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> tourSubtitleFlags = tourSubtitleFlagsBuilder.build();
        themeBuilder.put("tour_subtitle", new Theme.Field(tourSubtitleFlags));
        // Menu divider
        ImmutableMap.Builder<String, Theme.FlaggedThemable> menuDividerFlagsBuilder;
        // Both colors are 0xFF343436. divider, further down, uses amtheme_divider under both
        // "default" and "background" with no colors in its default flag.
        menuDividerFlagsBuilder = ImmutableMap.builder();
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF343436);
        colorBuilder.put("background", 0xFF343436);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_divider);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        menuDividerFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> menuDividerFlags = menuDividerFlagsBuilder.build();
        themeBuilder.put("menu_divider", new Theme.Field(menuDividerFlags));
        // Footer refresh button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> footerRefreshFlagsBuilder;
        // Same drawable-only layout as header_button_back, with the refresh icon pair.
        footerRefreshFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_browser_refresh);
        imageBuilder.put("on", R.drawable.amtheme_icon_browser_refresh_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        footerRefreshFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> footerRefreshFlags = footerRefreshFlagsBuilder.build();
        themeBuilder.put("footer_button_refresh", new Theme.Field(footerRefreshFlags));
        // Map quiz bubble
        ImmutableMap.Builder<String, Theme.FlaggedThemable> mapBubbleQuizFlagsBuilder;
        // Same keys as map_bubble: the "default" arrow is shared, and both background drawables
        // are the _quiz variants.
        mapBubbleQuizFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_map_popup_arrow);
        imageBuilder.put("background_on", R.drawable.amtheme_map_popup_bg_on_quiz);
        imageBuilder.put("background", R.drawable.amtheme_map_popup_bg_quiz);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        mapBubbleQuizFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> mapBubbleQuizFlags = mapBubbleQuizFlagsBuilder.build();
        themeBuilder.put("map_bubble_quiz", new Theme.Field(mapBubbleQuizFlags));
        // Large text size menu option
        ImmutableMap.Builder<String, Theme.FlaggedThemable> textSizeLargeFlagsBuilder;
        // Passes 24 and false, the largest of the three text-size options. Its colors match the
        // small and medium options: 0xFF898989 and "on" 0xFFFFFFFF.
        textSizeLargeFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 24, false, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colorBuilder.put("on", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        textSizeLargeFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> textSizeLargeFlags = textSizeLargeFlagsBuilder.build();
        themeBuilder.put("menu_text_size_large", new Theme.Field(textSizeLargeFlags));
        // Near me search spinner
        ImmutableMap.Builder<String, Theme.FlaggedThemable> nearMeSearchFlagsBuilder;
        // Passes 35, the same as keypad_button's primary Themable, with an empty colors map and
        // the spinner drawable under "background".
        nearMeSearchFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 35, true, 0, 0, 0, 0);
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_near_me_spinner);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        nearMeSearchFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> nearMeSearchFlags = nearMeSearchFlagsBuilder.build();
        themeBuilder.put("near_me_search", new Theme.Field(nearMeSearchFlags));
        // Selected menu item
        ImmutableMap.Builder<String, Theme.FlaggedThemable> menuItemSelectedFlagsBuilder;
        // Semibold at 16 in white, with amtheme_footer_icon_current as the only drawable, under
        // "default".
        menuItemSelectedFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_footer_icon_current);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        menuItemSelectedFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> menuItemSelectedFlags = menuItemSelectedFlagsBuilder.build();
        themeBuilder.put("menu_item_selected", new Theme.Field(menuItemSelectedFlags));
        // Manage tours button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> manageToursBtnFlagsBuilder;
        // Same Text and first two colors as fav_button_edit, plus a "disabled" key equal to "on".
        manageToursBtnFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colorBuilder.put("on", 0xFF898989);
        colorBuilder.put("disabled", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        manageToursBtnFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> manageToursBtnFlags = manageToursBtnFlagsBuilder.build();
        themeBuilder.put("manage_tours_button", new Theme.Field(manageToursBtnFlags));
        // Alternate menu item
        ImmutableMap.Builder<String, Theme.FlaggedThemable> menuItemAltFlagsBuilder;
        // Both flags keep "background" 0x1A000000. developer passes 15 and 0xFFE1E1E1. menu_item's
        // developer flag also passes 15, but keeps 0xFFFFFFFF and has no background color.
        menuItemAltFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("background", 0x1A000000);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        menuItemAltFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_regular, 15, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colorBuilder.put("background", 0x1A000000);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        menuItemAltFlagsBuilder.put("developer", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> menuItemAltFlags = menuItemAltFlagsBuilder.build();
        themeBuilder.put("menu_item_alt", new Theme.Field(menuItemAltFlags));
        // Previous button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> prevBtnFlagsBuilder;
        // Mirrors next_button's default and map flags with left-hand drawables. It has no
        // tour_list flag, so get("tour_list") on this field's map returns null.
        prevBtnFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_keypad_arrow_left_on);
        imageBuilder.put("alt", R.drawable.amtheme_keypad_arrow_left);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        prevBtnFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(null, 0, true, 0, 0, 0, 0);
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_map_chevron_left_dim);
        imageBuilder.put("alt", R.drawable.amtheme_map_chevron_left);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        prevBtnFlagsBuilder.put("map", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> prevBtnFlags = prevBtnFlagsBuilder.build();
        themeBuilder.put("prev_button", new Theme.Field(prevBtnFlags));
        // Already purchased button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> alreadyPurchaseFlagsBuilder;
        // Bold at 14 with 0xFFFFFFFF and "on" 0xFF898989, the same colors as tour_title's
        // manage_tours flag.
        alreadyPurchaseFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_bold, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("on", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        alreadyPurchaseFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> alreadyPurchaseFlags = alreadyPurchaseFlagsBuilder.build();
        themeBuilder.put("already_purchase", new Theme.Field(alreadyPurchaseFlags));
        // Quiz interstitial title
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizInterstitialTitleFlagsBuilder;
        // Semibold at 14 in 0xFFE1E1E1. quiz_question_interstitial_text, further down, passes
        // regular at 22 in white.
        quizInterstitialTitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizInterstitialTitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizInterstitialTitleFlags = quizInterstitialTitleFlagsBuilder.build();
        themeBuilder.put("quiz_question_interstitial_title", new Theme.Field(quizInterstitialTitleFlags));
        // About text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> aboutTextFlagsBuilder;
        // Light at 16 in white. about_text_small, further down, uses semibold at 12 in the same
        // color.
        aboutTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_light, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        aboutTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> aboutTextFlags = aboutTextFlagsBuilder.build();
        themeBuilder.put("about_text", new Theme.Field(aboutTextFlags));
        // Small text size menu option
        ImmutableMap.Builder<String, Theme.FlaggedThemable> textSizeSmallFlagsBuilder;
        // Passes 16 and false, the smallest of the three text-size options; 20 and 24 are the
        // medium and large values.
        textSizeSmallFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 16, false, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colorBuilder.put("on", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        textSizeSmallFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> textSizeSmallFlags = textSizeSmallFlagsBuilder.build();
        themeBuilder.put("menu_text_size_small", new Theme.Field(textSizeSmallFlags));
        // Quiz get ready text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizGetReadyFlagsBuilder;
        // Light at 26 in 0xFF898989, the only entry pairing that font with 26.
        quizGetReadyFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_light, 26, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizGetReadyFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizGetReadyFlags = quizGetReadyFlagsBuilder.build();
        themeBuilder.put("quiz_question_get_ready", new Theme.Field(quizGetReadyFlags));
        // Scrapbook edit error icon
        ImmutableMap.Builder<String, Theme.FlaggedThemable> scrapbookEditErrorIconFlagsBuilder;
        // Same layout as the other scrapbook icon fields, with the register error icon.
        scrapbookEditErrorIconFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_register_icon_error);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        scrapbookEditErrorIconFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> scrapbookEditErrorIconFlags = scrapbookEditErrorIconFlagsBuilder.build();
        themeBuilder.put("scrapbook_edit_error_icon", new Theme.Field(scrapbookEditErrorIconFlags));
        // Info button header
        ImmutableMap.Builder<String, Theme.FlaggedThemable> infoBtnHeaderFlagsBuilder;
        // Same Text and colors as quiz_result apart from the second argument, 10 instead of 12:
        // bold, with "default" and "disabled" both 0xFF898989.
        infoBtnHeaderFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_bold, 10, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colorBuilder.put("disabled", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        infoBtnHeaderFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> infoBtnHeaderFlags = infoBtnHeaderFlagsBuilder.build();
        themeBuilder.put("info_button_header", new Theme.Field(infoBtnHeaderFlags));
        // Download progress text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> downloadingTextFlagsBuilder;
        // Same Text and color as the default flags of download_info_text and download_button_text.
        downloadingTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        downloadingTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> downloadingTextFlags = downloadingTextFlagsBuilder.build();
        themeBuilder.put("download_info_text_downloading", new Theme.Field(downloadingTextFlags));
        // Share warning title
        ImmutableMap.Builder<String, Theme.FlaggedThemable> shareWarningTitleFlagsBuilder;
        // Differs from share_warning_text only in using semibold instead of regular; both keep the
        // gradient drawable under "background".
        shareWarningTitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_header_bg_with_gradient);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        shareWarningTitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> shareWarningTitleFlags = shareWarningTitleFlagsBuilder.build();
        themeBuilder.put("share_warning_title", new Theme.Field(shareWarningTitleFlags));
        // Header more button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerMoreFlagsBuilder;
        // Same header layout as header_button_facebook, with the "more" icon pair.
        headerMoreFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_more);
        imageBuilder.put("on", R.drawable.amtheme_icon_more_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        headerMoreFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerMoreFlags = headerMoreFlagsBuilder.build();
        themeBuilder.put("header_button_more", new Theme.Field(headerMoreFlags));
        // Share post button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> sharePostFlagsBuilder;
        // Same font and 17 as dialog_button, but its only image is amtheme_dialog_bg under
        // "background", with no "background_on" entry.
        sharePostFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 17, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_dialog_bg);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        sharePostFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> sharePostFlags = sharePostFlagsBuilder.build();
        themeBuilder.put("share_button_post", new Theme.Field(sharePostFlags));
        // Edit checkbox
        ImmutableMap.Builder<String, Theme.FlaggedThemable> checkboxEditFlagsBuilder;
        // The checked state is the "alt" image, amtheme_terms_checked; there is no "on" key.
        checkboxEditFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_terms_empty);
        imageBuilder.put("alt", R.drawable.amtheme_terms_checked);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        checkboxEditFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> checkboxEditFlags = checkboxEditFlagsBuilder.build();
        themeBuilder.put("checkbox_edit", new Theme.Field(checkboxEditFlags));
        // Camera save button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> cameraSaveFlagsBuilder;
        // "default" and "on" hold the same value, 0xFFFFFFFF, so both keys return white.
        cameraSaveFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_bold, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("on", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        cameraSaveFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> cameraSaveFlags = cameraSaveFlagsBuilder.build();
        themeBuilder.put("camera_save_button", new Theme.Field(cameraSaveFlags));
        // Scrapbook location icon
        ImmutableMap.Builder<String, Theme.FlaggedThemable> scrapbookLocationIconFlagsBuilder;
        // Same layout as the other scrapbook icon fields, with the country icon.
        scrapbookLocationIconFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_register_icon_country);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        scrapbookLocationIconFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> scrapbookLocationIconFlags = scrapbookLocationIconFlagsBuilder.build();
        themeBuilder.put("scrapbook_location_icon", new Theme.Field(scrapbookLocationIconFlags));
        // Download info
        ImmutableMap.Builder<String, Theme.FlaggedThemable> downloadInfoFlagsBuilder;
        // Four flags over the same five keys. tour_detail and manage_tours have identical values,
        // and only default and tour_list use a 0xFFFFFFFF background. default passes no Text,
        // while the other three pass a Text with a null font and zeros.
        downloadInfoFlagsBuilder = ImmutableMap.builder();
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colorBuilder.put("shadow", 0x30000000);
        colorBuilder.put("download_text", 0xFF898989);
        colorBuilder.put("background", 0xFFFFFFFF);
        colorBuilder.put("icon", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(null, colors, images);
        downloadInfoFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(null, 0, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colorBuilder.put("shadow", 0x30000000);
        colorBuilder.put("icon", 0xFF898989);
        colorBuilder.put("background", 0x00000000);
        colorBuilder.put("download_text", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        downloadInfoFlagsBuilder.put("tour_detail", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(null, 0, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF444444);
        colorBuilder.put("shadow", 0x30000000);
        colorBuilder.put("icon", 0xFF444444);
        colorBuilder.put("background", 0xFFFFFFFF);
        colorBuilder.put("download_text", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        downloadInfoFlagsBuilder.put("tour_list", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(null, 0, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colorBuilder.put("shadow", 0x30000000);
        colorBuilder.put("icon", 0xFF898989);
        colorBuilder.put("background", 0x00000000);
        colorBuilder.put("download_text", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        downloadInfoFlagsBuilder.put("manage_tours", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> downloadInfoFlags = downloadInfoFlagsBuilder.build();
        themeBuilder.put("download_info", new Theme.Field(downloadInfoFlags));
        // Menu item
        ImmutableMap.Builder<String, Theme.FlaggedThemable> menuItemFlagsBuilder;
        // default and tour_nav differ only in the "background" drawable: the gradient image
        // against the keyline image. developer has no images and passes 15 instead of 16.
        menuItemFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_header_bg_with_gradient);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        menuItemFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_header_bg_with_keyline);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        menuItemFlagsBuilder.put("tour_nav", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_regular, 15, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        menuItemFlagsBuilder.put("developer", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> menuItemFlags = menuItemFlagsBuilder.build();
        themeBuilder.put("menu_item", new Theme.Field(menuItemFlags));
        // Info button title
        ImmutableMap.Builder<String, Theme.FlaggedThemable> infoBtnTitleFlagsBuilder;
        // Bold at 16 with "default" 0xFFFFFFFF and "disabled" 0xFF898989, using the "disabled"
        // spelling rather than the quiz palettes' "disable".
        infoBtnTitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_bold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("disabled", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        infoBtnTitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> infoBtnTitleFlags = infoBtnTitleFlagsBuilder.build();
        themeBuilder.put("info_button_title", new Theme.Field(infoBtnTitleFlags));
        // Tour text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> tourTextFlagsBuilder;
        // Regular at 14 in 0xFFE1E1E1, the same inputs as stop_transcript further down.
        tourTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        tourTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> tourTextFlags = tourTextFlagsBuilder.build();
        themeBuilder.put("tour_text", new Theme.Field(tourTextFlags));
        // Small about text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> aboutTextSmallFlagsBuilder;
        // Semibold at 12 in white, the small partner of about_text.
        aboutTextSmallFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        aboutTextSmallFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> aboutTextSmallFlags = aboutTextSmallFlagsBuilder.build();
        themeBuilder.put("about_text_small", new Theme.Field(aboutTextSmallFlags));
        // Keypad button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> keypadBtnFlagsBuilder;
        // The primary Themable passes 35 and the alternate passes 45, both white with thin.
        // themable is captured before text is rebuilt, so the FlaggedThemable receives two
        // distinct Themable objects.
        keypadBtnFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_thin, 35, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        text = new Theme.Text(font_proximanova_thin, 45, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        altThemable = new Theme.Themable(text, colors, images);
        keypadBtnFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, altThemable));
        ImmutableMap<String, Theme.FlaggedThemable> keypadBtnFlags = keypadBtnFlagsBuilder.build();
        themeBuilder.put("keypad_button", new Theme.Field(keypadBtnFlags));
        // Scrapbook visiting text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> scrapbookVisitingFlagsBuilder;
        // Semibold at 10 in white, the same inputs as advertisement_alt.
        scrapbookVisitingFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 10, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        scrapbookVisitingFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> scrapbookVisitingFlags = scrapbookVisitingFlagsBuilder.build();
        themeBuilder.put("scrapbook_visiting_text", new Theme.Field(scrapbookVisitingFlags));
        // Info item name
        ImmutableMap.Builder<String, Theme.FlaggedThemable> infoItemNameFlagsBuilder;
        // Same font and 16 as info_item_value; only the color differs, 0xFFFFFFFF against
        // 0xFFE1E1E1.
        infoItemNameFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        infoItemNameFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> infoItemNameFlags = infoItemNameFlagsBuilder.build();
        themeBuilder.put("info_item_name", new Theme.Field(infoItemNameFlags));
        // Home item
        ImmutableMap.Builder<String, Theme.FlaggedThemable> homeItemFlagsBuilder;
        // The "background" 0xFF343436 equals the background content_background uses.
        homeItemFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("background", 0xFF343436);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        homeItemFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> homeItemFlags = homeItemFlagsBuilder.build();
        themeBuilder.put("home_item", new Theme.Field(homeItemFlags));
        // Stop credit
        ImmutableMap.Builder<String, Theme.FlaggedThemable> stopCreditFlagsBuilder;
        // Regular at 14 in 0xFF898989; stop_transcript passes the same font and 14 in 0xFFE1E1E1.
        stopCreditFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopCreditFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> stopCreditFlags = stopCreditFlagsBuilder.build();
        themeBuilder.put("stop_credit", new Theme.Field(stopCreditFlags));
        // Quiz interstitial text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizInterstitialTextFlagsBuilder;
        // Regular at 22 in white, with no state colors.
        quizInterstitialTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 22, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizInterstitialTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizInterstitialTextFlags = quizInterstitialTextFlagsBuilder.build();
        themeBuilder.put("quiz_question_interstitial_text", new Theme.Field(quizInterstitialTextFlags));
        // Capture button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> captureFlagsBuilder;
        // Same layout as camera_button_capture_lrg, with the small capture drawable.
        captureFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_capture_sml);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        captureFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> captureFlags = captureFlagsBuilder.build();
        themeBuilder.put("camera_button_capture", new Theme.Field(captureFlags));
        // Scrapbook name text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> scrapbookNameTextFlagsBuilder;
        // Semibold at 16 in white, the same inputs as quiz_questions in header_title.
        scrapbookNameTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        scrapbookNameTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> scrapbookNameTextFlags = scrapbookNameTextFlagsBuilder.build();
        themeBuilder.put("scrapbook_name_text", new Theme.Field(scrapbookNameTextFlags));
        // Quiz points alt
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizPointsAltFlagsBuilder;
        // Same font and 10 as quiz_points' quiz_detail flag, but its "default" color is 0xFFE1E1E1
        // instead of 0xFF898989.
        quizPointsAltFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_light, 10, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colorBuilder.put("ready", 0xFF438486);
        colorBuilder.put("fail", 0xFFDC1900);
        colorBuilder.put("disable", 0xFF898989);
        colorBuilder.put("success", 0xFF819E4A);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizPointsAltFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizPointsAltFlags = quizPointsAltFlagsBuilder.build();
        themeBuilder.put("quiz_points_alt", new Theme.Field(quizPointsAltFlags));
        // Dialog title
        ImmutableMap.Builder<String, Theme.FlaggedThemable> dialogTitleFlagsBuilder;
        // quiz_detail switches to thin at 22 and adds the five-key quiz palette, while default
        // keeps semibold at 14 with a single white color.
        dialogTitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        dialogTitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_thin, 22, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colorBuilder.put("ready", 0xFF438486);
        colorBuilder.put("fail", 0xFFDC1900);
        colorBuilder.put("disable", 0xFF898989);
        colorBuilder.put("success", 0xFF819E4A);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        dialogTitleFlagsBuilder.put("quiz_detail", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> dialogTitleFlags = dialogTitleFlagsBuilder.build();
        themeBuilder.put("dialog_title", new Theme.Field(dialogTitleFlags));
        // Empty content text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> emptyContentFlagsBuilder;
        // The default flag and the first Themable of scrapbook are built from identical inputs:
        // light, 16, 0xFF898989. scrapbook adds an alternate passing 20. default's FlaggedThemable
        // is already in the builder, so reassigning themable afterwards does not change it.
        emptyContentFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_light, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        emptyContentFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_light, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        text = new Theme.Text(font_proximanova_light, 20, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        altThemable = new Theme.Themable(text, colors, images);
        emptyContentFlagsBuilder.put("scrapbook", new Theme.FlaggedThemable(themable, altThemable));
        ImmutableMap<String, Theme.FlaggedThemable> emptyContentFlags = emptyContentFlagsBuilder.build();
        themeBuilder.put("empty_content", new Theme.Field(emptyContentFlags));
        // Stop subtitle
        ImmutableMap.Builder<String, Theme.FlaggedThemable> stopSubtitleFlagsBuilder;
        // Three flags sharing 0xFF898989 but differing in font and size: default is semibold at
        // 12, map is regular at 12, and stop_detail is light at 16.
        stopSubtitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopSubtitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_regular, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopSubtitleFlagsBuilder.put("map", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_light, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopSubtitleFlagsBuilder.put("stop_detail", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> stopSubtitleFlags = stopSubtitleFlagsBuilder.build();
        themeBuilder.put("stop_subtitle", new Theme.Field(stopSubtitleFlags));
        // Header scrapbook button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerScrapbookFlagsBuilder;
        // Only a "default" drawable, with no "on" key, unlike header_button_share. The "tint"
        // color equals "default".
        headerScrapbookFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("tint", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_profile);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        headerScrapbookFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerScrapbookFlags = headerScrapbookFlagsBuilder.build();
        themeBuilder.put("header_button_scrapbook", new Theme.Field(headerScrapbookFlags));
        // Stop image background
        ImmutableMap.Builder<String, Theme.FlaggedThemable> stopImageBackgroundFlagsBuilder;
        // The favourites flag keeps the same drawable and adds a "background" color 0xFF58585B,
        // the value download_circular_progress uses as its default background.
        stopImageBackgroundFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_stop_img_bg);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        stopImageBackgroundFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(null, 0, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("background", 0xFF58585B);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_stop_img_bg);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        stopImageBackgroundFlagsBuilder.put("favourites", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> stopImageBackgroundFlags = stopImageBackgroundFlagsBuilder.build();
        themeBuilder.put("stop_image_background", new Theme.Field(stopImageBackgroundFlags));
        // Header favourite button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerFavouriteFlagsBuilder;
        // Four images: the amtheme_icon_fav_empty pair under "default" and "on", and the
        // amtheme_icon_fav_full pair under "alt" and "alt_on".
        headerFavouriteFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_fav_empty);
        imageBuilder.put("on", R.drawable.amtheme_icon_fav_empty_on);
        imageBuilder.put("alt", R.drawable.amtheme_icon_fav_full);
        imageBuilder.put("alt_on", R.drawable.amtheme_icon_fav_full_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        headerFavouriteFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerFavouriteFlags = headerFavouriteFlagsBuilder.build();
        themeBuilder.put("header_button_favourite", new Theme.Field(headerFavouriteFlags));
        // Quiz question timer
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizTimerFlagsBuilder;
        // Light at 16 over the five-key quiz palette with "default" 0xFFE1E1E1.
        quizTimerFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_light, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colorBuilder.put("ready", 0xFF438486);
        colorBuilder.put("fail", 0xFFDC1900);
        colorBuilder.put("disable", 0xFF898989);
        colorBuilder.put("success", 0xFF819E4A);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizTimerFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizTimerFlags = quizTimerFlagsBuilder.build();
        themeBuilder.put("quiz_question_timer", new Theme.Field(quizTimerFlags));
        // Divider
        ImmutableMap.Builder<String, Theme.FlaggedThemable> dividerFlagsBuilder;
        // The same drawable is stored under "default" and "background" in both flags. The camera
        // flag adds a "tint" of 0x80FFFFFF and a Text with a null font.
        dividerFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_divider);
        imageBuilder.put("background", R.drawable.amtheme_divider);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        dividerFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(null, 0, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("tint", 0x80FFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_divider);
        imageBuilder.put("background", R.drawable.amtheme_divider);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        dividerFlagsBuilder.put("camera", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> dividerFlags = dividerFlagsBuilder.build();
        themeBuilder.put("divider", new Theme.Field(dividerFlags));
        // Download button text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> downloadBtnTextFlagsBuilder;
        // Four flags, all semibold at 16. manage_tours repeats tour_detail's colors (0xFFFFFFFF
        // with "on" 0xFF898989), unlike download_info_text, where manage_tours uses 0xFF898989 for
        // both keys.
        downloadBtnTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        downloadBtnTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("on", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        downloadBtnTextFlagsBuilder.put("tour_detail", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF444444);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        downloadBtnTextFlagsBuilder.put("tour_list", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_semibold, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("on", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        downloadBtnTextFlagsBuilder.put("manage_tours", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> downloadBtnTextFlags = downloadBtnTextFlagsBuilder.build();
        themeBuilder.put("download_button_text", new Theme.Field(downloadBtnTextFlags));
        // Quiz countdown
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizCountdownFlagsBuilder;
        // 130 is the largest second Text argument in the block; the next largest is 45.
        quizCountdownFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 130, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizCountdownFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizCountdownFlags = quizCountdownFlagsBuilder.build();
        themeBuilder.put("quiz_question_countdown", new Theme.Field(quizCountdownFlags));
        // Basic mode subtitle
        ImmutableMap.Builder<String, Theme.FlaggedThemable> basicModeSubtitleFlagsBuilder;
        // Same font and white color as basic_mode_text_title, passing 16 instead of 22.
        basicModeSubtitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_light, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        basicModeSubtitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> basicModeSubtitleFlags = basicModeSubtitleFlagsBuilder.build();
        themeBuilder.put("basic_mode_text_subtitle", new Theme.Field(basicModeSubtitleFlags));
        // Camera filter button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> cameraFilterFlagsBuilder;
        // Colors only: a "background" of 0x33000000, with no Text and no images.
        cameraFilterFlagsBuilder = ImmutableMap.builder();
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("background", 0x33000000);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(null, colors, images);
        cameraFilterFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> cameraFilterFlags = cameraFilterFlagsBuilder.build();
        themeBuilder.put("camera_button_filter", new Theme.Field(cameraFilterFlags));
        // Header edit button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerEditFlagsBuilder;
        // Passes semibold at 14, whereas the other header buttons that carry text pass regular at
        // 12.
        headerEditFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colorBuilder.put("tint", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_edit);
        imageBuilder.put("on", R.drawable.amtheme_icon_edit);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        headerEditFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerEditFlags = headerEditFlagsBuilder.build();
        themeBuilder.put("header_button_edit", new Theme.Field(headerEditFlags));
        // Advertisement
        ImmutableMap.Builder<String, Theme.FlaggedThemable> advertisementFlagsBuilder;
        // Same font and 10 as advertisement_alt; the color is 0xFFE1E1E1 instead of white.
        advertisementFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 10, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        advertisementFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> advertisementFlags = advertisementFlagsBuilder.build();
        themeBuilder.put("advertisement", new Theme.Field(advertisementFlags));
        // Stop title
        ImmutableMap.Builder<String, Theme.FlaggedThemable> stopTitleFlagsBuilder;
        // Three white flags: default is light at 16, tour_nav is light at 12, and stop_detail is
        // regular at 22.
        stopTitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_light, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopTitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_light, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopTitleFlagsBuilder.put("tour_nav", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_regular, 22, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopTitleFlagsBuilder.put("stop_detail", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> stopTitleFlags = stopTitleFlagsBuilder.build();
        themeBuilder.put("stop_title", new Theme.Field(stopTitleFlags));
        // Fav clear button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> favClearFlagsBuilder;
        // Identical inputs to fav_button_edit and fav_button_done.
        favClearFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colorBuilder.put("on", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        favClearFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> favClearFlags = favClearFlagsBuilder.build();
        themeBuilder.put("fav_button_clear", new Theme.Field(favClearFlags));
        // Quiz title
        ImmutableMap.Builder<String, Theme.FlaggedThemable> quizTitleFlagsBuilder;
        // Thin at 20 in white; this is the only entry pairing thin with 20.
        quizTitleFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_thin, 20, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        quizTitleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> quizTitleFlags = quizTitleFlagsBuilder.build();
        themeBuilder.put("quiz_title", new Theme.Field(quizTitleFlags));
        // Video icon (section indicator at bottom)
        ImmutableMap.Builder<String, Theme.FlaggedThemable> videoFlagsBuilder;
        // Same layout as section_icon_image, with the video drawable.
        videoFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_footer_icon_video);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        videoFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> videoFlags = videoFlagsBuilder.build();
        themeBuilder.put("section_icon_video", new Theme.Field(videoFlags));
        // Header find button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> headerFindFlagsBuilder;
        // Same header layout as header_button_facebook, with the find icon pair.
        headerFindFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_icon_find);
        imageBuilder.put("on", R.drawable.amtheme_icon_find_on);
        images = imageBuilder.build();
        themable = new Theme.Themable(text, colors, images);
        headerFindFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> headerFindFlags = headerFindFlagsBuilder.build();
        themeBuilder.put("header_button_find", new Theme.Field(headerFindFlags));
        // Share text
        ImmutableMap.Builder<String, Theme.FlaggedThemable> shareTextFlagsBuilder;
        // Regular at 16 in 0xFFE1E1E1, the same inputs as info_item_value.
        shareTextFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 16, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        shareTextFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> shareTextFlags = shareTextFlagsBuilder.build();
        themeBuilder.put("share_text", new Theme.Field(shareTextFlags));
        // Stop transcript
        ImmutableMap.Builder<String, Theme.FlaggedThemable> stopTranscriptFlagsBuilder;
        // Same inputs as tour_text: regular, 14, 0xFFE1E1E1.
        stopTranscriptFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFE1E1E1);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        stopTranscriptFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> stopTranscriptFlags = stopTranscriptFlagsBuilder.build();
        themeBuilder.put("stop_transcript", new Theme.Field(stopTranscriptFlags));
        // Footer
        ImmutableMap.Builder<String, Theme.FlaggedThemable> footerFlagsBuilder;
        // amtheme_footer_bg under "background", with no Text and no colors.
        footerFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("background", R.drawable.amtheme_footer_bg);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        footerFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> footerFlags = footerFlagsBuilder.build();
        themeBuilder.put("footer", new Theme.Field(footerFlags));
        // Info item header
        ImmutableMap.Builder<String, Theme.FlaggedThemable> infoItemHeaderFlagsBuilder;
        // Semibold at 14 in 0xFF898989, with no images.
        infoItemHeaderFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_semibold, 14, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        infoItemHeaderFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> infoItemHeaderFlags = infoItemHeaderFlagsBuilder.build();
        themeBuilder.put("info_item_header", new Theme.Field(infoItemHeaderFlags));
        // Download progress colors
        ImmutableMap.Builder<String, Theme.FlaggedThemable> downloadProgressFlagsBuilder;
        // The same two values as download_circular_progress's default flag, but swapped: "default"
        // 0xFF58585B and "background" 0xFF898989.
        downloadProgressFlagsBuilder = ImmutableMap.builder();
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF58585B);
        colorBuilder.put("background", 0xFF898989);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(null, colors, images);
        downloadProgressFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> downloadProgressFlags = downloadProgressFlagsBuilder.build();
        themeBuilder.put("download_progress", new Theme.Field(downloadProgressFlags));
        // Status bar
        ImmutableMap.Builder<String, Theme.FlaggedThemable> statusBarFlagsBuilder;
        // 0xFF3B3B3D appears only here, and it is stored under "default", not "background".
        statusBarFlagsBuilder = ImmutableMap.builder();
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF3B3B3D);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(null, colors, images);
        statusBarFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> statusBarFlags = statusBarFlagsBuilder.build();
        themeBuilder.put("status_bar", new Theme.Field(statusBarFlags));
        // Menu item index
        ImmutableMap.Builder<String, Theme.FlaggedThemable> menuItemIndexFlagsBuilder;
        // Both flags pass bold at 12; stop_detail changes only the color, to 0xFF9C9C9C.
        menuItemIndexFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_bold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFFFFFFFF);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        menuItemIndexFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        text = new Theme.Text(font_proximanova_bold, 12, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF9C9C9C);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        menuItemIndexFlagsBuilder.put("stop_detail", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> menuItemIndexFlags = menuItemIndexFlagsBuilder.build();
        themeBuilder.put("menu_item_index", new Theme.Field(menuItemIndexFlags));
        // Audio icon (section indicator at bottom)
        ImmutableMap.Builder<String, Theme.FlaggedThemable> audioFlagsBuilder;
        // Same layout as section_icon_image, with the audio drawable.
        audioFlagsBuilder = ImmutableMap.builder();
        colors = ImmutableMap.<String, Integer>builder().build();
        imageBuilder = ImmutableMap.builder();
        imageBuilder.put("default", R.drawable.amtheme_footer_icon_audio);
        images = imageBuilder.build();
        themable = new Theme.Themable(null, colors, images);
        audioFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> audioFlags = audioFlagsBuilder.build();
        themeBuilder.put("section_icon_audio", new Theme.Field(audioFlags));
        // Map cluster bubble
        ImmutableMap.Builder<String, Theme.FlaggedThemable> mapClusterBubbleFlagsBuilder;
        // Colors only: "background" 0x99000000, the same value as tour_subtitle's default color.
        mapClusterBubbleFlagsBuilder = ImmutableMap.builder();
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("background", 0x99000000);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(null, colors, images);
        mapClusterBubbleFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> mapClusterBubbleFlags = mapClusterBubbleFlagsBuilder.build();
        themeBuilder.put("map_cluster_bubble", new Theme.Field(mapClusterBubbleFlags));
        // New dialog button
        ImmutableMap.Builder<String, Theme.FlaggedThemable> dialogNewBtnFlagsBuilder;
        // Uses the color keys "button_background" and "button_background_pressed", which no other
        // section uses. Being exact strings, they are separate from the "background" key other
        // entries set.
        dialogNewBtnFlagsBuilder = ImmutableMap.builder();
        text = new Theme.Text(font_proximanova_regular, 18, true, 0, 0, 0, 0);
        colorBuilder = ImmutableMap.builder();
        colorBuilder.put("default", 0xFF000000);
        colorBuilder.put("button_background_pressed", 0xFFDDDDDD);
        colorBuilder.put("button_background", 0xFFEEEEEE);
        colors = colorBuilder.build();
        images = ImmutableMap.<String, Integer>builder().build();
        themable = new Theme.Themable(text, colors, images);
        dialogNewBtnFlagsBuilder.put("default", new Theme.FlaggedThemable(themable, null));
        ImmutableMap<String, Theme.FlaggedThemable> dialogNewBtnFlags = dialogNewBtnFlagsBuilder.build();
        themeBuilder.put("dialog_new_button", new Theme.Field(dialogNewBtnFlags));
        // Finalize
        theme = new Theme(new Theme.Field(themeBuilder.build()));
    }
}
