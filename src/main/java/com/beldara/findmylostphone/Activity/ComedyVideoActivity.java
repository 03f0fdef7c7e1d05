/*
 * Reads every row of AllApps into VideoItem objects and shows them in a vertical list through
 * VideoListAdapter.
 */
package com.beldara.findmylostphone.Activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldara.findmylostphone.R;
import com.beldara.findmylostphone.ShowsFullImage.VideoItem;
import com.beldara.findmylostphone.ShowsFullImage.VideoListAdapter;

import app.core.util.db.DatabaseHelper;

import java.util.ArrayList;

/**
 * Lists the videos that the splash copied into the AllApps table.
 */
public class ComedyVideoActivity extends BaseActivity {
    RecyclerView videoList;
    ArrayList<VideoItem> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comedy_video);
        // The list is filled before the adapter is created, so the first layout already has every
        // row and no change notice is needed; an empty table gives an empty list.
        loadVideos();
        videoList = findViewById(R.id.video_list);
        videoList.setLayoutManager(new LinearLayoutManager(this));
        videoList.setAdapter(new VideoListAdapter(videos, this));
    }

    void loadVideos() {
        SQLiteDatabase database = new DatabaseHelper(this).openDataBase();
        Cursor cursor = database.rawQuery("SELECT CatName, previewImage, VideoFile FROM AllApps", null);
        while (cursor.moveToNext()) {
            // Columns 0, 1 and 2 follow the SELECT order and map to title, thumbnail and video.
            // With no ORDER BY, the row order is whatever SQLite returns.
            videos.add(new VideoItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        database.close();
    }
}
