/*
 * Retrofit converter factory that converts request and response bodies to and from JSON with one
 * Gson instance. It looks up the TypeAdapter for each declared type and wraps it in
 * JsonRequestBodyConverter or JsonResponseBodyConverter.
 */
package com.valvaza.news.mctapi;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    /**
     * A null Gson fails here with NullPointerException, at construction rather than on the first
     * call.
     */
    private JsonConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        } else {
            this.gson = gson;
        }
    }

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Accepts every type, so when registered after scalars it takes all remaining body types.
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter(this.gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        return new JsonResponseBodyConverter(this.gson, adapter);
    }
}
