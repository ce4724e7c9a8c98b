/*
 * Holds an immutable theme tree and turns a field-and-flag lookup into a Themable with text style,
 * colours and images. getThemable walks two levels: the root Field by field name, then that
 * Field's children by flag, falling back to "default". Font loads one Typeface per style on first
 * use and caches it. Font is synchronized, so one Font object can be shared by several views and
 * threads.
 */
package com.brisalio.acoustiguidemobile.theme;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * A tree of named fields. The root Field maps field names to Fields, and each of those maps flag
 * names to FlaggedThemables. The flag "default" is the one used when no other flag applies.
 */
public class Theme {
    private final Field root;

    public Theme(Field root) {
        this.root = root;
    }

    /**
     * Returns the field's Themable for the flag. An empty flag, or a flag the field has no entry
     * for, gives the field's "default" Themable.
     */
    public Themable getThemable(String flag, String field) {
        // The children maps are untyped, so these casts fix the tree's shape: the root's children
        // are Fields, and their children are FlaggedThemables.
        Map<String, ?> flags = ((Field) root.children.get(field)).children;
        FlaggedThemable flagged = (FlaggedThemable) flags.get(flag);
        // Example: ThemedTextView passes flag "", which is normally absent, so it gets the
        // "default" entry. The alternative Themable is never returned by this method.
        if (flagged == null) {
            flagged = (FlaggedThemable) flags.get("default");
        }
        return flagged.themable;
    }

    /**
     * Five asset paths, one per face: regular, bold, italic, bold italic, and a fifth one that
     * nothing reads. The first four are in the order of Typeface's style constants (NORMAL 0,
     * BOLD 1, ITALIC 2, BOLD_ITALIC 3). A null path falls back to the regular face.
     */
    public static class Font {
        private final String[] paths;
        /**
         * The cache covers only the four styles; each entry stays null until it is first
         * requested.
         */
        private final Typeface[] typefaces = new Typeface[4];

        public Font(String regular, String bold, String italic, String boldItalic, String fifth) {
            // The array index equals the Typeface style, so getTypeface can index the paths
            // directly; style must be 0 to 3.
            paths = new String[] {regular, bold, italic, boldItalic, fifth};
        }

        /** Loads the face for a Typeface style from the assets once, then reuses it. */
        public synchronized Typeface getTypeface(AssetManager assets, int style) {
            // Example: style BOLD (1) with a null bold path loads and caches the regular face at
            // index 0, and later BOLD requests reuse it.
            if (paths[style] == null) {
                style = Typeface.NORMAL;
            }
            if (typefaces[style] == null) {
                // The asset is read at most once per style; synchronized keeps two threads from
                // both loading the same face.
                typefaces[style] = Typeface.createFromAsset(assets, paths[style]);
            }
            return typefaces[style];
        }
    }

    /**
     * A font and a text size. When scalable is true the size is in sp, so it follows the user's
     * text-size setting; otherwise it is in dp. The last four arguments are 0 everywhere in
     * AMTheme and nothing reads them.
     */
    public static class Text {
        public final Font font;
        public final int size;
        public final boolean scalable;

        public Text(Font font, int size, boolean scalable, int unused1, int unused2, int unused3,
                int unused4) {
            this.font = font;
            this.size = size;
            this.scalable = scalable;
        }
    }

    /** A Text (may be null), colours by key (ARGB ints) and images by key (R.drawable ids). */
    public static class Themable {
        public final Text text;
        public final ImmutableMap<String, Integer> color;
        public final ImmutableMap<String, Integer> image;

        public Themable(Text text, ImmutableMap<String, Integer> color, ImmutableMap<String, Integer> image) {
            this.text = text;
            this.color = color;
            this.image = image;
        }
    }

    /** The Themable of one flag, and an alternative one (a larger size) that may be null. */
    public static class FlaggedThemable {
        public final Themable themable;
        public final Themable alternative;

        public FlaggedThemable(Themable themable, Themable alternative) {
            this.themable = themable;
            this.alternative = alternative;
        }
    }

    /**
     * Holds either flags (FlaggedThemables by flag name) or other fields (Fields by field name).
     * One constructor takes both kinds of map: two overloads would have the same erasure.
     */
    public static class Field {
        /**
         * This field is package-private, so only Theme's own lookup reads it.
         */
        final ImmutableMap<String, ?> children;

        public Field(ImmutableMap<String, ?> children) {
            this.children = children;
        }
    }
}
