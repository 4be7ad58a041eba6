/*
 * Draws one game frame from the static state in Game and Score, back to front: sky tiles, building
 * and street strips, an arrow for a ball above the screen, the collectible points, the start hint,
 * the button marker, then the ball or its explosion. A field point maps to the screen as offset
 * plus value times Game.scale. loadSprites and loadBackground must both have run before draw,
 * which indexes the image arrays without checks. Animated sprites are sheets of 4 columns by 2
 * rows, so frame f uses column f%4 and row f/4, each a quarter wide and half high.
 */
package dormerix.game;

import dormerix.core.GameContext;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageCache;

public final class Renderer {
   /**
    * A ping-pong cycle used while the points are collectible.
    */
   private static int[] spriteCycle = new int[]{0, 1, 2, 1};
   public static float offsetX = 0.0F;
   public static float offsetY = 0.0F;
   private static Image2[] ballImages = null;
   private static Image2[] bonusImages = null;
   private static Image2 arrowImage = null;
   private static Image2 arrowHintImage = null;
   private static Image2 buttonImage = null;
   private static Image2[] explosionImages = null;
   /**
    * Starts at -1, so the first loadBackground call always loads images.
    */
   private static int backgroundSet = -1;
   private static Image2[] backgroundImages = null;
   /**
    * Starting at 1000 keeps the touch flash hidden. Any value below 500 shows the button at
    * touchX/touchY until 500 ticks of frame time have accumulated.
    */
   public static int flashTicks = 1000;
   public static float touchX;
   public static float touchY;

   public static void loadSprites() {
      (ballImages = new Image2[3])[0] = ImageCache.acquireSprite("/gameplay/ball_0.png");
      ballImages[1] = ImageCache.acquireSprite("/gameplay/ball_1.png");
      ballImages[2] = ImageCache.acquireSprite("/gameplay/ball_2.png");
      (bonusImages = new Image2[2])[0] = ImageCache.acquireSprite("/gameplay/a_x2.png");
      bonusImages[1] = ImageCache.acquireSprite("/gameplay/a_x3.png");
      arrowImage = ImageCache.acquireSprite("/gameplay/a_strzala_2.png");
      arrowHintImage = ImageCache.acquireSprite("/gameplay/a_strzala_1.png");
      buttonImage = ImageCache.acquireSprite("/gameplay/but.png");
      (explosionImages = new Image2[3])[0] = ImageCache.acquireSprite("/gameplay/a_boom_0.png");
      explosionImages[1] = ImageCache.acquireSprite("/gameplay/a_boom_1.png");
      explosionImages[2] = ImageCache.acquireSprite("/gameplay/a_boom_2.png");
      flashTicks = 1000;
      touchX = 0.0F;
      touchY = 0.0F;
   }

   public static void loadBackground(int set) {
      // Reloads only when the set changes. Set 0 picks the first sky and buildings, any other
      // value picks the alternates, and the street is the same for both.
      if (backgroundSet == set) {
         return;
      } else {
         backgroundImages = new Image2[3];
         if (set == 0) {
            backgroundImages[0] = ImageCache.acquireSprite("/gameplay/NORMALOBJECTS/niebo.png");
            backgroundImages[1] = ImageCache.acquireSprite("/gameplay/NORMALOBJECTS/budynki_tlo.png");
            backgroundImages[2] = ImageCache.acquireSprite("/gameplay/NORMALOBJECTS/ulica.png");
         } else {
            backgroundImages[0] = ImageCache.acquireSprite("/gameplay/NORMALOBJECTS/niebo_a.png");
            backgroundImages[1] = ImageCache.acquireSprite("/gameplay/NORMALOBJECTS/budynki_tlo2.png");
            backgroundImages[2] = ImageCache.acquireSprite("/gameplay/NORMALOBJECTS/ulica.png");
         }

         backgroundSet = set;
      }
   }

   public static void draw() {
      int tileWidth = backgroundImages[0].getWidth();

      int backY;
      int frameIdx;
      float ballX;
      int frame;
      int u;
      int v;
      int slot;
      float fx;
      float fy;
      for (int x = 0; x < GameContext.screenWidth; x += tileWidth) {
         dormerix.graphics.Renderer.drawSprite(backgroundImages[0], x, 0, 20);
      }

      // The buildings and street rows sit at field height 745.
      backY = (int) (offsetY + 745.0F * Game.scale);

      dormerix.graphics.Renderer.drawSprite(backgroundImages[1], GameContext.screenWidth / 2, backY, 33);
      dormerix.graphics.Renderer.drawSprite(backgroundImages[2], GameContext.screenWidth / 2, backY, 17);
      // For a 960-wide screen and a 400-wide strip, the strip starts at 280, steps back once to
      // -120, and is then tiled at -120, 280 and 680. The loop always steps back at least once.
      int startX = GameContext.screenWidth / 2 - backgroundImages[1].getWidth() / 2;

      // Step back to the first tile position left of the screen edge.
      while ((startX -= backgroundImages[1].getWidth()) >= 0) {
      }

      for (int tx = startX; tx < GameContext.screenWidth; tx += backgroundImages[1].getWidth()) {
         dormerix.graphics.Renderer.drawSprite(backgroundImages[1], tx, backY, 36);
         dormerix.graphics.Renderer.drawSprite(backgroundImages[2], tx, backY, 20);
      }

      // Arrow showing the ball's position while it is above the screen.
      if (!(Game.ball.position.y > -2.0F * Ball.radius)) {
         // The arrow cycles through 8 frames, one every 125 ticks, and is drawn at field height 32
         // beside the ball's x.
         frameIdx = Score.ticks / 125 % 8;
         ballX = (float) Game.ball.position.x;
         frame = frameIdx % 4;
         u = frameIdx / 4;
         fx = (float) frame / 4.0F;
         fy = (float) u / 2.0F;
         dormerix.graphics.Renderer.drawScaledSpriteRegion(
            arrowImage,
            offsetX + (ballX - 32.0F) * Game.scale,
            offsetY + 32.0F * Game.scale,
            fx,
            fy,
            fx + 0.25F,
            fy + 0.5F
         );
      }

      // A negative phase time means the points are hidden; 0 to 1000 plays frames 7 down to 0 as
      // they appear, 1000 to 7000 cycles, and above 7000 plays 0 to 7 as they disappear.
      if (Game.spawner.phaseTime >= 0) {
         if (Game.spawner.phaseTime <= 1000) {
            int step;
            // Each step is 83 ms, so phaseTime 500 gives step 6 and frame 1.
            if ((step = Game.spawner.phaseTime / 83) > 7) {
               step = 7;
            }

            frame = 7 - step;
         } else if (Game.spawner.phaseTime < 7000) {
            // Each slot lasts 250 ms, so phaseTime 1600 gives slot 2 and frame 2.
            slot = (Game.spawner.phaseTime - 1000) / 250;
            frame = spriteCycle[slot % 4];
         } else {
            // Each frame lasts 62 ms, so phaseTime 7300 gives frame 4. Exactly 7000 falls into
            // this branch and shows frame 0.
            if ((frame = (Game.spawner.phaseTime - 7000) / 62) > 7) {
               frame = 7;
            }
         }

         int pt = 0;

         while (pt < 11) {
            float px = (float) Game.spawner.getX(pt);
            float py = (float) Game.spawner.getY(pt);
            // A negative coordinate marks a point that is not drawn.
            if (!(px < 0.0F) && !(py < 0.0F)) {
               frameIdx = frame % 4;
               u = frame / 4;
               fx = (float) frameIdx / 4.0F;
               fy = (float) u / 2.0F;
               float u1 = fx + 0.25F;
               float v1 = fy + 0.5F;
               // Points for which isValid is false, the ones Game adds to the chain, use the first
               // image; the others, which cost points, use the second.
               if (!Game.spawner.isValid(pt)) {
                  dormerix.graphics.Renderer.drawScaledSpriteRegion(
                     bonusImages[0],
                     offsetX + (px - 28.0F) * Game.scale,
                     offsetY + (py - 28.0F) * Game.scale,
                     fx,
                     fy,
                     u1,
                     v1
                  );
               } else {
                  dormerix.graphics.Renderer.drawScaledSpriteRegion(
                     bonusImages[1],
                     offsetX + (px - 28.0F) * Game.scale,
                     offsetY + (py - 28.0F) * Game.scale,
                     fx,
                     fy,
                     u1,
                     v1
                  );
               }
            }

            ++pt;
         }
      }

      // The hint shows until the combo turns positive, cycling through frames 0 to 6 every 62
      // ticks.
      if (Score.combo <= 0) {
         frameIdx = Score.ticks / 62 % 7;
         frame = frameIdx % 4;
         u = frameIdx / 4;
         fx = (float) frame / 4.0F;
         fy = (float) u / 2.0F;
         dormerix.graphics.Renderer.drawScaledSpriteRegion(
            arrowHintImage,
            offsetX + 208.0F * Game.scale,
            offsetY + 448.0F * Game.scale,
            fx,
            fy,
            fx + 0.25F,
            fy + 0.5F
         );
      }

      if (GameContext.touchMode) {
         // The marker follows the trail's latest point, and only once a touch has been recorded.
         if (Game.trail.hasPoints()) {
            float tailX = (float) Game.trail.tail.x;
            float tailY = (float) Game.trail.tail.y;
            dormerix.graphics.Renderer.drawScaledSpriteRegion(
               buttonImage,
               offsetX + (tailX - 41.0F) * Game.scale,
               offsetY + (tailY - 31.0F) * Game.scale,
               0.0F,
               0.0F,
               1.0F,
               1.0F
            );
         }

         if (flashTicks < 500) {
            // The flash timer advances only here, by the last frame's length, so it counts down
            // only while frames are drawn in touch mode.
            flashTicks += Game.pendingTicks;
            fx = touchX;
            fy = touchY;
            dormerix.graphics.Renderer.drawScaledSpriteRegion(
               buttonImage,
               offsetX + (fx - 41.0F) * Game.scale,
               offsetY + (fy - 31.0F) * Game.scale,
               0.0F,
               0.0F,
               1.0F,
               1.0F
            );
         }
      } else {
         // In keyboard mode the marker follows the anchor at a fixed field height of 549.
         fx = Game.ball.anchorX;
         dormerix.graphics.Renderer.drawScaledSpriteRegion(
            buttonImage,
            offsetX + (fx - 41.0F) * Game.scale,
            offsetY + 549.0F * Game.scale,
            0.0F,
            0.0F,
            1.0F,
            1.0F
         );
      }

      ballX = (float) Game.ball.position.x;
      fy = (float) Game.ball.position.y;
      if (Game.ball.explosionTime > 0) {
         // explosionTime holds the Score.ticks value at which the explosion began; frames advance
         // every 50 ms and hold on frame 7.
         int elapsed = Score.ticks - Game.ball.explosionTime;
         // For example, 230 ticks after the explosion began gives slot 4, which is column 0 of row
         // 1.
         slot = elapsed / 50;
         if (slot > 7) {
            slot = 7;
         }

         v = slot % 4;
         u = slot / 4;
         fx = (float) v / 4.0F;
         float v0 = (float) u / 2.0F;
         float u1 = fx + 0.25F;
         float v1 = v0 + 0.5F;
         // The explosion is drawn from 1.5 radii up and left of the ball's centre, while the ball
         // itself is drawn from one radius.
         dormerix.graphics.Renderer.drawScaledSpriteRegion(
            explosionImages[Game.ballType],
            offsetX + (ballX - 1.5F * (float) Ball.radius) * Game.scale,
            offsetY + (fy - 1.5F * (float) Ball.radius) * Game.scale,
            fx,
            v0,
            u1,
            v1
         );
      } else {
         dormerix.graphics.Renderer.drawSpriteRegion(
            ballImages[Game.ballType],
            offsetX + (ballX - (float) Ball.radius) * Game.scale,
            offsetY + (fy - (float) Ball.radius) * Game.scale,
            0.0F,
            0.0F,
            1.0F,
            1.0F
         );
      }
   }
}
