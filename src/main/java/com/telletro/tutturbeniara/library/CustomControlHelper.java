/*
 * Maps a font code taken from a layout attribute to a font file path under the app's assets, for
 * the custom text widgets.
 */
package com.telletro.tutturbeniara.library;

public class CustomControlHelper {

    /**
     * The codes "0" to "4" each select one font file. Null or any other value returns an empty
     * string, which callers read as "keep the default typeface". For example, "2" returns the bold
     * file path and "5" returns "".
     */
    public static String getFontFamily(String fontFamilyAttr)
    {
        String fontFamilyPath = "";
        if(fontFamilyAttr!=null){
            if(fontFamilyAttr.equals("0")) {
                fontFamilyPath="fonts/HelveticaNeue.ttf";
            }
            else if(fontFamilyAttr.equals("1")) {
                fontFamilyPath="fonts/HelveticaNeue-Light.ttf";
            }
            else if(fontFamilyAttr.equals("2")) {
                fontFamilyPath="fonts/HelveticaNeue-Bold.ttf";
            }
            else if(fontFamilyAttr.equals("3")) {
                fontFamilyPath="fonts/HelveticaNeue-Italic.ttf";
            }
            else if(fontFamilyAttr.equals("4")) {
                fontFamilyPath="fonts/InterStateComT-Black.ttf";
            }
        }

        return  fontFamilyPath;
    }
}
