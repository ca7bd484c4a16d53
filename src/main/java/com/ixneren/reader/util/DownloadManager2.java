/*
 * Keeps a persistent list of download items and feeds them, one at a time, to a download loop
 * running on its own thread. Items are stored through a DAO; callers add, enqueue, pause or retry
 * them by id, and those calls update the stored state and put the item on a bounded queue that the
 * loop reads. The loop and this class share the queue, the pending list and currentItem. State
 * changes go as messages to a main-thread Handler. That Handler updates the notification, shows a
 * toast and calls every registered listener.
 */
package com.ixneren.reader.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.blossom.reader.R;
import com.ixneren.reader.ui.DownloadItemListener;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.DownloadingNotification;
import com.ixneren.reader.util.DownloadingConstants.DownloadStatus;
import com.ixneren.reader.util.DownloadingConstants.DownloadTag;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.db.DownloadItemDao;
import com.ixneren.readerapi.db.ReaderDaoSession;
import com.ixneren.readerapi.entity.DownloadItem;
import com.ixneren.readerapi.entity.EarnIntegralDataInfo;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager2 { 
  static final String TAG = DownloadManager2.class.getSimpleName();

  /**
   * Holder idiom: the instance, and with it the download thread, is created on the first
   * getInstance call.
   */
  static class SingletonHolder {
    public static final DownloadManager2 INSTANCE = new DownloadManager2();
  }

  public synchronized static DownloadManager2 getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * Field initializers such as queue and downloadLoop run before this body, so the loop is already
   * built when it is handed to the executor.
   */
  private DownloadManager2() {
    GlobalApp.getInstance();
    dbHelper = GlobalApp.getReaderDatabase(GlobalApp.getInstance());
    handler = new MessageHandler(this);
    notification = new DownloadingNotification();

    listeners = new ArrayList<DownloadItemListener>(2);

    // 独立线程
    ExecutorService threadExecutor =
        Executors.newSingleThreadExecutor(new DownloadThreadFactory(this));

    // The single-thread executor runs downloadLoop on one worker thread for the life of the
    // process, so downloads are processed one at a time.
    threadExecutor.execute(downloadLoop);
  }

  public static final String TEMP_SUFFIX = ".tmp";

  private static final int MSG_UPDATE = 1;
  static final int MSG_INSTALL = 2;
  static final long DELAY_MS = 300l;

  private Runnable downloadLoop = new DownloadTask(this);

  /**
   * Holds at most 20 items. offer returns false instead of blocking when the queue is full, so
   * each caller decides what to do on rejection.
   */
  BlockingQueue<DownloadItem> queue = new ArrayBlockingQueue<DownloadItem>(20);
  /**
   * Guarded by its own monitor in flushPendingList; items here are not yet on the queue.
   */
  List<DownloadItem> pendingList = new ArrayList<DownloadItem>();

  // 当前正在下载的任务
  DownloadItem currentItem;

  /**
   * Fetched lazily from dbHelper by each storage method below.
   */
  private DownloadItemDao dao = null;
  private ReaderDaoSession dbHelper;

  Handler handler;

  // 保存监听
  private List<DownloadItemListener> listeners = null;
  private DownloadingNotification notification;

  /**
   * A listener already registered is not added twice. Every access to the list locks on it,
   * including the iteration in notifyItemChanged.
   */
  public void addListener(DownloadItemListener listener) {
    synchronized (listeners) {
      if (!listeners.contains(listener)) {
        listeners.add(listener);
      }
    }
  }

  public void removeListener(DownloadItemListener listener) {
    synchronized (listeners) {
      if (listeners.contains(listener)) {
        listeners.remove(listener);
      }
    }
  }

  /**
   * Reconciles stored states with the live queue before returning. A queued item shows WAITING and
   * the running item shows DOWNLOADING. A stored WAITING item that is not queued falls back to
   * NONE, and a stored DOWNLOADING item that is not running becomes PAUSED. Finished items pass
   * through unchanged, and an item equal to one already collected is dropped. These corrections
   * are made only on the returned objects and are not written back. If loadAll returns null, null
   * is returned.
   */
  public List<DownloadItem> getAllItems() {
    if (dao == null) {
      dao = dbHelper.getDownloadItemDao();
    }
    List<DownloadItem> items = dao.loadAll();

    List<DownloadItem> tmps;

    if (items != null) {
      tmps = new ArrayList<DownloadItem>();
      for (DownloadItem item : items) {
        if (item.isFinished()) {
          tmps.add(item);
          continue;
        }
        if (!tmps.contains(item)) {
          if (queue.contains(item)) {
            item.setDownloadState(DownloadStatus.WAITING.ordinal());
          } else if (currentItem != null && currentItem.isDownloading()
              && currentItem.getId() == item.getId()) {
            item.setDownloadState(DownloadStatus.DOWNLOADING.ordinal());
          } else if (item.isWaiting()) {
            item.setDownloadState(DownloadStatus.NONE.ordinal());
          } else if (item.isDownloading()) {
            item.setDownloadState(DownloadStatus.PAUSED.ordinal());
          }
          tmps.add(item);
        }
      }

      items.clear();
      items.addAll(tmps);
    }

    return items;
  }

  /**
   * Stamps the update time before the upsert and returns the item's id, or 0 if no DAO could be
   * obtained.
   */
  int saveItem(DownloadItem item) {
    int id = 0;
    if (dao == null) {
      dao = dbHelper.getDownloadItemDao();
    }

    if (dao != null) {
      item.setUpdateTime(System.currentTimeMillis());
      dao.upsertItem(item);
      id = item.getId();
    }
    return id;
  }

  /**
   * Unlike saveItem, this does not stamp the time, so callers set updateTime themselves before
   * calling it.
   */
  private boolean updateItem(DownloadItem item) {
    boolean ret = false;
    if (dao == null) {
      dao = dbHelper.getDownloadItemDao();
    }

    if (dao != null) {
      dao.upsertItem(item);
      ret = true;
    }
    return ret;
  }

  public DownloadItem getItem(int id) {
    if (dao == null) {
      dao = dbHelper.getDownloadItemDao();
    }
    if (dao != null) {
      return dao.findById(id);
    }
    return null;
  }

  private boolean deleteItem(int id) {
    if (dao == null) {
      dao = dbHelper.getDownloadItemDao();
    }
    if (dao != null) {
      return dao.deleteById(id);
    }
    return false;
  }

  /**
   * 
   * @param task 下载任务信息
   * @param tag 根据不同下载任务，区分通知栏显示的文件列表
   */
  public void addTask(EarnIntegralDataInfo task, DownloadTag tag) {
    // A task with an empty download URL is ignored. Otherwise a fresh NONE-state record with zero
    // size and progress is upserted under the task's id, so re-adding the same task overwrites it.
    // For example, id 42 gives the uniquely value "42".
    if (!TextUtils.isEmpty(task.getDownUrl())) {
      DownloadItem item = new DownloadItem();
      item.setDescription(task.getBak());
      item.setDownloaded(0l);
      item.setIconUrl(task.getLogoUrl());

      item.setName(task.getAppName());
      item.setSize(0l);
      item.setDownloadState(DownloadStatus.NONE.ordinal());
      item.setTag(tag.ordinal());
      item.setUrl(task.getDownUrl());
      item.setId(task.getId());
      item.setUniquely("" + item.getId());

      item.setPackageName(task.getPackageName());

      saveItem(item);
    }
  }

  /**
   * 将正在下载或者等待下载的任务加入下载队列
   * 
   * @param id 任务id
   */
  public boolean enqueueTask(int id) {
    // Returns false only when no stored item has this id. It still returns true when the item is
    // already running or queued, or when the full queue rejects it. The UI update is posted only
    // when offer actually accepted the item.
    boolean ret = true;
    DownloadItem item = getItem(id);
    if (item != null) {
      if ((currentItem == null || currentItem.getId() != id) && !queue.contains(item)) {
        // 为避免重复添加，只处理未在下载的
        if (item.getDownloadState() != DownloadStatus.WAITING.ordinal()) {
          item.setDownloadState(DownloadStatus.WAITING.ordinal());
          item.setUpdateTime(System.currentTimeMillis());
          updateItem(item);
        }
        if (queue.offer(item)) {
          postUpdateAtFront(item);
        }
      }
    } else {
      ret = false;
    }

    return ret;
  }

  /**
   * 暂停下载任务
   * 
   * @param id 任务id
   */
  public boolean pauseTask(int id) {
    // Always returns true. The state is also set on currentItem itself, not only on the copy
    // loaded by getItem. The item is then removed from the queue, and the PAUSED state is stored
    // and posted ahead of pending progress updates.
    boolean ret = true;
    DownloadItem item = getItem(id);
    if (item != null) {
      item.setDownloadState(DownloadStatus.PAUSED.ordinal());
      item.setUpdateTime(System.currentTimeMillis());
      if (currentItem != null && item.getId() == currentItem.getId()) {
        currentItem.setDownloadState(DownloadStatus.PAUSED.ordinal());
      }
      if (queue.contains(item)) {
        queue.remove(item);
      }
      updateItem(item);
      postUpdateAtFront(item);
    }
    return ret;
  }

  /**
   * 重试下载任务
   * 
   * @param id 任务id
   */
  public boolean retryTask(int id) {
    // An item already queued is left alone and true is returned. Otherwise the result reflects
    // only the database write. The item is offered to the queue even when that write fails.
    boolean ret = true;
    DownloadItem item = getItem(id);
    if (item != null && !queue.contains(item)) {
      item.setDownloadState(DownloadStatus.WAITING.ordinal());
      item.setUpdateTime(System.currentTimeMillis());
      ret = updateItem(item);
      if (ret) {
        postUpdateAtFront(item);
      }
      queue.offer(item);
    }
    return ret;
  }

  /**
   * 临时任务列表，网络连接前添加的任务，将在网络连接恢复后加入下载队列
   */
  public void flushPendingList() {
    // Each item not already queued is marked WAITING, stored, announced and offered. The whole
    // list is then cleared.
    synchronized (pendingList) {
      LogUtils.log(TAG, "tmp size:" + pendingList.size());
      if (!(pendingList.isEmpty())) {
        for (DownloadItem item : pendingList) {
          if (!queue.contains(item)) {
            item.setDownloadState(DownloadStatus.WAITING.ordinal());
            LogUtils.log(TAG, "connected: " + item.getName());
            updateItem(item);
            postUpdateAtFront(item);
            queue.offer(item);
          }
        }
        pendingList.clear();
      }
    }
  }

  /**
   * 根据下载源,获取文件名称
   * 
   * @param con 网络连接
   */
  String getFileName(HttpURLConnection con) {
    // Example: the header attachment; filename="my%20book.epub" gives "my%20book.epub" after the
    // marker. Stripping the quotes gives my%20book.epub, and URL decoding turns that into my
    // book.epub. Any directory part is then removed.
    String fileName = "";
    if (con != null) {
      String headField = con.getHeaderField("Content-Disposition");
      if (!TextUtils.isEmpty(headField)) {
        int index = headField.indexOf("filename=");
        if (index >= 0) {
          fileName = headField.substring(index + "filename=".length());
        }
        if (fileName.startsWith("\"")) {
          fileName = fileName.substring(1);
        }
        // 去掉文件名末尾的引号
        if (fileName.endsWith("\"")) {
          fileName = fileName.substring(0, fileName.length() - 1);
        }
        try {
          fileName = URLDecoder.decode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
          e1.printStackTrace();
        }
        fileName = stripPathComponents(fileName);
      }
      // Fallback when the header gives nothing usable. For example, the URL file
      // /files/App.APK?x=1 becomes app.apk?x=1 after the last slash and lowercasing, then app.apk
      // once the query is cut. The .apk suffix is added only for that exact content type.
      if (TextUtils.isEmpty(fileName)) {
        fileName =
            con.getURL().getFile().substring(con.getURL().getFile().lastIndexOf("/") + 1)
                .toLowerCase();
        if (fileName.contains("?")) {
          fileName = fileName.substring(0, fileName.lastIndexOf("?"));
        }
        String contentType = con.getContentType();
        if ("application/vnd.android".equals(contentType)) {
          if (!fileName.endsWith(".apk")) {
            fileName = fileName + ".apk";
          }
        }
      }
    }
    // If both sources fail, the current time in milliseconds becomes the name, so an empty name is
    // never returned.
    return TextUtils.isEmpty(fileName) ? String.valueOf(System.currentTimeMillis()) : fileName;
  }

  private String stripPathComponents(String name) {
    // Keeps only the text after the last forward or back slash, so "../x/b.epub" gives "b.epub". A
    // bare "." or ".." becomes empty, which sends getFileName to its fallback.
    int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
    if (slash >= 0) {
      name = name.substring(slash + 1);
    }
    if (".".equals(name) || "..".equals(name)) {
      name = "";
    }
    return name;
  }

  /**
   * 创建下载任务的保存路径，检查目标文件是否存在，若存在在在文件名末尾添加数字
   * 
   * @param fileName 文件名称
   */
  String createSavePath(String fileName) {
    String ret = null;

    // The download directory is created if missing. The plain name is used unless a regular file
    // already holds it.
    File dirFile = new File(ReaderConfig.DOWNLOAD_DIR);
    if (!dirFile.exists() || !dirFile.isDirectory()) {
      dirFile.mkdirs();
    }
    File saveFile = new File(dirFile, fileName);
    boolean renamed = false;
    if (!saveFile.exists() || !saveFile.isFile()) {
      renamed = true;
      ret = saveFile.getAbsolutePath();
    }
    if (!renamed) {
      String name = null;
      String extensionName = null;
      int index = fileName.lastIndexOf(".");
      if (index != -1) {
        name = fileName.substring(0, index);
        extensionName = fileName.substring(index);
      }
      if (name == null) {
        name = "";
      }
      if (extensionName == null) {
        extensionName = "";
      }
      // Otherwise "(n)" is inserted before the last dot, counting from 1 until no path exists. For
      // example, if book.apk and book(1).apk exist, book(2).apk is chosen. A name without a dot
      // gets the suffix at its end, as in notes(1).
      int suffix = 1;
      while (!renamed) {
        saveFile = new File(dirFile, name + "(" + suffix + ")" + extensionName);// 文件重名添加数字
        if (!saveFile.exists() && !saveFile.isFile()) {
          renamed = true;
          ret = saveFile.getPath();
        }
        suffix++;
      }
    }
    return ret;
  }

  /**
   * Jumps ahead of queued progress messages, so a user-triggered state change is shown before
   * older progress updates. arg1 carries the id in case obj is null.
   */
  private void postUpdateAtFront(DownloadItem item) {
    Message msg = Message.obtain();
    msg.what = MSG_UPDATE;
    msg.arg1 = item.getId();
    msg.obj = item;
    handler.sendMessageAtFrontOfQueue(msg);
  }

  void postUpdate(DownloadItem item) {
    Message msg = Message.obtain();
    msg.what = MSG_UPDATE;
    msg.arg1 = item.getId();
    msg.obj = item;
    handler.sendMessage(msg);
  }

  /**
   * Covers 301, 302, 303 and 307.
   */
  final boolean isRedirectCode(int rsponseCode) {
    switch (rsponseCode) {
      case HttpURLConnection.HTTP_MOVED_PERM:
      case HttpURLConnection.HTTP_MOVED_TEMP:
      case HttpURLConnection.HTTP_SEE_OTHER:
      case 307:
        return true;
    }
    return false;
  }

  /**
   * Automatic redirects are disabled, so a 3xx response is returned as is and isRedirectCode can
   * recognise it. Identity encoding keeps the body uncompressed. Connect and read time out after 5
   * and 15 seconds.
   */
  HttpURLConnection openConnection2(String url) throws IOException {
    LogUtils.log(TAG, "download url:" + url);
    // Open connection to URL.
    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();

    // Prepare the connection with headers and timeouts.
    conn.setRequestProperty("User-agent", GlobalApp.getUserAgent());
    conn.addRequestProperty("referer", conn.getURL().getHost());
    conn.setRequestProperty("Accept-Encoding", "identity");
    conn.setInstanceFollowRedirects(false);
    conn.setConnectTimeout(5 * 1000);
    conn.setReadTimeout(15 * 1000);
    return conn;
  }

  /**
   * Bound to the main looper, so notifications, toasts, installs and listener callbacks all run on
   * the UI thread. The manager is held softly; if it has been cleared, messages are dropped.
   */
  static class MessageHandler extends Handler {
    private SoftReference<DownloadManager2> managerRef;

    public MessageHandler(DownloadManager2 manager) {
      super(Looper.getMainLooper());
      managerRef = new SoftReference<DownloadManager2>(manager);
    }

    @Override
    public void handleMessage(Message msg) {
      DownloadManager2 manager = managerRef == null ? null : managerRef.get();
      if (manager != null) {
        switch (msg.what) {
          case MSG_UPDATE:
            DownloadItem item = (DownloadItem) msg.obj;
            if (item == null) {
              item = manager.getItem(msg.arg1);
            }
            manager.notifyItemChanged(item);
            break;
          case MSG_INSTALL:
            if (msg.obj != null && msg.obj instanceof Uri) {
              Uri uri = (Uri) msg.obj;
              AndroidUtils.installApk(GlobalApp.getInstance(), uri);
            }
            break;
        }
      }
    }
  }

  /**
   * Case-insensitive; null or empty names give false.
   */
  boolean isApkFile(String fileName) {
    boolean ret = false;
    if (!TextUtils.isEmpty(fileName)) {
      ret = fileName.toLowerCase().endsWith(".apk");
    }
    return ret;
  }

  /**
   * States are checked in priority order: finished, failed, deleted, paused. Any other state is
   * shown as progress with size and downloaded bytes.
   */
  private void notifyItemChanged(DownloadItem item) {
    if (item.isFinished()) {
      notification.showFinished(item.getName());
      Toast.makeText(GlobalApp.getInstance(),
          GlobalApp.getInstance().getString(R.string.txt_download_finish, item.getName()), Toast.LENGTH_SHORT)
          .show();
    } else if (item.isFailed()) {
      notification.showFailed(item.getName());
      Toast.makeText(GlobalApp.getInstance(),
          GlobalApp.getInstance().getString(R.string.txt_download_fail, item.getName()), Toast.LENGTH_SHORT)
          .show();
    } else if (item.isDeleted()) {
      notification.cancel();
    } else if (item.isPaused()) {
      notification.showPaused(item.getName());
      Toast.makeText(GlobalApp.getInstance(),
          GlobalApp.getInstance().getString(R.string.txt_download_pause, item.getName()), Toast.LENGTH_SHORT)
          .show();
    } else {
      notification.showProgress(item.getName(), item.getSize(), item.getDownloaded());
    }
    // Listeners are called under the list lock, so a listener must not add or remove listeners
    // from inside onDownloadItem while the list is being iterated.
    synchronized (listeners) {
      for (DownloadItemListener listener : listeners) {
        listener.onDownloadItem(item);
      }
    }
  }
}
