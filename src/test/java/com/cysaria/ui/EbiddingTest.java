/*
 * Checks the e-bidding screen's row links and its back row. Clicking each of three rows must start
 * a VIEW intent for an https address ending in "/#!/" plus that row's page name, and the screen
 * stays open meanwhile. The back row must then start MainActivity and finish the screen.
 */
package com.cysaria.ui;

import android.content.Intent;

import com.cysaria.MainActivity;
import com.cysaria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EbiddingTest {

    @Test
    public void rowsOpenTheirLinksAndBackReturnsHome() {
        Ebidding activity = Robolectric.buildActivity(Ebidding.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // rows and pages are parallel arrays: the row at index i must open the page at index i, so
        // both keep the same length and order.
        int[] rows = {R.id.eBidding, R.id.availableList, R.id.availableLeftOverNumbersList};
        String[] pages = {"specialnumbersselection", "availableList", "leftoveravailableList"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString().startsWith("https://") && intent.getDataString().endsWith("/#!/" + pages[i]));
        }
        // Checked before the back click, so finishing can only have come from the back row.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.backLayoutEbidding).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
