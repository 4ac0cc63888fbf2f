package com.ixdetec.bqmmsdk.sdk;

import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.bean.ImageRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the records of downloaded emoji pictures.
 */
public class EmojiManager {
    private static final EmojiManager instance = new EmojiManager();
    private final List<ImageRecord> records = new ArrayList<>();

    public static EmojiManager getInstance() {
        return instance;
    }

    /**
     * Emojis of installed packages whose thumbnail or main picture has this url; the app installs
     * no emoji packages, so every picture is downloaded.
     */
    public List<Emoji> getEmojisByUrl(String url) {
        return new ArrayList<>();
    }

    public synchronized List<ImageRecord> getAllImageRecords() {
        return new ArrayList<>(records);
    }

    public synchronized List<ImageRecord> getImageRecordsByUrlHash(int urlHash) {
        List<ImageRecord> result = new ArrayList<>();
        for (ImageRecord record : records) {
            if (record.getUrlHash() == urlHash) {
                result.add(record);
            }
        }
        return result;
    }

    /** Adds the record, or keeps it the newest if it is already known. */
    public synchronized void saveImageRecord(ImageRecord record) {
        records.remove(record);
        records.add(record);
    }

    public synchronized void deleteImageRecords(List<ImageRecord> list) {
        records.removeAll(list);
    }
}
