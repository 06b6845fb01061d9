/*
 * Builds and sends one form-encoded POST. Parameters come either from a key/value map kept in
 * insertion order or from one arbitrary object; when the object is set, it takes precedence and
 * the map is ignored. execute serializes the current parameters on every call. MD5EnCode is an
 * independent static digest helper.
 */
package hong.cai.main.lib.base.webservices;

import com.google.gson.Gson;

import hong.cai.util.HttpTool;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.LinkedHashMap;

/**
 * 一次服务器请求：POST到HttpTool.POST_URL，请求体为 action=<动作码>&params=<参数的JSON，UTF-8 URL编码>
 */
public class HCHttpRequestClient {

	private String mAction;
	/**
	 * Keeps keys in insertion order, so the JSON lists them in the order they were added; a
	 * repeated key replaces the value but keeps its first position.
	 */
	private LinkedHashMap<String, String> mParams = new LinkedHashMap<String, String>();
	private Object mParamObject;

	public HCHttpRequestClient(String action) {
		mAction = action;
	}

	public void addParam(String key, String value) {
		mParams.put(key, value);
	}

	public void setParams(LinkedHashMap<String, String> params) {
		// Replaces the map with the caller's own instance rather than a copy, so later changes to
		// that map show up in the request.
		mParams = params;
	}

	/** 整个对象按Gson转成参数 */
	public void setParams(Object params) {
		mParamObject = params;
	}

	/**
	 * 发送请求并返回服务器的回复文本
	 */
	public String execute() throws Exception {
		// Gson不输出null值
		String json = new Gson().toJson(mParamObject != null ? mParamObject : mParams);
		// mAction is appended without encoding, so it must not contain & or = characters.
		String body = "action=" + mAction + "&params=" + URLEncoder.encode(json, "UTF-8");
		return HttpTool.getString(HttpTool.getHttpURLConnection(HttpTool.POST_URL), body);
	}

	/**
	 * UTF-8字节的MD5，32位小写十六进制
	 */
	public static String MD5EnCode(String plain) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"));
			// BigInteger with signum 1 reads the digest as positive, and %032x pads with leading
			// zeros, so a digest starting with byte 0x0a still gives 32 characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
