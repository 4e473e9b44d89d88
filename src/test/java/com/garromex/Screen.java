/*
 * Test helpers that read and drive screens as a user would. They gather the shown texts, click the
 * view showing a text, find the first view of a type, and let the main looper run until answers
 * from a server have produced enough toasts.
 */
package com.garromex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** What a user sees and taps on a screen. */
class Screen {

    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // isShown also requires every ancestor to be visible, so text in hidden layouts is
        // skipped; buttons count because they are TextViews.
        if (view instanceof TextView && view.isShown())
            texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }

    static void tap(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Matches views whose text contains the given text, ignoring case, in tree order; the
        // first match is clicked, so a longer label that contains the text can be hit first.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // performClick returns false when the view has no click listener, which fails this check.
        assertTrue("no view shows " + text, views.get(0).performClick());
        // Runs whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        // Depth-first, so the first match in tree order wins; returns null when no view in the
        // tree has the type.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Runs the main thread until this many toasts were shown, as answers from a server arrive. */
    static void awaitToasts(int count) throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep each, about five seconds. It returns without
        // failing when the count is not reached, so the caller's assertions report it.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
