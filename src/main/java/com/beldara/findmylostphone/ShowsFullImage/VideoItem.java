package com.beldara.findmylostphone.ShowsFullImage;

/**
 * One video of the list: its title, thumbnail URL and video URL.
 */
public class VideoItem {
    String title;
    String thumbUrl;
    String videoUrl;

    public VideoItem(String title, String thumbUrl, String videoUrl) {
        this.title = title;
        this.thumbUrl = thumbUrl;
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
