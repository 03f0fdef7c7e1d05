/*
 * Shows a list of VideoItem rows as cards with a Glide-loaded thumbnail and a title, and opens
 * ImagePlayerHome for the tapped row. A tap logs an analytics event and passes the row's title,
 * video URL and thumbnail URL as the "Title", "Video" and "Image" extras, of which the player
 * reads the first two.
 */
package com.beldara.findmylostphone.ShowsFullImage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beldara.findmylostphone.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    ArrayList<VideoItem> items;
    Context context;
    FirebaseAnalytics analytics;

    /**
     * context must be an Activity, since it is cast to one; any other Context throws
     * ClassCastException.
     */
    public VideoListAdapter(ArrayList<VideoItem> items, Context context) {
        this.items = items;
        this.context = context;
        analytics = FirebaseAnalytics.getInstance(context);
        ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

    }

    @Override
    public int getItemCount() {
        // items must be non-null; every binding reads from it by position.
        return items.size();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        Glide.with(context).load(items.get(position).getThumbUrl()).into(holder.thumbnail);
        holder.nameText.setText(items.get(position).getTitle());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("ButtonName", "Video_Adapter_click");
                // Logs the "jigoAdapter" event with a ButtonName parameter before leaving the
                // screen.
                analytics.logEvent("jigoAdapter", bundle);

                Intent intent = new Intent(view.getContext(), ImagePlayerHome.class);
                intent.putExtra("Title", items.get(position).getTitle());
                intent.putExtra("Video", items.get(position).getVideoUrl());
                intent.putExtra("Image", items.get(position).getThumbUrl());
                view.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.d2_pager_adapter, viewGroup, false);
        VideoViewHolder viewHolder = new VideoViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onViewDetachedFromWindow(VideoViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running on a row as it leaves the window.
        holder.itemView.clearAnimation();
    }

    /**
     * Looks up the thumbnail, container and title views once so each bind reuses them.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        RelativeLayout container;
        TextView nameText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ImgThumb);
            container = itemView.findViewById(R.id.videoLL);
            nameText = itemView.findViewById(R.id.videoName);
        }
    }
}
