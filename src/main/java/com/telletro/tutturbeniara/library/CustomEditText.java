/*
 * An EditText that, when inflated from layout XML, reads a fontFamily attribute in the app's own
 * resource namespace and applies the matching asset font.
 */
package com.telletro.tutturbeniara.library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText {


    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SetFont(attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        SetFont(attrs);
    }

    /**
     * Widgets built in code get no attribute set, so no custom font is applied to them.
     */
    public CustomEditText(Context context) {
        super(context);
    }

    private void SetFont(AttributeSet attrs)
    {
        // The attribute is looked up by this exact namespace URI, so layouts must declare
        // fontFamily under the app's package namespace for it to be found.
        String nameSpace = "http://schemas.android.com/apk/res/com.telletro.tutturbeniara";
        String fontFamilyAttr = attrs.getAttributeValue(nameSpace, "fontFamily");

        String fontFamilyPath = CustomControlHelper.getFontFamily(fontFamilyAttr);
        // An empty path means the code was absent or unknown, and the widget keeps its inherited
        // typeface.
        if(!fontFamilyPath.equals(""))
        {
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), fontFamilyPath);
            setTypeface(font);
        }
    }
}
