package wang.kaihei.app.reborn.net.task;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

import wang.kaihei.app.reborn.net.ResponseData;

/**
 * 线程池里执行的任务。构造时即生成唯一 key；isNeedSync 的任务由 KaiheiThreadPool 在执行前
 * 按 key 登记结果队列，execute 结束时用 finish 把结果放进该队列。
 */
public abstract class WorkJob implements Runnable {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    public String key;
    public boolean isNeedSync = false;
    /** 等待结果的秒数 */
    public Integer timeOut = 60;

    public WorkJob() {
        generateKey();
        // Same-millisecond jobs would otherwise share a key and each other's result queue.
        key = (key == null ? "" : key) + "#" + SEQUENCE.incrementAndGet();
    }

    public abstract void generateKey();

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }

    /**
     * 结果放入本任务的结果队列；队列已被移除(超时或取消)时丢弃
     */
    protected void finish(ResponseData responseData) {
        ArrayBlockingQueue<ResponseData> queue = KaiheiThreadPool.getInstance().getResultQueue(key);
        if (queue != null) {
            queue.offer(responseData);
        }
    }
}
