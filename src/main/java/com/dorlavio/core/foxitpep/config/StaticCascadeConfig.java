/*
 * Loads a book's sections from baseUrl + bookId + ".json" on a new thread and hands the result to
 * the listener on the main thread. The JSON must be an array of objects carrying id, name, sort,
 * resSize and resUrl; any failure in fetching or parsing reports onError rather than a partial
 * list.
 */
package com.dorlavio.core.foxitpep.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorlavio.core.foxitpep.db.model.Section;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class StaticCascadeConfig {
    /**
     * Mutable so another base can be used, as the tests do with a file URI; it is read inside the
     * worker thread when the request starts.
     */
    public static String baseUrl = "http://localhost:8000/";

    public interface OnSectionDataListener {
        void onSucess(List<Section> list);

        void onError();
    }

    public static void getSections(Context context, final String bookId, final OnSectionDataListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Section> list = new ArrayList<>();
                try (Scanner scanner = new Scanner(new URL(baseUrl + bookId + ".json").openStream(), "UTF-8")) {
                    // The \A delimiter makes the whole stream one token; an empty body makes
                    // next() throw, which ends in onError.
                    JSONArray array = new JSONArray(scanner.useDelimiter("\\A").next());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Section section = new Section();
                        section.id = object.getString("id");
                        section.name = object.getString("name");
                        section.sort = object.getInt("sort");
                        section.resSize = object.getLong("resSize");
                        section.resUrl = object.getString("resUrl");
                        list.add(section);
                    }
                } catch (Exception e) {
                    // Null marks failure, so an empty array still yields onSucess with an empty
                    // list.
                    list = null;
                }
                final List<Section> result = list;
                // Posted to the main looper so the listener can touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            listener.onError();
                        } else {
                            listener.onSucess(result);
                        }
                    }
                });
            }
        }).start();
    }
}
