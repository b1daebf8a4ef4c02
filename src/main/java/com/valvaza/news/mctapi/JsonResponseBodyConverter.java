/*
 * Reads the whole response as text and checks its JSON envelope for a state code. Depending on the
 * code, it either throws an ApiException carrying the parsed BaseBean or deserializes the text
 * into the target type. Text that is not a JSON object skips the check and goes straight to the
 * adapter.
 */
package com.valvaza.news.mctapi;

import android.text.TextUtils;

import com.google.common.base.Charsets;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.valvaza.news.mctbase.BaseBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String response = value.string();
            JSONObject mineJob = null;
            try {
                mineJob = new JSONObject(response);
                // Only bodies with a state field are checked; all others go to the adapter
                // unchanged.
                if (mineJob.has("state")) {
                    int state = mineJob.getInt("state");
                    // For these codes, the envelope becomes an ApiException when result is a
                    // String or a JSONObject. For example, {"state":1201,"result":"x"} throws with
                    // a BaseBean<String>. Any other result type, such as an array or null, falls
                    // through to normal parsing.
                    if (state == 1010
                            || state == 1016
                            || state == 1202
                            || state == 1201
                            || state == 1701
                            || state == 1302
                            || state == 1702
                            || state == 1703
                            || state == 40003
                            ) {
                        Object result = mineJob.get("result");
                        if (result instanceof String) {
                            ApiException e = new ApiException();
                            Type type = new TypeToken<BaseBean<String>>() {
                            }.getType();
                            BaseBean<String> baseBean = gson.fromJson(response, type);
                            e.setBaseBean(baseBean);
                            throw e;
                        } else if (result instanceof JSONObject) {

                            ApiException e = new ApiException();
                            Type type = new TypeToken<BaseBean<JSONObject>>() {
                            }.getType();
                            BaseBean<JSONObject> baseBean = gson.fromJson(response, type);
                            e.setBaseBean((BaseBean) baseBean);
                            throw e;
                        }
                    }
                    // State 0 with an empty string result is also turned into an ApiException, so
                    // {"state":0,"result":""} never reaches the adapter. A non-empty or non-string
                    // result is parsed normally.
                    if (state ==0 && mineJob.has("result")){
                        Object result = mineJob.get("result");
                        if (result instanceof String&&TextUtils.isEmpty(result.toString())) {
                            ApiException e = new ApiException();
                            Type type = new TypeToken<BaseBean<String>>() {
                            }.getType();
                            BaseBean<String> baseBean = gson.fromJson(response, type);
                            e.setBaseBean(baseBean);
                            throw e;
                        }
                    }
                }
            } catch (JSONException e) {

            }

            MediaType mediaType = value.contentType();
            // The text read above is turned back into a stream so the adapter can read it through
            // Gson's JsonReader. The charset comes from the content type and defaults to UTF-8.
            Charset charset = mediaType != null ? mediaType.charset(Charsets.UTF_8) : Charsets.UTF_8;
            ByteArrayInputStream bis = new ByteArrayInputStream(response.getBytes());
            Reader reader = new InputStreamReader(bis, charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            return adapter.read(jsonReader);
        } finally {
            // The body is closed on every path, including when an ApiException is thrown.
            value.close();
        }
    }
}
