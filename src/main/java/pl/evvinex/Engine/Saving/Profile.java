/*
 * Reads and writes one save file through the encrypter and decrypter it is given. load accepts the
 * decrypted text only when its first line equals ProfileContent.HEADER.
 */
package pl.evvinex.Engine.Saving;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class Profile {
	private Encrypter encrypter;
	private Decrytper decrypter;
	private FileHandle file;
	
	public void setFile(FileHandle newFile){
		file = newFile;
	}
	public Profile(FileHandle file, Encrypter e, Decrytper d){
		this.encrypter = e;
		this.decrypter = d;
		this.file = file;
	}
	/**
	 * Lines may end in CRLF or LF; returns null when the first line is not the header.
	 */
	public String[] load(){
		String loaded = decrypter.decrypt(file.readBytes());
		String[] lines = loaded.split("\\r?\\n");
		
		if(!lines[0].contentEquals(ProfileContent.HEADER)){
			System.out.println("ERROREK HEADER");
			lines = null;
		}
		
		return lines;
	}
	public int save(String content){
		int error = 0;
		
		try {
			// The false flag overwrites the file; a libGDX write failure returns -1, and success
			// returns 0.
			file.writeBytes(encrypter.encrypt(content),false);
		}catch(GdxRuntimeException exception){
			error = -1;
		}
		
		return error;
	}
	public boolean exist(){
		return file.exists();
	}
}
