/*
 * Turns a Retrofit response body into T only after checking the server's ErrCode. The body is read
 * once as a string and first parsed as ResultResponse to get the code. A nonzero code becomes a
 * ResultException whose message comes from a second parse as ErrResponse. Otherwise the same
 * string is parsed as the requested type.
 */
package com.module.net.converter;

import com.google.gson.Gson;
import com.module.net.bean.ErrResponse;
import com.module.net.bean.ResultException;
import com.module.net.bean.ResultResponse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    private Type type;
    private Gson gson;

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        return parseResponse(responseBody);
    }

    GsonResponseConverter(Gson gson, Type type) {
        this.type = type;
        this.gson = gson;
    }

    public T parseResponse(ResponseBody responseBody) throws IOException {
        // string() consumes the body, so it is read once here and the text is reused for every
        // parse.
        String response = responseBody.string();

        ResultResponse resultResponse = gson.fromJson(response, ResultResponse.class);
        // Example: "0" passes on to the typed parse, while "1001" throws ResultException("1001",
        // ErrMsg).
        if (Long.parseLong(resultResponse.getErrCode()) != 0) {
            ErrResponse errResponse = gson.fromJson(response, ErrResponse.class);
            throw new ResultException(resultResponse.getErrCode(), errResponse.getErrMsg());
        }

        return gson.fromJson(response, type);
    }
}
