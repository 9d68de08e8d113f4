/*
 * Loads a regular and a bold typeface once from font resources and applies them to text views.
 * loadTypefaces must run first; until then both fields are null and applyTypeface does nothing.
 * applyFontsToViews walks a view tree, sorts text views by whether their current typeface is bold,
 * and tags each visited view so it is handled once. applyFontsRecursive walks the tree without
 * tags and gives buttons the bold face. Two text helpers add bold spans between U+2063 markers and
 * swap one character.
 */
package app;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.fonts.FontIds;

import logging.Log;
import views.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TypefaceHelper
{
    // =========================================================================
    // Loaded typeface instances — set by loadTypefaces()
    // =========================================================================

    public static Typeface regularTypeface;
    public static Typeface boldTypeface;

    // Sentinel stored as a View tag to mark "typeface already applied"
    private static final Object TYPEFACE_APPLIED = new Object();

    // =========================================================================
    // Loading
    // =========================================================================

    /**
     * Loads a font resource; returns null if it can't be loaded.
     */
    private static Typeface loadTypeface(final Context context, final int n) {
        try {
            // ResourcesCompat.getFont can throw Resources.NotFoundException; the catch turns any
            // throwable into a warning and a null result.
            return ResourcesCompat.getFont(context, n);
        } catch (Throwable e) {
            Log.warn(context.getPackageName(), new Object[]{"Error loading " + n + " typeface: " + e});
            return null;
        }
    }

    /**
     * Load both typefaces from their font resources.
     */
    public static void loadTypefaces(final Context context) {
        // Either field may stay null if its font fails to load.
        TypefaceHelper.regularTypeface = loadTypeface(context, FontIds.normal);
        TypefaceHelper.boldTypeface = loadTypeface(context, FontIds.bold);
    }

    // =========================================================================
    // Text utilities
    // =========================================================================

    /**
     * Applies a {@link StyleSpan} bold span to every part enclosed in U+2063 markers.
     */
    public static SpannableString boldMarkedText(final CharSequence text)
    {
        final SpannableString spannableString = new SpannableString(text);
        // The match is non-greedy, so the sequence marker, a, marker, b, marker, c, marker gives
        // two spans, for a and c, and not one across b. The markers stay in the text inside each
        // span. '.' doesn't cross line breaks, so a marked part must sit on one line.
        final Matcher matcher = Pattern.compile("\u2063.+?\u2063").matcher((CharSequence)spannableString);
        while (matcher.find())
        {
            // 1 is Typeface.BOLD and 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at
            // either edge doesn't join the span.
            spannableString.setSpan((Object)new StyleSpan(1), matcher.start(), matcher.end(), 33);
        }
        return spannableString;
    }

    /**
     * Replaces 'Ҏ' (U+048E) with the Cyrillic 'Р' (U+0420); null gives an empty string.
     */
    public static String normalizeCyrillic(final String s) {
        if (s == null) {
            return "";
        }
        // replaceAll takes a regex, but the pattern is a single literal letter, so every
        // occurrence is replaced.
        return s.replaceAll("Ҏ", "Р");
    }

    // =========================================================================
    // Apply typeface to TextView(s)
    // =========================================================================

    public static void applyBoldFont(final float n, final TextView... array) {
        // Does nothing until loadTypefaces has set boldTypeface.
        applyTypeface(n, TypefaceHelper.boldTypeface, array);
    }

    public static void applyBoldFontIfNeeded(final boolean b, final TextView... array)
    {
        // Passes n as 0, so font padding is never changed.
        applyBoldFont(0.0f, array);
    }

    public static void applyBoldFontDefault(final TextView... array)
    {
        applyBoldFont(0.0f, array);
    }

    public static void applyRegularFont(final float n, final TextView... array) {
        applyTypeface(n, TypefaceHelper.regularTypeface, array);
    }

    public static void applyRegularFontIfNeeded(final boolean b, final TextView... array)
    {
        applyRegularFont(0.0f, array);
    }

    public static void applyRegularFontDefault(final TextView... array)
    {
        applyRegularFont(0.0f, array);
    }

    /**
     * Sets the typeface on each view that doesn't use it yet; a non-zero value of n
     * also turns off font padding on views that are neither buttons nor edit texts.
     */
    public static void applyTypeface(final float n, final Typeface typeface, final TextView... array)
    {
        if (typeface != null)
        {
            if (array != null)
            {
                if (array.length > 0)
                {
                    for (int i = 0; i < array.length; ++i)
                    {
                        try
                        {
                            // Each view has its own try, so one view that throws doesn't stop the
                            // rest.
                            final TextView textView = array[i];
                            // The identity check skips views already using this exact instance, so
                            // repeated calls don't reset them.
                            if (textView != null && textView.getTypeface() != typeface)
                            {
                                if (n != 0.0f && !(textView instanceof Button) && !(textView instanceof EditText))
                                {
                                    // Padding is only ever removed, never restored, and only when
                                    // the typeface actually changes.
                                    textView.setIncludeFontPadding(false);
                                }
                                textView.setTypeface(typeface);
                            }
                        }
                        catch (Throwable t) {}
                    }
                }
            }
        }
    }

    /**
     * Applies the regular or bold typeface to all text views in the hierarchy,
     * keeping bold text bold; buttons always get the bold typeface.
     */
    public static void applyFontsRecursive(final ViewGroup viewGroup) {
        for (int j = 0; j < viewGroup.getChildCount(); ++j) {
            final View child = viewGroup.getChildAt(j);
            // Groups are entered first. Button is tested before TextView because a Button is also
            // a TextView.
            if (child instanceof ViewGroup) {
                applyFontsRecursive((ViewGroup) child);
            } else if (child instanceof Button) {
                ((Button) child).setTypeface(boldTypeface);
            } else if (child instanceof TextView) {
                TextView textView = (TextView) child;
                Typeface typeface = textView.getTypeface();
                // A null typeface means the default face and is treated as regular. Any bold face
                // becomes boldTypeface, and any other face except boldTypeface itself becomes
                // regular, so italic or custom faces are replaced too.
                if (typeface == null) {
                    textView.setTypeface(TypefaceHelper.regularTypeface);
                } else if (typeface.isBold()) {
                    textView.setTypeface(TypefaceHelper.boldTypeface);
                } else if (typeface != TypefaceHelper.boldTypeface) {
                    textView.setTypeface(TypefaceHelper.regularTypeface);
                }
            }
        }
    }

    public static void applyFontsToViews(boolean needCheckFont, View... viewArr) {
        if (viewArr == null) {
            return;
        }
        for (View view : viewArr) {
            // The tag is set before the work, so a view that throws is still marked and isn't
            // retried on a later call.
            if (view != null && view.getTag(ViewIds.typefaceTag) == null) {
                view.setTag(ViewIds.typefaceTag, TypefaceHelper.TYPEFACE_APPLIED);
                try {
                    if (view instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) view;
                        int childCount = viewGroup.getChildCount();
                        List arrayList = new ArrayList(0);
                        List arrayList2 = new ArrayList(0);
                        List arrayList3 = new ArrayList(0);
                        // Children are sorted into three lists. For example, a plain TextView, a
                        // bold TextView and a LinearLayout give one regular call, one bold call
                        // and one recursive call for the layout.
                        for (int i = 0; i < childCount; i++) {
                            View childAt = viewGroup.getChildAt(i);
                            if (childAt instanceof TextView) {
                                Typeface typeface = ((TextView) childAt).getTypeface();
                                // A null typeface counts as regular, as in applyFontsRecursive.
                                if (typeface == null || !typeface.isBold()) {
                                    arrayList.add((TextView) childAt);
                                } else {
                                    arrayList2.add((TextView) childAt);
                                }
                            } else if (childAt != null) {
                                // Buttons land in the text lists as TextViews. Other views, nested
                                // groups included, go through this method again and get their own
                                // tag.
                                arrayList3.add(childAt);
                            }
                        }
                        if (arrayList.size() > 0) {
                            applyRegularFontIfNeeded(needCheckFont, (TextView[]) arrayList.toArray(new TextView[arrayList.size()]));
                        }
                        if (arrayList2.size() > 0) {
                            applyBoldFontIfNeeded(needCheckFont, (TextView[]) arrayList2.toArray(new TextView[arrayList2.size()]));
                        }
                        if (arrayList3.size() > 0) {
                            // Text view children aren't tagged here; only views passed into this
                            // method are.
                            applyFontsToViews(needCheckFont, (View[]) arrayList3.toArray(new View[arrayList3.size()]));
                        }
                    } else if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        Typeface typeface2 = textView.getTypeface();
                        if (typeface2 == null || !typeface2.isBold()) {
                            applyRegularFontIfNeeded(needCheckFont, textView);
                        } else {
                            applyBoldFontIfNeeded(needCheckFont, textView);
                        }
                    }
                } catch (Throwable th) {
                }
            }
        }
    }

    public static void markFontApplied(final View view)
    {
        // Tagging a view ahead of time makes applyFontsToViews skip it and its whole subtree.
        if (view != null)
        {
            view.setTag(ViewIds.typefaceTag, (Object)TypefaceHelper.TYPEFACE_APPLIED);
        }
    }
}
