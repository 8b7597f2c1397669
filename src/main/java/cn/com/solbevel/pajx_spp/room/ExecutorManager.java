/*
 * Lazily creates one shared ExecutorManager whose fixed pool of THREAD_COUNT (3) threads callers
 * reach through getInstance().getExecutor().
 */
package cn.com.solbevel.pajx_spp.room;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorManager {

  public static final int THREAD_COUNT = 3;
  public ExecutorService executor;
  public static ExecutorManager instance;

  public ExecutorManager() {
    // The pool keeps its three threads for this object's lifetime; tasks beyond three wait in its
    // queue.
    executor = Executors.newFixedThreadPool(THREAD_COUNT);
  }

  // 获取实例
  public static ExecutorManager getInstance() {
    if (instance == null) {
      instance = new ExecutorManager();
    }
    return instance;
  }

  // 提供获取 Executor 的方法
  public ExecutorService getExecutor() {
    return executor;
  }
}
