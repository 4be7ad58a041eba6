/*
 * Simulates the ball: gravity, a speed cap, bounces off the walls in Game.walls and off a floor at
 * y 800, and two ways to kick it. One kick sweeps the swipe trail against the ball's path; the
 * other is a paddle line at y 580. step runs once per frame with the elapsed milliseconds. Each
 * kick records lastHitTime, adds to the combo, checks the stage target and may unlock achievement
 * 2 or 3. The tuning values are static, so the most recently constructed ball sets them for every
 * ball.
 */
package dormerix.game;

import dormerix.core.GameContext;
import dormerix.core.GameUtil;
import dormerix.core.Vec2;

public final class Ball {
	private Vec2 velocity;
	/**
	 * Score.ticks at the last kick. Kicks within 200 ticks of it are ignored, and the free-flight
	 * score multiplier grows with the time since it.
	 */
	private int lastHitTime;
	public float anchorX;
	public boolean atRest;
	public float distanceTravelled;
	private float horizontalSpeed;
	public Vec2 position = null;
	/**
	 * Total score at the previous kick, used to grant achievement 3 for a gain of 15 or more, or
	 * achievement 2 for 10 or more.
	 */
	private float lastKickScore;
	public int explosionTime;
	public static float radius = 32.0f;
	private static float gravity = 2500.0f;
	private static float speedCap = 3000.0f;
	private static float bounciness = 0.7f;
	private static float kickScale = 60.0f;
	public static float leftEdge = 0.0f;
	public static float rightEdge = 0.0f;

	public Ball() {
		velocity = new Vec2();
		lastHitTime = 0;
		anchorX = 240.0f;
		atRest = false;
		distanceTravelled = 0.0f;
		horizontalSpeed = 0.0f;
		position = null;
		explosionTime = 0;
		position = new Vec2();
		velocity = new Vec2();
		// The tuning set depends on Game.ballType at construction time.
		if (Game.ballType == 0) {
			radius = 32.0f;
			gravity = 2100.0f;
			speedCap = 3000.0f;
			bounciness = 0.65f;
			kickScale = 90.0f;
		} else if (Game.ballType == 1) {
			radius = 40.0f;
			gravity = 2000.0f;
			speedCap = 2800.0f;
			bounciness = 0.6f;
			kickScale = 90.0f;
		} else {
			radius = 36.0f;
			gravity = 2700.0f;
			speedCap = 3000.0f;
			bounciness = 0.85f;
			kickScale = 80.0f;
		}
		lastKickScore = 0.0f;
		explosionTime = 0;
	}

	public final void step(int a_DeltaTime) {
		float startY = (float) position.y;
		if (atRest) {
			// A resting ball does not move; a zero-length sweep lets only a trail kick wake it.
			sweepHit(position.x, position.y, 0, 0);
			return;
		}
		double prevX = position.x;
		double prevY = position.y;
		// Gravity is a downward acceleration, e.g. 2100 over 16 ms adds 33.6 to velocity.y.
		velocity.y += gravity * a_DeltaTime / 1000.0f;
		double speed = velocity.length();
		// Rescales to the cap and keeps the direction, e.g. a length of 4000 with cap 3000
		// multiplies both components by 0.75.
		if (speed > speedCap) {
			velocity.x /= speed;
			velocity.y /= speed;
			velocity.x *= speedCap;
			velocity.y *= speedCap;
		}
		double nextX = prevX + velocity.x * a_DeltaTime / 1000.0;
		double nextY = prevY + velocity.y * a_DeltaTime / 1000.0;
		speed = velocity.length();
		double curDistance = sweepHit(position.x, position.y, nextX - prevX, nextY - prevY);
		// A trail kick this frame has already placed the ball and set its velocity, so the wall
		// test is skipped.
		if (curDistance >= 0.0 && curDistance <= 1.0) {
			return;
		}
		// Returns the hit fraction along the move from prev to next, where 0 to 1 means a hit this
		// frame. It also fills the shared hitPoint and hitNormal and sets hitIndex.
		curDistance = Game.walls.findNearestHit(prevX, prevY, nextX, nextY, Vec2.hitPoint, Vec2.hitNormal);
		if (curDistance <= 1.0 && curDistance >= 0.0) {
			position.x = Vec2.hitPoint.x;
			position.y = Vec2.hitPoint.y;
			// The bounce direction is the wall normal alone. Its length is restored below as speed
			// times bounciness, e.g. 1000 with 0.65 gives 650.
			velocity.x = Vec2.hitNormal.x;
			velocity.y = Vec2.hitNormal.y;
			velocity.normalize();
			float free = 0.1f;
			// Probes 0.1 units along the normal for a second wall, such as in a corner.
			double nextWallHit = Game.walls.findNearestHit(position.x, position.y, position.x + velocity.x * 0.1, position.y + velocity.y * 0.1, Vec2.hitPoint, Vec2.hitNormal);
			int wallIndex = Game.walls.hitIndex;
			if (wallIndex == 0) {
				Game.triggerLose(true);
			}
			// another wall right along the bounce direction stops the ball
			if (!(nextWallHit < 0.0) && !(nextWallHit > 1.0)) {
				position.x += nextWallHit * 0.5 * velocity.x * 0.1;
				position.y += nextWallHit * 0.5 * velocity.y * 0.1;
				atRest = true;
				velocity.x = 0.0f;
				velocity.y = 0.0f;
				return;
			}
			position.x += velocity.x * free;
			position.y += velocity.y * free;
			GameObject wallObject = ((GameScene) GameContext.getScene()).level.findById(wallIndex);
			if (wallObject != null) {
				// A wall whose level object has a positive extra is deactivated after one bounce.
				if (wallObject.extra > 0) {
					Game.walls.get(wallIndex).deactivate();
				}
			}
			if (!Game.resultPending) {
				Score.points += 3.0f * a_DeltaTime / 1000.0f;
			}
			velocity.x *= speed * bounciness;
			velocity.y *= speed * bounciness;
			// Walls 4, 5 and 8 stop the ball and end the round; explosionTime keeps the tick of
			// that stop.
			if (wallIndex == 4 || wallIndex == 5 || wallIndex == 8) {
				atRest = true;
				velocity.x = 0.0f;
				velocity.y = 0.0f;
				Game.triggerLose(false);
				explosionTime = Score.ticks;
			}
		} else {
			if (!Game.resultPending) {
				// Integer division raises the multiplier once per 1000 ticks since the last kick,
				// e.g. 2500 ticks gives 3, so 9 points per second.
				int mult = 1 + (Score.ticks - lastHitTime) / 1000;
				Score.points += mult * 3.0f * a_DeltaTime / 1000.0f;
			}
			position.y += velocity.y * a_DeltaTime / 1000.0f;
			position.x += velocity.x * a_DeltaTime / 1000.0f;
			horizontalSpeed = (float) velocity.x / 30.0f;
			distanceTravelled += horizontalSpeed;
			if (position.y > 800.0f - radius) {
				position.y = 800.0f - radius;
				// The floor applies bounciness twice to vertical speed, e.g. 0.65 keeps 0.4225 of
				// it.
				velocity.y = -(velocity.y) * bounciness * bounciness;
				velocity.x *= bounciness;
			}
		}
		if (!GameContext.freezeBounce && !Game.resultPending) {
			float paddleTop = 580.0f;
			// Kicks only when this frame crosses y 580 moving down, within 50 of anchorX.
			// Horizontal speed is ten times the offset (20 right of anchorX gives 200), and upward
			// speed is a fixed 1700.
			if (startY < paddleTop && position.y > paddleTop && Math.abs(anchorX - position.x) < 50.0f) {
				position.y = paddleTop - 1.0f;
				float launchVx = ((float) position.x - anchorX) * 10.0f;
				tryLaunch(launchVx, -1700.0f);
			}
		}
	}

	private double sweepHit(double a_PrevX, double a_PrevY, double a_DX, double a_DY) {
		// Returns the fraction of this frame's move at which the ball met the trail segment, or -1
		// when there is no kick.
		if (!Game.trail.hasPoints() || Score.ticks - lastHitTime < 200) {
			return -1.0;
		}
		if (Game.resultPending && (atRest || Game.resultKind < 0)) {
			return -1.0;
		}
		double trailX = Game.trail.head.x;
		double trailY = Game.trail.head.y;
		double trailDX = Game.trail.tail.x - Game.trail.head.x;
		double trailDY = Game.trail.tail.y - Game.trail.head.y;
		// A trail shorter than 1 across and 10 down does not count as a swipe.
		if (Math.abs(trailDX) < 1.0 && Math.abs(trailDY) < 10.0) {
			return -1.0;
		}
		// This is compared with a squared distance, so for radius 32 the reach is the square root
		// of 40 times 64, about 50.6.
		double hitRange = (radius + 8.0) * (radius + 32.0);
		double best = 0.0;
		double step = 0.05;
		// Ball and trail advance together in fractions of 0.05, and the first sample close enough
		// wins.
		while (best <= 1.0) {
			double ballX = a_PrevX + best * a_DX;
			double ballY = a_PrevY + best * a_DY;
			double nearX = trailX + best * trailDX;
			double nearY = trailY + best * trailDY;
			double distSq = (ballX - nearX) * (ballX - nearX) + (ballY - nearY) * (ballY - nearY);
			if (distSq <= hitRange) {
				position.x = ballX;
				position.y = ballY;
				lastHitTime = Score.ticks;
				Game.bankCombo();
				Vec2.tmpVelocity.x = trailDX;
				Vec2.tmpVelocity.y = trailDY;
				double speed = Math.sqrt(trailDX * trailDX + trailDY * trailDY);
				// Kick strength is the square of trail length over 32, clamped to 0.7 to 2, e.g.
				// length 48 gives 2.25, clamped to 2.
				double scale = speed / 32.0;
				scale *= scale;
				if (scale > 2.0) {
					scale = 2.0;
				} else if (scale < 0.7) {
					scale = 0.7;
				}
				if (speed > 0.0) {
					Vec2.tmpVelocity.x /= speed;
					Vec2.tmpVelocity.y /= speed;
					trailDX = scale * trailDX * kickScale;
					trailDY = scale * trailDY * kickScale;
					// Each axis becomes its trail component times its own absolute value times
					// scale times kickScale, divided by trail length, so the swipe's dominant axis
					// gains weight.
					Vec2.tmpVelocity.x *= Math.abs(trailDX);
					Vec2.tmpVelocity.y *= Math.abs(trailDY);
				}
				speed = Vec2.tmpVelocity.length();
				Vec2.tmpOffset.x = ballX - nearX;
				Vec2.tmpOffset.y = ballY - nearY;
				Vec2.tmpOffset.normalize();
				// Adds a push away from the trail's near point equal to a quarter of the kick
				// speed, then restores the kick speed, which bends the direction away from the
				// trail.
				Vec2.tmpOffset.x *= speed / 4.0;
				Vec2.tmpOffset.y *= speed / 4.0;
				Vec2.tmpVelocity.x += Vec2.tmpOffset.x;
				Vec2.tmpVelocity.y += Vec2.tmpOffset.y;
				Vec2.tmpVelocity.normalize();
				Vec2.tmpVelocity.x *= speed;
				Vec2.tmpVelocity.y *= speed;
				// Kicks are capped at half the flight cap, e.g. 1500 for cap 3000.
				if (Vec2.tmpVelocity.length() > speedCap / 2.0f) {
					Vec2.tmpVelocity.normalize();
					Vec2.tmpVelocity.x *= speedCap / 2.0f;
					Vec2.tmpVelocity.y *= speedCap / 2.0f;
				}
				setVelocity(Vec2.tmpVelocity.x, Vec2.tmpVelocity.y);
				// Only kicks faster than 500 count toward score, combo, stage win and the hit
				// notice.
				if (Vec2.tmpVelocity.length() > 500.0) {
					if (!Game.resultPending) {
						float totalScore = Score.getTotalScore();
						if (totalScore - lastKickScore >= 15.0f) {
							AchievementStore.unlock(3);
						} else if (totalScore - lastKickScore >= 10.0f) {
							AchievementStore.unlock(2);
						}
						lastKickScore = totalScore;
						Score.combo++;
						// The target index is (world - 1) * 5 + (stage - 1), e.g. world 2 stage 3
						// reads target 7; forcedStage must be negative for a win.
						if (Game.stage > 0 && Game.forcedStage < 0 && Score.getTotalScore() >= CareerData.getLevelTarget((Game.world - 1) * 5 + (Game.stage - 1))) {
							Game.triggerWin();
						}
					}
					if (Game.ballType == 0) {
						GameUtil.notifyHit();
					}
				}
				return best;
			}
			best += step;
		}
		return -1.0;
	}

	protected final double tryLaunch(double a_VX, double a_VY) {
		// Refuses while the ball is rising, within 200 ticks of the last kick, or above y 0.
		if (Score.ticks - lastHitTime < 200 || velocity.y < 0.0 || position.y < 0.0) {
			return -1.0;
		}
		if (Game.resultPending && (atRest || Game.resultKind < 0)) {
			return -1.0;
		}
		lastHitTime = Score.ticks;
		Renderer.flashTicks = 0;
		Renderer.touchX = (float) position.x;
		Renderer.touchY = (float) position.y;
		setVelocity(a_VX, a_VY);
		if (!Game.resultPending) {
			float totalScore = Score.getTotalScore();
			if (totalScore - lastKickScore >= 15.0f) {
				AchievementStore.unlock(3);
			} else if (totalScore - lastKickScore >= 10.0f) {
				AchievementStore.unlock(2);
			}
			lastKickScore = totalScore;
			Score.combo++;
			if (Game.stage > 0 && Game.forcedStage < 0 && Score.getTotalScore() >= CareerData.getLevelTarget((Game.world - 1) * 5 + (Game.stage - 1))) {
				Game.triggerWin();
			}
		}
		if (Game.ballType == 0) {
			GameUtil.notifyHit();
		}
		return 0.5;
	}

	public final void placeAt(float a_X, float a_Y) {
		atRest = false;
		position.x = 240.0f;
		position.y = a_Y;
	}

	private void setVelocity(double a_VX, double a_VY) {
		atRest = false;
		velocity.x = a_VX;
		velocity.y = a_VY;
	}
}
