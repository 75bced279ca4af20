/*
 * Holds the title, image, description and content link for a link share. Nothing here assigns the
 * fields, so a new instance returns null from every getter.
 */
package com.welbetec.gaeagame.share;

/**
 * Facebook 链接分享的参数
 */
public class ShareParams {
    private String title;
    private String imageUrl;
    private String description;
    private String contentUrl;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
