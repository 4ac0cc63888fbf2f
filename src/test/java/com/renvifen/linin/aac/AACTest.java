package com.renvifen.linin.aac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import wang.kaihei.app.TestSupport;
import wang.kaihei.app.reborn.util.AudioUtils;

@RunWith(RobolectricTestRunner.class)
public class AACTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void recordsAdtsFramesAndReportsTheLevelUntilStopped() throws Exception {
        // a microphone whose every sample byte is 10, and an encoder that turns 8 bytes into 1
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) 10);
                return size;
            }
        });
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(16384, 16384,
                (in, out) -> {
                    byte[] pcm = new byte[in.remaining()];
                    in.get(pcm);
                    out.put(new byte[pcm.length / 8]);
                }));
        List<Double> levels = new CopyOnWriteArrayList<>();
        String[] stopped = new String[1];
        // the storage the recorder writes to, as the voice intro screen has it granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AudioUtils recorder = new AudioUtils();
        recorder.setOnAudioStatusUpdateListener(new AudioUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                levels.add(db);
            }

            @Override
            public void onStop(String audioPath) {
                stopped[0] = audioPath;
            }
        });
        recorder.startRecord();
        assertTrue(TestSupport.runUntil(() -> levels.size() >= 5, 5000));
        recorder.stopRecord();
        assertTrue(TestSupport.runUntil(() -> stopped[0] != null, 5000));
        TestSupport.run(200);

        // 10·log10(10²) = 20 dB, reported ×1.5
        assertEquals(30.0, levels.get(0), 0.01);
        byte[] file = Files.readAllBytes(new File(stopped[0]).toPath());
        assertTrue(stopped[0], stopped[0].endsWith(".aac") && file.length > 7);
        assertEquals((byte) 0xFF, file[0]);
        assertEquals((byte) 0xF1, file[1]);
    }
}
