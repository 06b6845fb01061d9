/*
 * Fetches the startup record once and splits it into lottery entries and version information for
 * the getters. The third field of the first bracketed header gives num, which the getters treat as
 * one or two lottery entries. Every content except the last is copied into result: lottery data
 * first, then the version record at index 1 or 2.
 */
package hong.cai.reader;

import hong.cai.beans.LottreyData;
import hong.cai.util.HttpTool;
import hong.cai.util.ResultTool;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class StartSys implements Reader {
	private List<LottreyData> datas;
	/**
	 * Stays 1 unless a code-0 reply sets it, so the version getters read result[1] by default.
	 */
	private int num=1;
	private String[] result;
	private int eCode;
	public StartSys()throws Exception{
		String urlString ="http://203.0.113.10/hbcp/startsys.do";
		HttpURLConnection connection = HttpTool.getHttpURLConnection(urlString);
		String res= HttpTool.getString(connection);
		result =new String[3];
		eCode=ResultTool.getCode(res);
		if(eCode==0){
			String middleString;
			ArrayList<String> contents =ResultTool.getContent(res);
			if(contents.size()==0){
				// With no contents the whole first bracket is the header; otherwise the header
				// runs from the first '[' to the next '['. For example, "[0,x,2[..." gives
				// "0,x,2", so num becomes 2.
				middleString=res.substring(res.indexOf("[")+1, res.indexOf("]"));
			}else{
				middleString=res.substring(res.indexOf("[")+1, res.indexOf("[",res.indexOf("[")+1));
			}
			num=Integer.parseInt(middleString.split(",")[2].trim());
			// Stops one short of the end, so the last content is never copied.
			for(int i=0;i<contents.size()-1;i++){
				result[i]=contents.get(i);
			}
			
		}
	}
	public List<LottreyData> getLotteryList(){
		
		datas = new ArrayList<LottreyData>();
		LottreyData data=new LottreyData();
		// Each lottery entry has seven comma fields; bonus and bonus pool are parsed as long, so a
		// non-numeric value throws NumberFormatException.
		String[] content=result[0].split(",");
		data.setLoNo(content[0].trim());
		data.setLoName(content[1].trim());
		data.setQiHao(content[2].trim());
		data.setDate(content[3].trim());
		data.setTime(content[4].trim());
		data.setBonus(Long.parseLong(content[5].trim()));
		data.setBonusPool(Long.parseLong(content[6].trim()));
		datas.add(data);
		if(num==2){
			LottreyData	 data1=new LottreyData();
			content=result[1].split(",");
			data1.setLoNo(content[0].trim());
			data1.setLoName(content[1].trim());
			data1.setQiHao(content[2].trim());
			data1.setDate(content[3].trim());
			data1.setTime(content[4].trim());
			data1.setBonus(Long.parseLong(content[5].trim()));
			data1.setBonusPool(Long.parseLong(content[6].trim()));
			datas.add(data1);
		}
	    return datas;	
	}
	@Override
	public int geteCode() {
		return eCode;
	}

	@Override
	public String geteString() {
		return null;
	}
	public String getUpdateUrl(){
		String[] resStrings=result[1].split(",");
		if(num==2){
			resStrings=result[2].split(",");
		}
		return resStrings[3];
	}
	public String getVersionName(){
		String[] resStrings=result[1].split(",");
		if(num==2){
			resStrings=result[2].split(",");
		}
		return resStrings[2];
	}
	public String getDetail(){
		String[] resStrings=result[1].split(",");
		if(num==2){
			resStrings=result[2].split(",");
		}
		return resStrings[4];
	}
	public boolean hasNewVer(){
		boolean hasNew=true;
		String[] resStrings=result[1].split(",");
		if(num==2){
			resStrings=result[2].split(",");
		}
		// A version record with no comma means there is no newer version.
		if(resStrings.length==1){
			hasNew=false;
		}
		return hasNew;
	}
}
