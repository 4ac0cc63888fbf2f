/*
 * Thread subclass whose constructors set priority to NORM_PRIORITY + 5, which equals MAX_PRIORITY
 * (10).
 */
package wang.kaihei.app.reborn.framework;

public class KaiheiThread extends Thread {
    public KaiheiThread() {
        setPriority(Thread.NORM_PRIORITY + 5);
    }

    public KaiheiThread(Runnable runnable) {
        super(runnable);
        setPriority(Thread.NORM_PRIORITY + 5);
    }
}
