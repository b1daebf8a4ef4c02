/*
 * Flattens a JSON text into one map of dotted keys. flatten hands the text to flattenJson, which
 * parses it and sends each object to flattenObject. flattenObject walks nested objects, prefixing
 * each key with its parent path, and passes primitives to putParsedValue. putParsedValue re-parses
 * string content as JSON, so JSON embedded in a string is flattened too. Array items share their
 * parent's key and carry no index, so later items overwrite earlier ones.
 */
package com.valvaza.news.mctutils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonFlattener {

  /**
   * Example: {"a":"{\"b\":1}"} stores a.b = 1 as a Number; the raw map type lets Number values in
   * despite the String signatures. When parsing throws, the raw string is stored, or is appended
   * with no separator to an existing value under the same key.
   */
  private static void putParsedValue(Map map, JsonElement jsonElement, String jsonKey) {
    try {
      JsonElement parsedElement = (new JsonParser()).parse(jsonElement.getAsString());
      if (parsedElement.isJsonNull()) {
        map.put(jsonKey, jsonElement.getAsString());
      }
      else if (parsedElement.isJsonObject()) {
        flattenObject(map, parsedElement.getAsJsonObject(), jsonKey);
      }
      else if (parsedElement.isJsonPrimitive()) {
        JsonPrimitive jsonPrimitive = parsedElement.getAsJsonPrimitive();
        if (jsonPrimitive.isNumber()) {
          map.put(jsonKey, jsonPrimitive.getAsNumber());
        }
        else {
          map.put(jsonKey, jsonPrimitive.getAsString());
        }
      }
      else if (parsedElement.isJsonArray()) {
        Iterator iterator = parsedElement.getAsJsonArray().iterator();
        while (iterator.hasNext()) {
          flattenObject(map, ((JsonElement) iterator.next()).getAsJsonObject(), jsonKey);
        }
      }
    } catch (Exception e) {
      Object obj = map.get(jsonKey);
      if (obj != null) {
        map.put(jsonKey, obj + jsonElement.getAsString());
      }else {
        map.put(jsonKey, jsonElement.getAsString());
      }
    }
  }


  /**
   * The result is the filled HashMap itself, so its iteration order is unspecified. Malformed JSON
   * throws from the parser in flattenJson.
   */
  public static Map<String, String> flatten(String json) {
    Map map = new HashMap();
    flattenJson(map, json, null);
    List<Map.Entry<String, String>> mapList = new ArrayList<Map.Entry<String, String>>(map.entrySet());
    // 对map.entrySet()进行排序
    Collections.sort(mapList, new Comparator<Map.Entry<String, String>>() {

      public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {

        return o1.getKey().toString().compareTo(o2.getKey());
      }


    });
    return map;
  }

  /**
   * Example: {"user":{"name":"x"}} gives the key "user.name". A JSON null is stored as a null
   * value. Inside arrays, primitives and objects keep the array's key, and nested arrays and nulls
   * are skipped.
   */
  public static void flattenObject(Map<String, String> map, JsonObject object, String jsonKey){
    Iterator<Map.Entry<String, JsonElement>> iterator = object.entrySet().iterator();
    while(iterator.hasNext()){
      Map.Entry<String, JsonElement> nextObject = iterator.next();
      String key = nextObject.getKey();
      JsonElement value = nextObject.getValue();
      if (null != jsonKey && !jsonKey.trim().equals("")) {
        key = jsonKey.trim() + "." + key;
      }
      if (value.isJsonNull()) {
        map.put(key, null);
      }else if (value.isJsonObject()) {
        flattenObject(map, value.getAsJsonObject(), key);
      } else if (value.isJsonArray()) {
        for (JsonElement element : value.getAsJsonArray()) {
          if (element.isJsonPrimitive()) {
            putParsedValue(map, element, key);
          }else if (element.isJsonObject()) {
            flattenObject(map, element.getAsJsonObject(), key);
          }
        }
      }else if (value.isJsonPrimitive()) {
        putParsedValue(map, value, key);
      }
    }
  }



  /**
   * Primitives in a top-level array are joined with no separator under the key "array"; for
   * example, [1,2] gives "12". A top-level primitive or null is only logged and leaves the map
   * unchanged.
   */
  public static void flattenJson(Map map, String json, String jsonKey){
    JsonElement jsonElement = (new JsonParser()).parse(json);
    if (jsonElement.isJsonObject()) {
      flattenObject(map, jsonElement.getAsJsonObject(), jsonKey);
    }else if (jsonElement.isJsonArray()) {
      Iterator iterator = jsonElement.getAsJsonArray().iterator();
      while(iterator.hasNext()){
        JsonElement element = (JsonElement) iterator.next();
        if (element.isJsonPrimitive()) {
          Object obj = map.get("array");
          if (obj != null) {
            map.put("array", obj + element.getAsString());
          } else {
            map.put("array", element.getAsString());
          }
        }else if (element.isJsonObject()) {
          flattenObject(map, element.getAsJsonObject(), jsonKey);
        }
      }
    }else if (jsonElement.isJsonPrimitive()) {
      KLog.e("jsonElement.isJsonPrimitive() please check the json format!");
    }else if (jsonElement.isJsonNull()) {
      KLog.e("jsonElement.isJsonNull() please check the json format!");
    }
  }

}
