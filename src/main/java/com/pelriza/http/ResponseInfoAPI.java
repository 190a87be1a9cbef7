/*
 * Declares the form-encoded image upload POST, sending Base64 in field Image and emitting the JSON
 * reply.
 */
package com.pelriza.http;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ResponseInfoAPI {

    @POST(ApiUrls.uploadImage)
    @FormUrlEncoded
    Observable<JsonObject> uploadImage(@Field("Image") String base64String);

}
