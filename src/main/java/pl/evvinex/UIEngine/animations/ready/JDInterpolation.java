/*
 * Checks whether a rotation slowing down toward desiredAngle would pass it.
 */
package pl.evvinex.UIEngine.animations.ready;

public class JDInterpolation {
	float desiredAngle;
	float angle;
	float speed;

	public void update() {

	}

	float przyspieszenie1 = 1f;

	/**
	 * Each step cuts |speed| by przyspieszenie1 and adds the reduced speed to the distance: speed
	 * 3 and gap 2 give 2, then 3 > 2, so true; a speed below one step drops to 0 and yields false.
	 */
	public boolean usuwajac() {
		float roznica = Math.abs(desiredAngle - angle);
		float roznica2 = 0;
		boolean overshoots;
		float newSpeed = Math.abs(speed);
		while (true) {
			if (newSpeed == 0) {
				overshoots = false;
				break;
			}
			if (newSpeed < przyspieszenie1 && newSpeed > 0) {
				newSpeed = 0;
			} else {
				newSpeed -= przyspieszenie1;
			}

			roznica2 += newSpeed;

			if (roznica2 > roznica) {
				overshoots = true;
				break;
			}
		}
		return overshoots;
	}
}
