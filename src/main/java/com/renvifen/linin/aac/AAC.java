/*
 * Records microphone audio at 44100 Hz as 16-bit PCM, encodes each 2048-byte block with
 * VoAACEncoder and appends the result to the file given to the constructor. start sets the flag
 * and runs run on a new thread. stop only clears the flag; the loop on that thread then exits,
 * calls onStop and releases the recorder, encoder and file. Each block also reports a level and
 * the elapsed milliseconds through the listener, and recording stops by itself after 60 seconds.
 */
package com.renvifen.linin.aac;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.sinaapp.bashell.VoAACEncoder;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import wang.kaihei.app.reborn.util.AudioUtils;

public class AAC implements Runnable {
   
    private volatile boolean isStart=false;   //是否开始录制
    private int hAac;
    private FileOutputStream fos;
    private long startTime=0;
    private static int[] sampleRates = {16000, 44100, 22050, 11025, 8000, 4000};
    private AudioRecord recordInstance;
    private VoAACEncoder aacEncoder;
    private int minBufferSize;
    private byte[] tempBuffer;
    private double volume = 0;
    private String filePath;
    AudioUtils.OnAudioStatusUpdateListener recordEventListener;
	public AAC(String FilePath, AudioUtils.OnAudioStatusUpdateListener listener){
        try {
        	this.filePath =FilePath;
            this.recordEventListener =listener;
            // If the file cannot be opened, fos stays null, and run then clears isStart and
            // returns at once.
            this.fos = new FileOutputStream(FilePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
	}

	public AAC sampleRateInHz(int sampleRateInHz) {
		// Writes into the static array, so the change is seen by every AAC instance.
		sampleRates[0] = sampleRateInHz;
		return this;
	}
	
    /**
     * 開始錄製
     */
    public void start(){
        isStart = true;
        Thread audioMonitorThread = new Thread(this);
        audioMonitorThread.start();

    }

    /**
     * 停止錄製
     */
    public void stop(){
        isStart= false;
    }

    /**
     * 是否正在錄音
     */
    public Boolean isRecording(){
        return isStart;
    }

    /**
     * 初始化錄音多媒體類
     */
  
    @Override
    public void run() {        
        if (fos == null) {
            isStart = false;
            return;
        }
        if (this.recordInstance == null) {
            try {
                aacEncoder = new VoAACEncoder();
                //初始化
                aacEncoder.Init(44100, 32000, (short) 1, (short) 1);
             
                minBufferSize = AudioRecord.getMinBufferSize(44100,
                        AudioFormat.CHANNEL_IN_DEFAULT,
                        AudioFormat.ENCODING_PCM_16BIT);
 
                // The recorder buffer is kept at 2048 bytes or more, so one full 2048-byte read
                // fits in it.
                if(minBufferSize<2048)
                    minBufferSize = 2048;               
                tempBuffer = new byte[2048];

                this.recordInstance = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                        AudioFormat.CHANNEL_IN_DEFAULT,
                        AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
                this.recordInstance.startRecording();
               
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        while (isStart) {//循环
            if(startTime==0){  //开始计时
                startTime = System.currentTimeMillis();
            }
            // AudioRecord.read returns 0 or a negative error code when nothing can be read, which
            // ends the loop below.
            int bufferRead = recordInstance.read(tempBuffer, 0, 2048);

            if (bufferRead <= 0){
                //录音结束
                stop();
                break;
            }
           
            if (bufferRead > 0) {
                byte[] ret = aacEncoder.Enc(tempBuffer);
                try {
                    fos.write(ret);
                } catch (IOException e) {
                    e.printStackTrace();
                    stop();
                }
            }
            float voicelevel = 0;
            if (bufferRead > 0) {
                long v = 0;
                // The level is computed over raw signed bytes, not 16-bit samples. If every byte
                // were 10, the mean square is 100 and 10·log10(100) is 20, so after the 1.5 scale
                // the listener gets 30; values are capped at 85.
                for (int i = 0; i < bufferRead; i++) {
                	v += tempBuffer[i] * tempBuffer[i];
    			}
                volume = 10 * Math.log10(v / (double) bufferRead);
                voicelevel = Float.parseFloat("" + volume);                               
            }   
            voicelevel = 1.5f * voicelevel;
           if(voicelevel > 85)
           {
        	   voicelevel = 85;
           }
            recordEventListener.onUpdate(voicelevel,Integer.parseInt(""+(System.currentTimeMillis()-startTime)));
            // Once elapsed milliseconds divided by 1000 reach 60, the flag is cleared and the loop
            // ends after this pass.
            if (Integer.parseInt("" + (System.currentTimeMillis() - startTime))/1000 >= 60) {
    			stop();
    		}
        }
        
          try {
              // onStop is called before the recorder is stopped and released, and the encoder and
              // file are closed after that.
              recordEventListener.onStop(filePath);
              isStart = false;
              recordInstance.stop();
              recordInstance.release();
              recordInstance = null;
          }catch (Exception e){
              e.printStackTrace();
          }
          
          aacEncoder.Uninit();
          try {
              fos.close();
          } catch (IOException e) {
              e.printStackTrace();
        }
    }
}
