/*
 * Gson wrapper filling a list of MySchemeList entries from the myScheme key.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyScheme {
	
	@SerializedName("myScheme")
	public ArrayList<MySchemeList> myScheme;

}
