/*
 * Opens NavSurprise with an explicit intent. It checks that the package manager resolves the
 * screen, that the title beside the back button reads New Offer, and that back finishes it.
 */
package com.beldara.findmylostphone.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldara.findmylostphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavSurpriseTest {

    @Test
    public void showsTheOfferLayoutAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavSurprise.class);
        NavSurprise offer = Robolectric.buildActivity(NavSurprise.class, intent).setup().get();
        assertNotNull(offer.getPackageManager().resolveActivity(intent, 0));
        // The title is taken as the second child of the back button's parent bar, so the test
        // depends on that layout order.
        ViewGroup bar = (ViewGroup) offer.findViewById(R.id.back).getParent();
        assertEquals("New Offer", ((TextView) bar.getChildAt(1)).getText().toString());
        offer.findViewById(R.id.back).performClick();
        assertTrue(offer.isFinishing());
    }
}
