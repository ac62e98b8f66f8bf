/*
 * Turns bytes back into a string; Profile uses it to load what an Encrypter saved.
 */
package pl.evvinex.Engine.Saving;

public interface Decrytper {
	String decrypt(byte[] bytes);
}
