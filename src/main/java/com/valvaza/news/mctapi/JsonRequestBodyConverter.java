/*
 * Serializes a value with its Gson TypeAdapter into an in-memory UTF-8 buffer and wraps the bytes
 * as an application/json request body.
 */
package com.valvaza.news.mctapi;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        // newJsonWriter applies the Gson instance's settings, such as null serialization and HTML
        // escaping.
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer. Reading the
        // buffer before closing could return a truncated body.
        jsonWriter.close();
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
