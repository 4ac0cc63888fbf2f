package com.sinaapp.bashell;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Stand-in for the VisualOn AAC encoder binding: encodes 16-bit PCM to AAC-LC with the platform's
 * MediaCodec encoder, each frame with an ADTS header when asked. Enc returns the frames ready so
 * far (empty when the platform has no encoder).
 */
public class VoAACEncoder {

    private static final String MIME = "audio/mp4a-latm";
    private static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    private MediaCodec codec;
    private int sampleRate;
    private int channels;
    private boolean adts;
    private long samples;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    /** Returns 0 on success, -1 when no encoder can be set up. */
    public int Init(int sampleRate, int bitRate, short channels, short adtsUsed) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.adts = adtsUsed == 1;
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MIME, sampleRate, channels);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return 0;
        } catch (Exception e) {
            codec = null;
            return -1;
        }
    }

    /**
     * Unlike the native encoder, MediaCodec gives back frames only once they are ready, so a call
     * can return fewer frames than its input or none at all; Uninit does not drain the codec, so
     * frames still inside it are lost.
     */
    public byte[] Enc(byte[] pcm) {
        if (codec == null || pcm == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            int in = codec.dequeueInputBuffer(10000);
            if (in >= 0) {
                ByteBuffer buf = codec.getInputBuffer(in);
                buf.clear();
                int n = Math.min(pcm.length, buf.remaining());
                buf.put(pcm, 0, n);
                codec.queueInputBuffer(in, 0, n, samples * 1000000L / sampleRate, 0);
                samples += n / (2 * channels);
            }
            for (int o; (o = codec.dequeueOutputBuffer(info, 0)) >= 0; ) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    ByteBuffer buf = codec.getOutputBuffer(o);
                    byte[] frame = new byte[info.size];
                    buf.position(info.offset);
                    buf.get(frame);
                    if (adts) {
                        out.write(header(frame.length + 7));
                    }
                    out.write(frame);
                }
                codec.releaseOutputBuffer(o, false);
            }
        } catch (Exception e) {
            return out.toByteArray();
        }
        return out.toByteArray();
    }

    public void Uninit() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (RuntimeException ignored) {
            }
            codec.release();
            codec = null;
        }
    }

    private byte[] header(int length) {
        int rate = 4;
        for (int i = 0; i < RATES.length; i++) {
            if (RATES[i] == sampleRate) {
                rate = i;
            }
        }
        int profile = 2;
        return new byte[]{
                (byte) 0xFF,
                (byte) 0xF1,
                (byte) (((profile - 1) << 6) + (rate << 2) + (channels >> 2)),
                (byte) (((channels & 3) << 6) + (length >> 11)),
                (byte) ((length & 0x7FF) >> 3),
                (byte) (((length & 7) << 5) + 0x1F),
                (byte) 0xFC};
    }
}
