// Stand-in for the Umeng share SDK's SHARE_MEDIA (the platforms the app uses).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { WEIXIN }
