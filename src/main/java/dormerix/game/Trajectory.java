/*
 * Builds an arc of up to 11 screen points from projectile motion with a random speed and angle.
 * The arc starts at the ball's x and is mirrored to head inward. The three arrays are parallel: -1
 * in both coordinates marks a cleared slot, and valid flags the active slots. generate either
 * keeps the first four arc points or replaces the whole set with one random valid point.
 */
package dormerix.game;

import dormerix.core.GameUtil;

public final class Trajectory {
	private float[] xs = new float[11];
	private float[] ys = new float[11];
	private boolean[] valid = new boolean[11];
	public int phaseTime = 0;
	public int chain = 0;
	public final float getX(int index) {
		return xs[index];
	}
	public final float getY(int index) {
		return ys[index];
	}
	public final boolean isValid(int index) {
		return valid[index];
	}
	public final void clearPoint(int index) {
		xs[index] = -1.0f;
		ys[index] = -1.0f;
		valid[index] = false;
	}
	public final void clearAll() {
		for (int i = 0; i < 11; ++i) {
			xs[i] = -1.0f;
			ys[i] = -1.0f;
			valid[i] = false;
		}
	}
	public final boolean isEmpty() {
		for (int i = 0; i < 11; ++i) {
			// Only x is tested, so a slot cleared to -1 counts as empty.
			if (xs[i] > 0.0f) {
				return false;
			}
		}
		return true;
	}
	public final void generate() {
		float speed = 83.0f + GameUtil.random(7);
		float angleDeg = 75.0f + GameUtil.random(14);
		float sinA = (float) Math.sin(angleDeg * 3.1415f / 180.0f);
		float cosA = (float) Math.cos(angleDeg * 3.1415f / 180.0f);
		float gravity = 9.81f;
		// Flight time is 2v sin(a)/g and the apex is v² sin²(a)/2g, e.g. speed 85 at 75 degrees
		// gives about 16.7 and 343.6.
		float flightTime = speed * 2.0f * sinA / gravity;
		float apex = speed * (flightTime / 2.0f) * sinA - gravity * (flightTime / 2.0f) * (flightTime / 2.0f) / 2.0f;
		float boomY = 800.0f - apex;
		// The base line becomes 800 minus (300 plus a random share of the room left above the
		// apex). With apex 343.6 that room is 156, and the base stays within reach of the peak.
		if (boomY > 300.0f) {
			boomY = 300 + GameUtil.random((int) boomY - 300);
		}
		boomY = 800.0f - boomY;
		float startX = (float) Game.ball.position.x;
		for (int i = 0; i < 11; ++i) {
			float t = flightTime * i / 10.0f;
			float x = speed * t * cosA;
			float y = speed * t * sinA - gravity * t * t / 2.0f;
			// Balls right of x 200 get the arc mirrored leftward.
			if (startX > 200.0f) {
				xs[i] = startX - x;
			} else {
				xs[i] = startX + x;
			}
			ys[i] = boomY - y;
			valid[i] = false;
		}
		// This branch keeps arc points 0 to 3, and valid stays false for all of them.
		if (GameUtil.random(10) > 1) {
			for (int i = 4; i < 11; ++i) {
				xs[i] = -1.0f;
				ys[i] = -1.0f;
			}
			return;
		}
		xs[0] = 50 + GameUtil.random(300);
		ys[0] = 50 + GameUtil.random(400);
		valid[0] = true;
		for (int i = 1; i < 11; ++i) {
			xs[i] = -1.0f;
			ys[i] = -1.0f;
		}
	}
}
