/*
 * A TextView that, when inflated from XML, reads the fontFamily attribute in the app namespace and
 * sets the matching font from assets.
 */
package com.telletro.tutturbeniara.library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SetFont(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SetFont(attrs);
    }

    /**
     * A widget built in code has no attributes to read, so it keeps the default typeface.
     */
    public CustomTextView(Context context) {

        super(context);
    }

    private void SetFont(AttributeSet attrs)
    {
        String nameSpace = "http://schemas.android.com/apk/res/com.telletro.tutturbeniara";
        // If the attribute is missing, the lookup yields null, which getFontFamily turns into an
        // empty path.
        String fontFamilyAttr = attrs.getAttributeValue(nameSpace, "fontFamily");

        String fontFamilyPath = CustomControlHelper.getFontFamily(fontFamilyAttr);
        if(!fontFamilyPath.equals(""))
        {
            // The font file is read from assets again for every widget built, and each widget gets
            // its own Typeface object.
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), fontFamilyPath);
            setTypeface(font);
        }
    }
}
