/*
 * Shows the saved name, e-mail and photo, lets the user pick a new photo from the gallery, then
 * writes everything back to SharedPrefs and returns to the dashboard. A picked picture is decoded
 * and scaled in onActivityResult, but it stays only in pickedImage until Save is pressed, so
 * leaving without saving discards it. The photo is stored as Base64 PNG text through
 * BaseActivity's converters, and it is scaled to a fixed width before that.
 */
package com.beldara.findmylostphone.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.beldara.findmylostphone.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The user's account: name, e-mail and a photo picked from the gallery, saved under the keys the
 * dashboard and the wallet read.
 */
public class User_Detail extends BaseActivity {
    /**
     * Request code that onActivityResult matches to tell the gallery's answer apart from any other
     * result.
     */
    static final int PICK_IMAGE = 1;
    /**
     * Target width in pixels; the height follows the picture's aspect ratio.
     */
    static final int PHOTO_SIZE = 200;
    CircleImageView userImage;
    EditText userNameInput;
    EditText emailInput;
    Button saveButton;
    /**
     * Null until a picture is picked, so saving without picking one leaves the stored photo as it
     * was.
     */
    Bitmap pickedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        userImage = findViewById(R.id.user_image);
        userNameInput = findViewById(R.id.user_name);
        emailInput = findViewById(R.id.email);
        saveButton = findViewById(R.id.save);
        // getString gives "" for a missing key, so a first visit shows empty fields and the photo
        // check below can call equals without a null check.
        userNameInput.setText(sharedPrefs.getString("user_name"));
        emailInput.setText(sharedPrefs.getString("user_email"));
        if (!sharedPrefs.getString("user_image").equals("")) {
            userImage.setImageBitmap(BaseActivity.stringToBitmap(sharedPrefs.getString("user_image")));
        }
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                User_Detail.this.startActivityForResult(intent, PICK_IMAGE);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User_Detail.this.saveDetails();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled pick and a result that carries no URI.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Scaling example: an 800×600 picture becomes 200×150, since 200·600/800 = 150. A 1000×3
        // strip would give 0 by integer division, so Math.max keeps its height at 1.
        try {
            InputStream stream = getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            // decodeStream gives null for data that is not a decodable image.
            if (bitmap == null) {
                Toast.makeText(this, "Unable to read the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            // Kept small, since the photo is stored as text in the preferences.
            pickedImage = Bitmap.createScaledBitmap(bitmap, PHOTO_SIZE,
                    Math.max(1, PHOTO_SIZE * bitmap.getHeight() / bitmap.getWidth()), true);
            userImage.setImageBitmap(pickedImage);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to read the picture", Toast.LENGTH_SHORT).show();
        }
    }

    void saveDetails() {
        sharedPrefs.putString("user_name", userNameInput.getText().toString());
        sharedPrefs.putString("user_email", emailInput.getText().toString());
        if (pickedImage != null) {
            sharedPrefs.putString("user_image", BaseActivity.bitmapToString(pickedImage));
        }
        // The dashboard is made anew, so its drawer header shows what was saved.
        Intent intent = new Intent(this, FirstActivity.class);
        // CLEAR_TOP without SINGLE_TOP finishes an existing dashboard in the task, along with
        // every screen above it, before a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
