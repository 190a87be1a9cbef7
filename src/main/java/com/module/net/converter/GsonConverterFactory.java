/*
 * Plugs a caller-supplied Gson into Retrofit in both directions. Responses go through
 * GsonResponseConverter, which rejects bodies whose ErrCode is nonzero. Request bodies are
 * serialized as JSON using the declared parameter type. Build it with create(gson) and register it
 * on a Retrofit builder. It returns a converter for every type and ignores all annotations.
 */
package com.module.net.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {

    /**
     * Creates a factory that uses the given {@link Gson} instance for conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A new converter is built per call, sharing the one Gson instance.
        return new GsonResponseConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies are written as JSON of their declared type.
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Passing the declared type rather than value.getClass() keeps generic
                // information, e.g. a List<User> parameter, when serializing.
                return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), gson.toJson(value, type));
            }
        };
    }
}
