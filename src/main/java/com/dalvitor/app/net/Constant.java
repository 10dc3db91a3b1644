package com.dalvitor.app.net;

/**
 * Base URLs of the APi calls (each ends with '/').
 */
public class Constant {
    /** Taobao template lists (APi.getTbPptLst). */
    public static String mengDouUrl = "https://api.mengdou.example/";
    /**
     * Course videos and tutorial articles (APi.getPPt_Ru_Men_Jiao_Cheng, APi.getPPlistDetails), and
     * the files of the bundled material videos (PPTMaterialFragment).
     */
    public static String apiUrl = "https://api.pptvideo.example/";
}
