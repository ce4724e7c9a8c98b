/*
 * ImageView subclass with no added behaviour; its constructors mirror ImageView's for code or XML
 * inflation, with or without a style attribute.
 */
package com.brisalio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A plain ImageView for the layouts. */
public class TristanImageView extends ImageView {
    public TristanImageView(Context context) {
        super(context);
    }

    public TristanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TristanImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
