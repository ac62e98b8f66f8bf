/*
 * Lists the three animation sequences that PlayerObject's draw switches between.
 */
package pl.evvinex.lava.box2d;

public enum PlayerSequence {
	RUNNING, START_JUMP, START_DOUBLE_JUMP;
}
