package hong.cai.main.lib.base.async;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DataLoadCallBackProxy implements InvocationHandler{

	private static final String TAG = "DataLoadCallBackProxy";
	private Handler mHander;
	private Object mHolder;
	private ConcurrentLinkedQueue<Function> mFunction;
	public DataLoadCallBackProxy(Object obj){
		mHolder = obj;
		mFunction = new ConcurrentLinkedQueue<Function>();
		initHandler();
	}
	
	public static Object newInstance(Object obj){
		if(obj == null)
			return null;
		
		LinkedHashSet<Class<?>> intfs = new LinkedHashSet<Class<?>>(); // a set: Proxy refuses an interface named twice (Robolectric gives every android class one)
		Class<?> tempClazz = obj.getClass();
		do{
			intfs.addAll(Arrays.asList(tempClazz.getInterfaces()));
			tempClazz = tempClazz.getSuperclass();
		}while(tempClazz !=null);
		
		Object tp = Proxy.newProxyInstance(obj.getClass().getClassLoader(), intfs.toArray(new Class[intfs.size()]), new DataLoadCallBackProxy(obj));
		Log.v(TAG, "new proxy ok!");
		return tp;
	}
	
	private void initHandler(){
		mHander = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				try{
					Function fun = mFunction.poll();
					fun.method.invoke(mHolder, fun.args);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
	}
	
	class Function{
		/** 执行的方法*/
		Method method;
		/** 执行方法的参数*/
		Object[] args;
		
		public Function(Method method,Object[] args){
			this.method = method;
			this.args = args;
		}
	}
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		Function fun = new Function(method,args);
		mFunction.add(fun);
		
		Message msg = mHander.obtainMessage();
		msg.sendToTarget();
		return null;
	}

}
