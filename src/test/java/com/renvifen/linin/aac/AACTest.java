/*
 * Records through AudioUtils from a shadowed microphone and AAC encoder. The listener collects
 * level updates until onStop reports the output path. The test then checks the first reported
 * level and that the written file is non-trivial and begins with an ADTS header.
 */
package com.renvifen.linin.aac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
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
        // Installs a microphone whose sample bytes are all 10 and an encoder that shrinks its
        // input eightfold. tearDown clears both so they do not leak into other tests.
        TestSupport.microphone();
        List<Double> levels = new CopyOnWriteArrayList<>();
        String[] stopped = new String[1];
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
        // Five updates show that the record loop is running. The 5000 ms limit makes runUntil
        // return false and the assert fail, rather than the test hanging.
        assertTrue(TestSupport.runUntil(() -> levels.size() >= 5, 5000));
        recorder.stopRecord();
        assertTrue(TestSupport.runUntil(() -> stopped[0] != null, 5000));
        // Runs the main looper another 200 ms after onStop before the file is read.
        TestSupport.run(200);

        // 10·log10(10²) = 20 dB, reported ×1.5
        assertEquals(30.0, levels.get(0), 0.01);
        byte[] file = Files.readAllBytes(new File(stopped[0]).toPath());
        // Passing the path as the message names the file when this fails. More than 7 bytes means
        // data follows the 7-byte ADTS header.
        assertTrue(stopped[0], stopped[0].endsWith(".aac") && file.length > 7);
        // 0xFF, then 0xF1 with its top four bits set, form the 12-bit ADTS sync word. The low bit
        // of 0xF1 marks no CRC, which gives the 7-byte header.
        assertEquals((byte) 0xFF, file[0]);
        assertEquals((byte) 0xF1, file[1]);
    }
}
