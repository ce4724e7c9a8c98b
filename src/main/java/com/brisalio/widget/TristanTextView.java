/*
 * TextView subclass with no added behaviour; its constructors mirror TextView's for code or XML
 * inflation, with or without a style attribute.
 */
package com.brisalio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A plain TextView for the layouts. */
public class TristanTextView extends TextView {
    public TristanTextView(Context context) {
        super(context);
    }

    public TristanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TristanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
