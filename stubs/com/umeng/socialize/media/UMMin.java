// Stand-in for the Umeng share SDK's UMMin (a WeChat mini-program card): keeps what the code sets.
package com.umeng.socialize.media;

public class UMMin {
    private final String url;
    private UMImage thumb;
    private String title;
    private String description;
    private String path;
    private String userName;

    public UMMin(String url) { this.url = url; }

    public String getUrl() { return url; }

    public UMImage getThumb() { return thumb; }

    public void setThumb(UMImage thumb) { this.thumb = thumb; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public String getUserName() { return userName; }

    public void setUserName(String userName) { this.userName = userName; }
}
