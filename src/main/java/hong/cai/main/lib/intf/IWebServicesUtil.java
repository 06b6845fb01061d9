/*
 * Interface for queuing and stopping network tasks, with a lazily created singleton
 * implementation, stub. The stub hands each task to one shared SimpleRequestManager according to
 * the task's type.
 */
package hong.cai.main.lib.intf;

import hong.cai.main.lib.base.async.HCRunnable;
import hong.cai.main.lib.base.async.SimpleRequestManager;

/**
 * 网络请求任务的执行者
 */
public interface IWebServicesUtil {

	/** 按任务的type放入对应的线程池 */
	public void addRequestTast(HCRunnable task);

	/** 停止所有任务 */
	public void stopAllRequestTast();

	public static class stub implements IWebServicesUtil {

		private static stub mInstance;

		private SimpleRequestManager mManager = new SimpleRequestManager();

		private stub() {
		}

		/**
		 * Synchronized, so two threads asking at the same time cannot create two instances, each
		 * with its own manager and pools.
		 */
		public static synchronized IWebServicesUtil getInstance() {
			if (mInstance == null)
				mInstance = new stub();
			return mInstance;
		}

		@Override
		public void addRequestTast(HCRunnable task) {
			// TYPE_HEAVY and TYPE_DOWNLOAD get their own pools; any other type value, including
			// TYPE_DEFAULT, lands in the default pool.
			switch (task.type) {
			case HCRunnable.TYPE_HEAVY:
				mManager.addHeavyRequestTast(task);
				break;
			case HCRunnable.TYPE_DOWNLOAD:
				mManager.addDownLoadRequestTast(task);
				break;
			default:
				mManager.addDefaultRequestTast(task);
				break;
			}
		}

		@Override
		public void stopAllRequestTast() {
			mManager.stopAllThread();
		}
	}
}
