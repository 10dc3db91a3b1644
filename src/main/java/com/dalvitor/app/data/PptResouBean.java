/*
 * Gson fills the "videos" array. PPTMaterialFragment shows each title and cover in a grid and puts
 * Constant.apiUrl in front of url before it opens the video.
 */
package com.dalvitor.app.data;

import java.util.List;

/**
 * The bundled material videos (PPT素材.json).
 */
public class PptResouBean {
    private List<VideosBean> videos;

    public List<VideosBean> getVideos() {
        return videos;
    }

    public static class VideosBean {
        private String title;
        private String url;
        private String cover;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getCover() {
            return cover;
        }
    }
}
