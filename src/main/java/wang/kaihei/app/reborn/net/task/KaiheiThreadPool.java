/*
 * Runs background jobs on one shared, lazily created thread pool whose hand-off queue holds
 * nothing, so a submitted task either gets a thread at once or is rejected. Rejected tasks are
 * parked in an unbounded FIFO queue, and one of them is resubmitted each time any task finishes.
 * Alongside execution it keeps a synchronized map from a job key to a one-slot result queue:
 * joinTask creates the entry for jobs that need a synchronous result, getResultQueue looks it up,
 * and finishTask drops it.
 */
package wang.kaihei.app.reborn.net.task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import wang.kaihei.app.reborn.framework.BaseConfig;
import wang.kaihei.app.reborn.net.ResponseData;
import wang.kaihei.app.reborn.util.LogUtil;

public class KaiheiThreadPool extends ThreadPoolExecutor
{
    /**
     * 单例类
     */
    private static volatile KaiheiThreadPool instance;

    /**
     * 所有拒绝执行的任务的队列
     */
    private final BlockingQueue<Runnable> rejectedTask = new LinkedBlockingDeque<Runnable>();

    /**
     * 所有工作中的任务
     */
    private Map<String, ArrayBlockingQueue<ResponseData>> threadQueue = Collections.synchronizedMap(new HashMap<String, ArrayBlockingQueue<ResponseData>>());

    /**
     * 私有构造函数
     * @param corePoolSize corePoolSize
     * @param maximumPoolSize maximumPoolSize
     * @param keepAliveTime keepAliveTime
     * @param unit unit
     * @param workQueue workQueue
     */
    private KaiheiThreadPool(int corePoolSize,
                             int maximumPoolSize,
                             long keepAliveTime,
                             TimeUnit unit,
                             BlockingQueue<Runnable> workQueue)
    {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new ThreadFactory()
        {
            public Thread newThread(Runnable r)
            {
                Thread thread = new Thread(r);
                // Every worker thread runs at the highest Java thread priority.
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            }
        });
        super.setRejectedExecutionHandler(new RejectedExecutionHandler()
        {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor)
            {
                if (!BaseConfig.isProduct())
                {
                    String key;
                    if (r instanceof WorkJob)
                    {
                        key = ((WorkJob) r).key;
                    }
                    else
                    {
                        key = r.toString();
                    }
                    LogUtil.log("ThreadPool_RefusedTask_Insert_" + key);
                }
                // Instead of throwing, the task is kept for afterExecute to resubmit later.
                rejectedTask.offer(r);
            }
        });
    }

    /**
     * 获取实例
     * @return KaiheiThreadPool
     */
    public static KaiheiThreadPool getInstance()
    {
        if (instance == null)
        {
            synchronized (KaiheiThreadPool.class)
            {
                // The second check inside the lock stops two threads that both saw null from
                // building two pools.
                if (instance == null)
                {
                    instance = init();
                }
            }
        }
        return instance;
    }

    /**
     * 通过参数初始化连接池
     */
    private static KaiheiThreadPool init()
    {
        Integer coreThreadNum = Runtime.getRuntime().availableProcessors();
        // Example: on a 4-core device this gives 4 core threads and up to 32 threads, and idle
        // extra threads end after 60 seconds. Because a SynchronousQueue buffers nothing, a 33rd
        // task running at the same time goes to rejectedTask.
        Integer maxThreadNum = coreThreadNum * 8;
        Integer maxLiveTime = 60;
        KaiheiThreadPool kaiheiThreadPool = new KaiheiThreadPool(coreThreadNum, maxThreadNum,
                maxLiveTime, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        return kaiheiThreadPool;
    }

    /**
     * 任务执行完成的回调方法
     */
    @Override
    protected void afterExecute(Runnable r, Throwable t)
    {
        super.afterExecute(r, t);
        // At most one parked task is taken per finished task, oldest first; if the pool is still
        // full, resubmitting sends it through the rejection handler back into the queue.
        Runnable task = rejectedTask.poll();
        if (task != null)
        {
            if (!BaseConfig.isProduct())
            {
                String key;
                if (task instanceof WorkJob)
                {
                    key = ((WorkJob) task).key;
                }
                else
                {
                    key = task.toString();
                }
                LogUtil.log("ThreadPool_RefusedTask_Execute_" + key);
            }
            super.execute(task);
        }
    }

    /**
     * 获取某任务的结果队列
     */
    public ArrayBlockingQueue<ResponseData> getResultQueue(String key)
    {
        return threadQueue.get(key);
    }

    /**
     * 执行完后删除队列
     */
    public void finishTask(String key)
    {
        // Removing a key that is absent does nothing, so repeated calls have no further effect.
        if (threadQueue.containsKey(key))
        {
            threadQueue.remove(key);
        }
    }

    /**
     * 执行任务
     * @param task WorkJob
     */
    public void joinTask(WorkJob task)
    {
        if (task != null)
        {
            if (task.isNeedSync)
            {
                // The queue is created before execution so the entry already exists when the job
                // starts; a second job with the same key replaces the earlier queue.
                threadQueue.put(task.key, new ArrayBlockingQueue<ResponseData>(1));
            }
            super.execute(task);
        }
    }

}
