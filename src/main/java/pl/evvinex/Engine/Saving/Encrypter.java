/*
 * Turns a string into bytes for Profile to save; a Decrytper turns them back.
 */
package pl.evvinex.Engine.Saving;

public interface Encrypter {
	byte[] encrypt(String content);
}
