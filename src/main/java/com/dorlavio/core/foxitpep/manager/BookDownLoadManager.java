/*
 * Process-wide singleton that records which sections were requested for each book and downloads
 * each section's file on one background thread. Files land in the app's files directory under
 * bookId/section.id and are fetched from baseUrl + resUrl.
 */
package com.dorlavio.core.foxitpep.manager;

import com.dorlavio.core.foxitpep.PepApp;
import com.dorlavio.core.foxitpep.config.StaticCascadeConfig;
import com.dorlavio.core.foxitpep.db.model.Section;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BookDownLoadManager {
    private static final BookDownLoadManager instance = new BookDownLoadManager();
    /**
     * Appended to on every download call, so downloading a section twice lists it twice.
     */
    private final HashMap<String, List<Section>> chapters = new HashMap<>();
    /**
     * One thread, so files download one at a time in the order they were queued.
     */
    private final Executor worker = Executors.newSingleThreadExecutor();

    public interface ChapterListCallBack {
        void onResult(List<Section> list);
    }

    public static BookDownLoadManager getInstance() {
        return instance;
    }

    public void downLoadBookSection(String bookId, List<Section> sections) {
        chapters.putIfAbsent(bookId, new ArrayList<Section>());
        chapters.get(bookId).addAll(sections);
        final File dir = new File(PepApp.app.getFilesDir(), bookId);
        for (final Section section : sections) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    File file = new File(dir, section.id);
                    dir.mkdirs();
                    // baseUrl is read when the task runs, not when it is queued.
                    try (InputStream in = new URL(StaticCascadeConfig.baseUrl + section.resUrl).openStream()) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (Exception e) {
                        // Removes any partial file, so a failed download leaves nothing behind.
                        file.delete();
                    }
                }
            });
        }
    }

    public void getChapterList(String bookId, ChapterListCallBack callBack) {
        // Calls back at once on the caller's thread with the stored list itself, or with a fresh
        // empty list for an unknown book.
        callBack.onResult(chapters.getOrDefault(bookId, new ArrayList<Section>()));
    }
}
