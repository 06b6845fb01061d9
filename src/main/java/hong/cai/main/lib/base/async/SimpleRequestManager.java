/*
 * Runs tasks on three executors. The light and heavy pools each have a fixed size of three threads
 * per available processor, so four processors give twelve threads each. Downloads use an unbounded
 * cached pool. Each add method rebuilds its pool if stopAllThread shut it down, then submits the
 * task.
 */
package hong.cai.main.lib.base.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SimpleRequestManager implements IRequestManager{
	
	
	/**
	 * Threads per processor; the size of each fixed pool is this value times cpuNums.
	 */
	private static final int TASK_POOL_LIGHT_SIZE = 1 * 3;
	private static final int TASK_POOL_HEAVY_SIZE = 1 * 3;
	
	private ExecutorService mExecutorServiceLight;
	private ExecutorService mExecutorServiceHeavy;
	private ExecutorService mExecutorServiceDownLoad;
	/**
	 * Replaced by the real processor count in initData before any pool is built.
	 */
	int cpuNums = 1;
	public SimpleRequestManager(){
		initData();
	}
	
	private void initData() {
		
		cpuNums = Runtime.getRuntime().availableProcessors();
		mExecutorServiceLight = Executors.newFixedThreadPool(cpuNums * TASK_POOL_LIGHT_SIZE);
		mExecutorServiceHeavy = Executors.newFixedThreadPool(cpuNums * TASK_POOL_HEAVY_SIZE);
		mExecutorServiceDownLoad = Executors.newCachedThreadPool();
	}

	@Override
	public void addDefaultRequestTast(Runnable requestTask) {
		// Rebuilding a pool that was shut down lets the manager accept work after stopAllThread.
		// submit keeps a task's exception in its Future, which is not read here.
		if(mExecutorServiceLight!=null&&mExecutorServiceLight.isShutdown())
			mExecutorServiceLight=Executors.newFixedThreadPool(cpuNums * TASK_POOL_LIGHT_SIZE);
		mExecutorServiceLight.submit(requestTask);
	}

	@Override
	public void addHeavyRequestTast(Runnable requestTask) {
		if(mExecutorServiceHeavy!=null&&mExecutorServiceHeavy.isShutdown())
			mExecutorServiceHeavy=Executors.newFixedThreadPool(cpuNums * TASK_POOL_HEAVY_SIZE);
		mExecutorServiceHeavy.submit(requestTask);
	}

	@Override
	public void addDownLoadRequestTast(Runnable requestTask) {
		if(mExecutorServiceDownLoad!=null&&mExecutorServiceDownLoad.isShutdown())
			mExecutorServiceDownLoad=Executors.newCachedThreadPool();
		mExecutorServiceDownLoad.submit(requestTask);
	}

	@Override
	public void release() {
		
	}
	
	/**
	 * shutdownNow interrupts running tasks and drops queued tasks in all three pools.
	 */
	public void stopAllThread()
	{
		if(mExecutorServiceLight!=null)
		mExecutorServiceLight.shutdownNow();
		if(mExecutorServiceHeavy!=null)
		mExecutorServiceHeavy.shutdownNow();
		if(mExecutorServiceDownLoad!=null)
		mExecutorServiceDownLoad.shutdownNow();
	}
}
