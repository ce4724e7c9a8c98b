/*
 * Styles a TextView from the current theme when it is inflated. getThemeField, which
 * ThemedImageView shares, reads app:themeField. applyTheme looks the field up with the empty flag,
 * so the "default" entry is used, then sets the typeface, size and colour. Each part is optional:
 * a null Text or Font, or a missing colour, leaves that part of the layout's own styling in place.
 */
package com.brisalio.acoustiguidemobile.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.brisalio.acoustiguidemobile.R;

/**
 * A TextView that takes its font, size and "default" colour from the theme field its layout names
 * with app:themeField (attrs_theme.xml), for example app:themeField="header_title". The "default"
 * flag is used.
 */
public class ThemedTextView extends TextView {
    /**
     * This constructor has no attributes, so no theme is applied.
     */
    public ThemedTextView(Context context) {
        super(context);
    }

    public ThemedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme(getThemeField(context, attrs));
    }

    public ThemedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTheme(getThemeField(context, attrs));
    }

    /** The layout's app:themeField value, or null when the layout names no field. */
    static String getThemeField(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Themed);
        String field = a.getString(R.styleable.Themed_themeField);
        // The TypedArray must be recycled after reading, and the string is taken out before that.
        a.recycle();
        return field;
    }

    private void applyTheme(String field) {
        if (field == null) {
            return;
        }
        Theme.Themable themable = AMTheme.getCurrentTheme().getThemable("", field);
        Theme.Text text = themable.text;
        if (text != null) {
            if (text.font != null) {
                // The layout's textStyle (bold, italic) picks the font's face
                int style = getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle();
                setTypeface(text.font.getTypeface(getContext().getAssets(), style));
            }
            // Example: size 16 with scalable true is 16sp and grows with the user's font scale;
            // with scalable false it is a fixed 16dp.
            setTextSize(text.scalable ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP, text.size);
        }
        Integer color = themable.color.get("default");
        if (color != null) {
            setTextColor(color);
        }
    }
}
