/*
 * Mutable holder for one news item: numeric id and type, type name, amount, the text fields title,
 * content and introduction, time, link, a pv counter and an optional decoded image. Every field is
 * set through a setter. typeName and amount have no getter here, so they go in but cannot be read
 * back through this class.
 */
package hong.cai.beans;

import android.graphics.Bitmap;

/**
 * 一条资讯（旧接口和本地缓存 NewsDB 用）。pv 大于 0 表示已读。
 */
public class News {

	private int id;
	private int type;
	private String typeName;
	private int amount;
	private String title;
	private String content;
	private String introduction;
	private String time;
	private String url;
	private int pv;
	/**
	 * Decoded image kept with the item, null until a caller sets it; it keeps the image's memory
	 * alive for as long as this object is reachable.
	 */
	private Bitmap bitmap;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPv() {
		return pv;
	}

	public void setPv(int pv) {
		this.pv = pv;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

}
