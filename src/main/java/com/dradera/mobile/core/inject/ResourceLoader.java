/*
 * Turns a resource id into a typed value through the Context's Resources, with load as the single
 * entry point that picks a getter by ResourceType. Every other method is a static one-line
 * delegation, so there is no shared state and no call order to keep. load returns null for a null
 * context or an id below 1. The getters pass through whatever Resources throws, such as
 * Resources.NotFoundException for an id with no resource.
 */
package com.dradera.mobile.core.inject;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ResourceLoader {

    /**
     * Goes through AnimationUtils rather than getResources(), parsing the id as animation XML; a
     * missing id still throws Resources.NotFoundException.
     */
    public static Animation loadAnimation(Context context, int resId) {
        return AnimationUtils.loadAnimation(context, resId);
    }

    /**
     * Example: load(ResourceType.String, ctx, 0) returns null without touching resources. A null
     * type with a valid context and id is not guarded and makes the switch throw
     * NullPointerException.
     */
    public static Object load(ResourceType type, Context context, int resId) {
        if (context == null || resId < 1) {
            return null;
        }

        Object resObj = null;
        // Primitive results are boxed into Object: Boolean yields a Boolean; Integer, Color and
        // both pixel types yield an Integer; Dimension yields a Float.
        switch (type) {
            case Boolean:
                resObj = getBoolean(context, resId);
                break;
            case Integer:
                resObj = getInteger(context, resId);
                break;
            case Text:
                resObj = getText(context, resId);
                break;
            case String:
                resObj = getString(context, resId);
                break;
            case Color:
                resObj = getColor(context, resId);
                break;
            case ColorStateList:
                resObj = getColorStateList(context, resId);
                break;
            case Dimension:
                resObj = getDimension(context, resId);
                break;
            case DimensionPixelOffset:
                resObj = getDimensionPixelOffset(context, resId);
                break;
            case DimensionPixelSize:
                resObj = getDimensionPixelSize(context, resId);
                break;
            case StringArray:
                resObj = getStringArray(context, resId);
                break;
            case IntArray:
                resObj = getIntArray(context, resId);
                break;
            case TextArray:
                resObj = getTextArray(context, resId);
                break;
            case Drawable:
                resObj = getDrawable(context, resId);
                break;
            case Xml:
                resObj = getXml(context, resId);
                break;
            case Movie:
                resObj = getMovie(context, resId);
                break;
            case Animation:
                resObj = loadAnimation(context, resId);
                break;
            // Any ResourceType constant without a case here leaves resObj null, so load returns
            // null, the same as for the rejected inputs above.
            default:
                break;
        }

        return resObj;
    }

    public static boolean getBoolean(Context context, int resId) {
        return context.getResources().getBoolean(resId);
    }

    public static CharSequence getText(Context context, int resId) {
        return context.getResources().getText(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static int getInteger(Context context, int resId) {
        return context.getResources().getInteger(resId);
    }

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return context.getResources().getColorStateList(resId);
    }

    public static float getDimension(Context context, int resId) {
        return context.getResources().getDimension(resId);
    }

    /**
     * The two pixel forms convert the scaled dimension to int differently: 1.5px gives offset 1 by
     * truncation but size 2 by rounding. A non-zero 0.3px gives offset 0 but size 1, because the
     * size form never rounds a non-zero value to 0.
     */
    public static int getDimensionPixelOffset(Context context, int resId) {
        return context.getResources().getDimensionPixelOffset(resId);
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static int[] getIntArray(Context context, int resId) {
        return context.getResources().getIntArray(resId);
    }

    public static CharSequence[] getTextArray(Context context, int resId) {
        return context.getResources().getTextArray(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    /**
     * The returned parser stays open on the resource; the caller owns it and should close it when
     * done.
     */
    public static XmlResourceParser getXml(Context context, int resId) {
        return context.getResources().getXml(resId);
    }

    public static Movie getMovie(Context context, int resId) {
        return context.getResources().getMovie(resId);
    }

}
