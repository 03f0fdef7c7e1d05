/*
 * Walks the profile screen end to end: it types a name and email, taps the photo to get a picker
 * intent, returns a photo as the picker's result, and saves. It then checks that SharedPrefs holds
 * the values, that FirstActivity is started, and that the drawer header of a fresh FirstActivity
 * shows them. The picked image comes from the app's own assets, registered on the shadow content
 * resolver so the content URI can be opened.
 */
package com.beldara.findmylostphone.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldara.findmylostphone.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.util.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class User_DetailTest {

    @Test
    public void savesNameEmailAndPickedPhotoForTheDashboard() throws Exception {
        User_Detail detail = Robolectric.buildActivity(User_Detail.class).setup().get();
        ((EditText) detail.findViewById(R.id.user_name)).setText("Asha");
        ((EditText) detail.findViewById(R.id.email)).setText("asha@example.com");
        detail.findViewById(R.id.user_image).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri photo = Uri.parse("content://media/photo.png");
        // The URI has no real provider. registerInputStream makes opening it through the content
        // resolver return the bytes of the bundled asset.
        shadowOf(detail.getContentResolver()).registerInputStream(photo, detail.getAssets().open("images/user.png"));
        // receiveResult delivers the picker's result to onActivityResult with the request code of
        // this started intent, carrying the photo URI as data.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        detail.findViewById(R.id.save).performClick();

        SharedPrefs prefs = new SharedPrefs(detail);
        assertEquals("Asha", prefs.getString("user_name"));
        assertEquals("asha@example.com", prefs.getString("user_email"));
        assertEquals(FirstActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());

        // This FirstActivity is built without the intent User_Detail started, so the header can
        // only show these values if they were read back from SharedPrefs.
        View header = ((NavigationView) Robolectric.buildActivity(FirstActivity.class).setup().get()
                .findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Asha", ((TextView) header.findViewById(R.id.user_name)).getText().toString());
        assertEquals("asha@example.com", ((TextView) header.findViewById(R.id.email)).getText().toString());
        ImageView photoView = header.findViewById(R.id.user_image);
        // Compares against User_Detail.PHOTO_SIZE itself, so this check follows that constant if
        // it changes.
        assertEquals(User_Detail.PHOTO_SIZE, ((BitmapDrawable) photoView.getDrawable()).getBitmap().getWidth());
    }
}
