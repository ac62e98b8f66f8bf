/*
 * Passes text through unchanged, converting between String and bytes with the platform default
 * charset.
 */
package pl.evvinex.Engine.Saving;

public class JDNull implements Encrypter, Decrytper{

	@Override
	public String decrypt(byte[] bytes) {
		return new String(bytes);
	}

	@Override
	public byte[] encrypt(String content) {
		return content.getBytes();
	}

}
