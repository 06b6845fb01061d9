/*
 * Contract for sending Runnable tasks to separate default, heavy and download queues, and for
 * releasing them.
 */
package hong.cai.main.lib.base.async;

public interface IRequestManager {
	

	public void addDefaultRequestTast(Runnable requestTask);
	public void addHeavyRequestTast(Runnable requestTask);
	public void addDownLoadRequestTast(Runnable requestTask);
	public void release();
}
