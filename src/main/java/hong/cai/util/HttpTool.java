/*
 * Shared HTTP helpers for the app. Static fields hold device and location details, and
 * updateClientInfo folds them into CLIENT_INFO, which is sent as the clientinfo header. init fills
 * in the device id, the wap flag and the coordinates. The getHttpURLConnection overloads build
 * unconnected POST connections, routed through a fixed HTTP proxy when iswap is set, and getString
 * then sends the body and reads the reply. Images are fetched with GET by getImage, decoded by
 * getBitmap and cached in the app cache directory by getImagePath, keyed by the last path segment
 * of the URL.
 */
package hong.cai.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import hong.cai.app.NetType;
import hong.cai.beans.User;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * http工具类
 */
public class HttpTool {

	// ALIPAY
	public final static String server_url = "https://msp.alipay.com/x.htm";

	public static String VERSION = "1.0.0";
	public static String SOURCE = "hbcp";
	public static String DEVICE_ID = "0000";
	public static String SCREEN = "0000";
	public static String DATE = "20120308";
	/**
	 * Snapshot built by updateClientInfo; later changes to the fields it reads, including those
	 * made by init, reach it only after updateClientInfo runs again.
	 */
	public static  String CLIENT_INFO;
	public static String systemInfo = "android";
	public static final String POST_URL = "http://203.0.113.10/hbcp/";
	/**
	 * Set by init; when true, every connection made here goes through a fixed HTTP proxy instead
	 * of connecting directly.
	 */
	public static boolean iswap = false;
	public static String MODEL = "0000";
	public static String PHONE = "0000";
	public static String LAT = "0000";
	public static String LONG = "0000";
	public static String MAC_IP = "0000";
	public static String USER = "0000";
	static {
		// 获取系统版本号
		systemInfo = systemInfo + Build.VERSION.RELEASE;
		MODEL = Build.MODEL;
		// Runs once at class load, so CLIENT_INFO holds the defaults plus the release and model
		// before any request is built.
		updateClientInfo();

	}

	/**
	 * Rebuilds CLIENT_INFO as key:value pairs joined by '/', starting with systeminfo:android
	 * followed by the release; the mcc, mnc, lac and cellid entries are always the literal 0000.
	 */
	public static void updateClientInfo() {
		StringBuilder builder = new StringBuilder();
		builder.append("systeminfo:").append(systemInfo).append("/lottery:")
				.append(VERSION).append("/source:")
				.append(SOURCE).append("/deviceinfo:").append(MODEL)

				.append("/mcc:").append("0000").append("/mnc:")
				.append("0000").append("/lac:").append("0000")
				.append("/cellid:").append("0000").append("/wlan:")
				.append(MAC_IP)

				.append("/geolat:").append(LAT)
				.append("/geolong:")
				.append(LONG).append("/screen:")
				.append(SCREEN).append("/deviceid:").append(DEVICE_ID)
				.append("/user:").append(USER).append("/phone:").append(PHONE);
		CLIENT_INFO = builder.toString();
	}

	/**
	 * 应用初始化方法
	 * @param app
	 */
	public static void init(Application app) {
		// 获取用于注册的设备标识符（如CPU序列码）
		DEVICE_ID = getCPUSerial();
		// 获取当前的网络接入方式 判断是否是wap
		iswap = new NetType(app).isWap();
		// 地址服务
		Location location = LocationTool.getLocation(app);
		// Without a location fix, LAT and LONG keep their previous values.
		if (location != null) {
			LAT = new Double(location.getLatitude()).toString();
			LONG = new Double(location.getLongitude()).toString();
		}
	}

	/**
	 * 通过HttpURLConnection发送参数并读取返回内容
	 *
	 * @param connection
	 *            HTTP请求
	 * @param parm
	 *            写入请求体的参数
	 * @return 从URL地址获得的信息，如果没有，返回空字符串
	 */
	public static String getString(HttpURLConnection connection, String parm)
			throws SocketTimeoutException, IOException {

		if (connection == null)
			throw new IOException("connection not open");
		StringBuilder result = new StringBuilder();
		BufferedReader reader = null;

		try {
			connection.connect();
			// Writing needs doOutput to be true; a connection from getHttpURLConnection has it,
			// while getOutputStream on one without it throws, which ends up as the generic
			// IOException below.
			DataOutputStream out = new DataOutputStream(
					connection.getOutputStream());
			// writeBytes sends only the low eight bits of each char, so parm must already be plain
			// ASCII, such as a URL-encoded form body.
			out.writeBytes(parm);
			out.flush();
			out.close();

			reader = new BufferedReader(new InputStreamReader(connection
					.getInputStream(), "utf-8"));

			// Lines are joined with their line breaks dropped, so a two-line reply a and b comes
			// back as ab; an empty body gives an empty string.
			for (String line; (line = reader.readLine()) != null;) {
				result.append(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
			// Timeouts keep their type so callers can tell them apart; any other I/O failure is
			// replaced by one generic IOException without the cause.
			if (e instanceof SocketTimeoutException)
				throw e;
			throw new IOException("HTTPTool getString has IOException ");
		} finally {
			if (reader != null)
				reader.close();
			// The connection is disconnected in every case, so each HttpURLConnection serves one
			// request only.
			if (connection != null)
				connection.disconnect();
		}
		return result.toString();
	}

	/**
	 * 重载getString方法 parm默认空
	 *
	 * @param connection
	 * @return
	 */
	public static String getString(HttpURLConnection connection) throws SocketTimeoutException, IOException {
		// Sends an empty body, but the output stream is still opened, so the connection still
		// needs doOutput as above.
		return getString(connection, "");
	}

	/**
	 * 根据URL获得图片的二进制数据
	 *
	 * @param urlpath
	 * @return
	 * @throws Exception
	 */
	public static byte[] getImage(String urlpath) throws Exception {
		URL url = new URL(urlpath);
		HttpURLConnection conn;
		// Same proxy choice as getHttpURLConnection, driven by the iswap flag set in init.
		if (iswap) {
			Proxy proxy;
			proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
					"10.0.0.172", 80));
			conn = (HttpURLConnection) url.openConnection(proxy);
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(6000);
		InputStream inputStream;
		System.out.print(conn.getResponseCode());
		// Only status 200 is read; any other status yields null rather than an exception.
		if (conn.getResponseCode() == 200) {
			inputStream = conn.getInputStream();
			// readStream closes the response stream once it has been fully read.
			byte[] data = readStream(inputStream);
			return data;
		}
		return null;
	}

	/**
	 * 直接根据图片路径返回Bitmap图片
	 *
	 * @param url
	 * @return 返回的图片类型
	 * @throws Exception
	 */
	public static Bitmap getBitmap(String url) throws Exception {
		byte[] b = getImage(url);
		if (b == null)
			return null;
		// decodeByteArray returns null when the bytes are not a decodable image, so null here
		// means either a non-200 reply or bad data.
		Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
		return bitmap;
	}

	/**
	 * 从输入流中获取数据
	 *
	 * @param inStream
	 *            输入流
	 * @return
	 * @throws Exception
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		// Copies the whole stream into memory in 1024-byte chunks, then closes the input stream,
		// so the caller gives up ownership of it.
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * 使用默认客户端信息创建POST连接
	 *
	 * @param urlString
	 * @return
	 * @throws Exception
	 */
	public static HttpURLConnection getHttpURLConnection(String urlString)
			throws Exception {

		// Uses the CLIENT_INFO value current at call time.
		return getHttpURLConnection(urlString, CLIENT_INFO);

	}

	/**
	 * Only configures the connection; nothing is sent until getString calls connect. A malformed
	 * URL is also an IOException and is rethrown with the generic message below.
	 */
	public static HttpURLConnection getHttpURLConnection(String urlString,
			String clientInfo) throws Exception {

		try {
			URL map_url = new URL(urlString);
			HttpURLConnection conn;
			if (iswap) {
				Proxy proxy;
				proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						"10.0.0.172", 80));
				conn = (HttpURLConnection) map_url.openConnection(proxy);
			} else {
				conn = (HttpURLConnection) map_url.openConnection();
			}
			// 连接超时
			conn.setConnectTimeout(20000);
			// 可以写数据
			conn.setDoOutput(true);
			// 可以读数据
			conn.setDoInput(true);
			// 设置传递方式
			conn.setRequestMethod("POST");
			// 使用POST方法不能使用缓存
			conn.setUseCaches(false);
			// 自动执行HTTP重定向
			conn.setInstanceFollowRedirects(true);
			// Content-Type
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("clientinfo", clientInfo);
			return conn;
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException("getHttpURLConnection has IOException");
		}

	}

	/**
	 * 带用户的验证
	 *
	 * @param urlString
	 * @param user
	 * @return
	 * @throws Exception
	 */
	public static HttpURLConnection getHttpURLConnection(String urlString,
			User user) throws Exception {

		return getHttpURLConnection(urlString, user, CLIENT_INFO);

	}

	/**
	 * 带用户的验证
	 *
	 * @param urlString
	 *            请求的URL地址
	 * @param user
	 *            用户信息，方便服务器验证和处理
	 * @param clientInfo
	 *            客户端信息，方便服务器记录和处理
	 * @return 用于进行POST请求的HTTP连接
	 * @throws Exception
	 */
	public static HttpURLConnection getHttpURLConnection(String urlString,
			User user, String clientInfo) throws Exception {
		// The Authorization header is added on top of the standard POST setup, so the clientinfo
		// header and timeout match the two-argument overload.
		HttpURLConnection conn = getHttpURLConnection(urlString, clientInfo);

		// 生成Base64编码的认证字符串 [用户名 密码]
		String str64 = user.getName() + " " + user.getPwd();
		// The credential is the user name and password joined by one space, e.g. name a and
		// password b give a b before encoding.
		String passwordEncry = Base64Coder.encodeString(str64);
		// Authorization
		conn.setRequestProperty("Authorization", "Hbcp " + passwordEncry);

		return conn;

	}

	private static String TAG = "HTTPTOOL";

	/**
	 *
	 * 获取图片的缓存路径
	 *
	 * @param ctx
	 * @param imgUrl
	 * @return
	 *
	 */
	public static String getImagePath(Context ctx, String imgUrl) {
		// A null URL yields an empty path and no download.
		if (imgUrl == null) {
			return "";
		}
		String fileName = "";
		if (imgUrl != null && (imgUrl.length() != 0)) {
			// The cache file is named after the text following the last '/', e.g. img/a/b.png
			// gives b.png. A URL without '/' is used whole, and URLs ending in the same name share
			// one file.
			fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
		}

		String imagePath = ctx.getCacheDir() + "/" + fileName;
		Log.i(TAG, "imagePath = " + imagePath);

		// With an empty URL the name is empty, so file is the cache directory itself, which
		// exists, and the method returns the directory path plus '/'.
		File file = new File(ctx.getCacheDir(), fileName);

		if (!file.exists()) {
			Log.i(TAG, "file 不存在 ");
			// 如果文件不存在就进行下载
			try {
				Bitmap bitmap = HttpTool.getBitmap(imgUrl);
				// A non-200 reply returns the path of a file that was never created, so callers
				// must check that it exists.
				if (bitmap == null)
					return imagePath;
				FileOutputStream fos = new FileOutputStream(file);
				try {
					// Saved as JPEG at quality 100 whatever the source format, so transparency is
					// lost in the cached copy.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} finally {
					fos.close();
				}
				imagePath = file.getAbsolutePath();
				Log.i(TAG, "imagePath : file.getAbsolutePath() = " + imagePath);
			} catch (Exception e) {
				// Network or write errors are only logged; the returned path may then point to no
				// file.
				Log.e(TAG, e.toString()); // 网络错误
			}
		}

		return imagePath;
	}

	/**
	 *
	 * 删除图片
	 *
	 * @param ctx
	 * @param imgUrl
	 *
	 */
	public static void deleteImg(Context ctx, String imgUrl) {
		// Derives the file name exactly as getImagePath does, so it removes the file that call
		// cached for the same URL.
		if (imgUrl != null) {
			String fileName = "";
			if (imgUrl != null && (imgUrl.length() != 0)) {
				fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
			}

			String imagePath = ctx.getCacheDir() + "/" + fileName;
			Log.i(TAG, "imagePath = " + imagePath);

			File file = new File(ctx.getCacheDir(), fileName);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 *
	 * 获取CPU ID
	 *
	 * @return
	 */
	public static String getCPUSerial() {
		// Sixteen zeros are returned when no Serial line is found or reading fails.
		String str = "", strCPU = "", cpuAddress = "0000000000000000";

		Process pp = null;
		try {
			// 读取CPU信息
			pp = Runtime.getRuntime()
					.exec("cat /proc/cpuinfo");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			// 查找CPU序列号
			for (int i = 1; i < 100; i++) {
				str = input.readLine();
				if (str == null) {
					break;
				}

				if (str.indexOf("Serial") > -1) {
					// 查找到序列号所在行
					strCPU = str.substring(str.indexOf(":") + 1, str.length());
					// 提取序列号
					cpuAddress = strCPU.trim();
					// 去空格
					break;
				}
			}
			input.close();
		} catch (IOException ex) {
			// 保留默认值
			ex.printStackTrace();
		} finally {
			// Destroying the process releases it even when reading stopped early.
			if (pp != null)
				pp.destroy();
		}
		Log.i(TAG, "CPU ID = " + cpuAddress);
		return cpuAddress;
	}
}
