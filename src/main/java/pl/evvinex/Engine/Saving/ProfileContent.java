/*
 * Builds profile text that always starts with HEADER, one entry per line joined by CRLF, so
 * Profile.load accepts it.
 */
package pl.evvinex.Engine.Saving;

public class ProfileContent {

	public static final String HEADER = "EVVINEX EASY CRYPTO #2017";
	
	public String string;
	boolean first = true;
	
	public ProfileContent(){
		string = "";
		addText(HEADER);
	}
	
	/**
	 * The flag keeps a separator from being added before the first entry.
	 */
	public void addText(String n){
		if(first)first = false;
		else string+="\r\n";
		string+=n;
	}
	
}
