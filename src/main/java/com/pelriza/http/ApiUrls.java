/*
 * Holds the server base URLs and the endpoint paths Retrofit resolves against them.
 */
package com.pelriza.http;

public class ApiUrls {

    public static final String BaseUrl = "https://hall.example/api/";

    public static final String DebugUrl = "http://hall-prev.example:8080/api/";

    public static final String uploadImage = "uploadImage"; // 上传图片
}
