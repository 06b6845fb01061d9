/*
 * Fetches news records from the server, turns each comma-separated record into a News object and
 * stores it in the given NewsDB. The first constructor fetches a batch for a type and id and keeps
 * it for getNews. The no-argument constructor serves getNew, which fetches type 1 records after
 * maxId and returns only the first.
 */
package hong.cai.reader;

import android.util.Log;

import hong.cai.beans.News;
import hong.cai.data.NewsDB;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class Sendpublist{
	private List<News> news;
	public Sendpublist(NewsDB db,int type,int id)throws Exception{
		String urlString ="http://203.0.113.10/hbcp/sendpublist.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		String parm = "type="+type+"&id="+id;
		String result = HttpTool.getString(connection, parm);
		int eCode=ResultTool.getCode(result);
		news = new ArrayList<News>();
		// On a nonzero code the list stays empty rather than null.
		if(eCode==0){
			ArrayList<String> contents =ResultTool.getContent(result);
			Log.i("SYN_News——SIZE", contents.size()+"");
			for(int i=0;i<contents.size();i++){
				// Records are split on every comma, and fields 0 to 6 map in order to id, type,
				// title, introduction, content, time and url.
				String[] content=contents.get(i).split(",");
				News data=new News();
				data.setId(Integer.parseInt(content[0].trim()));
				data.setType(Integer.parseInt(content[1].trim()));
				data.setTitle(content[2].trim());
				data.setIntroduction(content[3].trim());
				data.setContent(content[4].trim());
				data.setTime(content[5].trim());
				data.setUrl(content[6].trim());
				
				db.insert(data);
				news.add(data);
			}
		}
	}
	public List<News> getNews(){
		return news;
	}
	
	/**
	 * Leaves news null, so getNews on an instance built this way returns null.
	 */
	public Sendpublist(){}
	public News getNew(NewsDB db,int maxId)throws Exception{
		News data=null;
		String urlString ="http://203.0.113.10/hbcp/sendpublist.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		String parm = "type=1&id="+maxId;
		String result = HttpTool.getString(connection, parm);
		int eCode=ResultTool.getCode(result);
		if(eCode==0){
			ArrayList<String> contents =ResultTool.getContent(result);
			for(int i=0;i<contents.size();i++){
				String[] content=contents.get(i).split(",");
				News item=new News();
				// Every record is inserted into db, but only the first is returned; with no
				// records, or with a nonzero code, the result is null.
				if(i==0){
					data=item;
				}
				item.setId(Integer.parseInt(content[0].trim()));
				item.setType(Integer.parseInt(content[1].trim()));
				item.setTitle(content[2].trim());
				item.setIntroduction(content[3].trim());
				item.setContent(content[4].trim());
				item.setTime(content[5].trim());
				item.setUrl(content[6].trim());
				
				db.insert(item);
			}
			return data;
		}
		return data;
	}

}
