package com.module.net.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.module.net.bean.ResultException;

import org.junit.Test;

import java.lang.annotation.Annotation;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * The rules every API answer passes: the ErrCode check, and the message an error becomes.
 */
public class NetRulesTest {

    private static final MediaType JSON = MediaType.parse("application/json");

    @Test
    public void errCodeZeroPassesAndAnyOtherThrowsWithTheServerMessage() throws Exception {
        Converter<ResponseBody, ?> converter = GsonConverterFactory.create(new Gson())
                .responseBodyConverter(JsonObject.class, new Annotation[0], null);
        JsonObject data = (JsonObject) converter.convert(ResponseBody.create(JSON, "{\"ErrCode\":\"0\",\"Url\":\"u\"}"));
        assertEquals("u", data.get("Url").getAsString());
        try {
            converter.convert(ResponseBody.create(JSON, "{\"ErrCode\":\"12\",\"ErrMsg\":\"session expired\"}"));
            fail("a non-zero ErrCode must throw");
        } catch (ResultException e) {
            assertEquals("12", e.getErrCode());
            assertEquals("session expired", e.getMessage());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void requestBodiesAreWrittenAsJson() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("Seat", 3);
        Converter<Object, RequestBody> converter = (Converter<Object, RequestBody>) GsonConverterFactory.create(new Gson())
                .requestBodyConverter(JsonObject.class, new Annotation[0], new Annotation[0], null);
        Buffer written = new Buffer();
        converter.convert(body).writeTo(written);
        assertEquals("{\"Seat\":3}", written.readUtf8());
    }

    @Test
    public void networkFailuresShareOneMessageAndServerRefusalsPassAsTheyAre() {
        final List<Throwable> failures = new ArrayList<>();
        final List<Object> values = new ArrayList<>();
        ResultObserver<String> observer = new ResultObserver<String>() {
            @Override
            public void onSuccess(String s) {
                values.add(s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                failures.add(throwable);
            }
        };
        observer.onNext("ok");
        assertEquals(Arrays.asList("ok"), values);

        List<Throwable> network = Arrays.asList(
                new HttpException(Response.error(502, ResponseBody.create(JSON, "{}"))),
                new ConnectException(), new SocketTimeoutException(), new TimeoutException(), new UnknownHostException());
        for (Throwable e : network) {
            observer.onError(e);
        }
        for (Throwable failure : failures) {
            assertEquals("Network connection error, please check your network.", failure.getMessage());
        }
        assertEquals(network.size(), failures.size());

        ResultException refusal = new ResultException("3", "no such table");
        observer.onError(refusal);
        assertSame(refusal, failures.get(network.size()));
        observer.onError(new IllegalStateException("parse"));
        assertEquals("unknown error", failures.get(network.size() + 1).getMessage());
    }
}
