package com.ixdetec.bqmmsdk.sdk;

import android.text.TextUtils;

import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.bean.ImageRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the known emojis and the records of downloaded emoji pictures.
 */
public class EmojiManager {
    private static final EmojiManager instance = new EmojiManager();
    private final List<ImageRecord> records = new ArrayList<>();
    private final List<Emoji> emojis = new ArrayList<>();

    public static EmojiManager getInstance() {
        return instance;
    }

    public synchronized void addEmoji(Emoji emoji) {
        emojis.add(emoji);
    }

    /** Emojis whose thumbnail or main picture has this url. */
    public synchronized List<Emoji> getEmojisByUrl(String url) {
        List<Emoji> result = new ArrayList<>();
        for (Emoji emoji : emojis) {
            if (TextUtils.equals(url, emoji.getThumbail()) || TextUtils.equals(url, emoji.getMainImage())) {
                result.add(emoji);
            }
        }
        return result;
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
