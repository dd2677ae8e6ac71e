// Part of the Aria stand-in (see com/arialyy/aria/core/Aria.java).
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads over HTTP on background threads into the tasks' file paths, and keeps each task's
 * entity, one per key tag, for the life of the process. A stopped task resumes where its file ends
 * (a range request). Task events go on the main thread to each registered object, through the
 * "$$DownloadListenerProxy" class named after the object's class.
 */
public class DownloadReceiver {
    private static final int FAIL = 0, COMPLETE = 1, STOP = 2, WAIT = 3, RUNNING = 4, PRE = 5, POST_PRE = 6, CANCEL = 7;
    private static final long RUNNING_EVENT_MS = 100;

    /**
     * In this stub, task records live only in this static map for the life of the process. Aria
     * instead keeps them in its database, so a task can still be found after a restart.
     */
    private static final Map<Long, DownloadEntity> ENTITIES = new ConcurrentSkipListMap<>();
    private static final List<AptNormalTaskListener<DownloadTask>> LISTENERS = new CopyOnWriteArrayList<>();
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static long nextId = 1;

    private final Object obj;
    private String url;
    private String keyTag;
    private String filePath;
    private DownloadEntity entity;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    /**
     * Sends task events to obj, until it is destroyed where it has a lifecycle.
     */
    @SuppressWarnings("unchecked")
    public void register() {
        AptNormalTaskListener<DownloadTask> proxy;
        try {
            proxy = (AptNormalTaskListener<DownloadTask>) Class.forName(obj.getClass().getName() + "$$DownloadListenerProxy")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        proxy.setListener(obj);
        LISTENERS.add(proxy);
        if (obj instanceof LifecycleOwner) {
            ((LifecycleOwner) obj).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    LISTENERS.remove(proxy);
                }
            });
        }
    }

    /**
     * The task with this key tag, or null.
     */
    public DownloadEntity getFirstDownloadEntityByKeyTag(String keyTag) {
        for (DownloadEntity entity : ENTITIES.values()) {
            if (entity.getKeyTag().equals(keyTag)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * A new task: setFilePath, then create.
     */
    public DownloadReceiver load(String url, String keyTag) {
        this.url = url;
        this.keyTag = keyTag;
        return this;
    }

    public DownloadReceiver setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public long create() {
        synchronized (ENTITIES) {
            entity = new DownloadEntity(nextId++, url, keyTag, filePath);
        }
        DownloadEntity task = entity;
        task.setState(WAIT);
        ENTITIES.values().removeIf(old -> old.getKeyTag().equals(keyTag));
        ENTITIES.put(task.getId(), task);
        WORKERS.execute(() -> transfer(task, 0, false));
        return task.getId();
    }

    /**
     * A task by id, for getEntity (null once it is cancelled), stop, resume and cancel.
     */
    public DownloadReceiver load(long taskId) {
        entity = ENTITIES.get(taskId);
        return this;
    }

    public DownloadEntity getEntity() {
        return entity;
    }

    public void stop() {
        if (entity == null) {
            return;
        }
        synchronized (entity) {
            if (entity.getState() < WAIT || entity.getState() > POST_PRE) {
                return;
            }
            entity.run++;
            entity.setState(STOP);
        }
        dispatch(entity, (listener, task) -> listener.onTaskStop(task));
    }

    public void resume() {
        if (entity == null) {
            return;
        }
        DownloadEntity task = entity;
        int run;
        synchronized (task) {
            if (task.getState() != STOP) {
                return;
            }
            run = ++task.run;
            task.setState(WAIT);
        }
        WORKERS.execute(() -> transfer(task, run, true));
    }

    public void cancel(boolean removeFile) {
        // This stub sends no cancel event to listeners, unlike Aria, which tells registered
        // objects when a task is cancelled.
        ENTITIES.remove(entity.getId());
        synchronized (entity) {
            entity.run++;
            entity.setState(CANCEL);
        }
        if (removeFile) {
            new File(entity.getFilePath()).delete();
        }
    }

    /**
     * Each stop, resume and cancel changes the entity's run under its lock; a transfer whose run
     * has passed changes nothing more, not even its file.
     */
    private static void transfer(DownloadEntity entity, int run, boolean resume) {
        if (!moveTo(entity, run, PRE)) {
            return;
        }
        dispatch(entity, resume ? (listener, task) -> listener.onTaskResume(task) : (listener, task) -> listener.onPre(task));
        File file = new File(entity.getFilePath());
        long done = resume ? file.length() : 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(entity.url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + entity.url);
            }
            long length = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            long lastEvent = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = startRunning(entity, run, file, done, length)) {
                if (out == null) {
                    return;
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    synchronized (entity) {
                        if (entity.run != run) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        entity.currentProgress += n;
                    }
                    if (System.currentTimeMillis() - lastEvent >= RUNNING_EVENT_MS) {
                        lastEvent = System.currentTimeMillis();
                        dispatch(entity, (listener, task) -> listener.onTaskRunning(task));
                    }
                }
            }
            synchronized (entity) {
                if (entity.run != run) {
                    return;
                }
                entity.fileSize = entity.currentProgress;
                entity.setState(COMPLETE);
            }
            dispatch(entity, (listener, task) -> listener.onTaskComplete(task));
        } catch (IOException e) {
            if (moveTo(entity, run, FAIL)) {
                dispatch(entity, (listener, task) -> listener.onTaskFail(task, e));
            }
        }
    }

    /**
     * Marks the task running and opens its file (appending after done); null where the run has
     * passed.
     */
    private static OutputStream startRunning(DownloadEntity entity, int run, File file, long done, long length)
            throws IOException {
        synchronized (entity) {
            if (entity.run != run) {
                return null;
            }
            entity.fileSize = length < 0 ? -1 : done + length;
            entity.currentProgress = done;
            // In this stub, moving to running posts no start event, unlike Aria, which sends one
            // when the transfer begins. Here the first event after pre is onTaskRunning.
            entity.setState(RUNNING);
            return new FileOutputStream(file, done > 0);
        }
    }

    private static boolean moveTo(DownloadEntity entity, int run, int state) {
        synchronized (entity) {
            if (entity.run != run) {
                return false;
            }
            entity.setState(state);
            return true;
        }
    }

    private static void dispatch(DownloadEntity entity, Event event) {
        DownloadTask task = new DownloadTask(entity);
        MAIN.post(() -> {
            for (AptNormalTaskListener<DownloadTask> listener : LISTENERS) {
                event.deliver(listener, task);
            }
        });
    }

    private interface Event {
        void deliver(AptNormalTaskListener<DownloadTask> listener, DownloadTask task);
    }
}
