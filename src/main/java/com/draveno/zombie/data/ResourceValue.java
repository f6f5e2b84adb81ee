package com.draveno.zombie.data;

import com.badlogic.gdx.math.Rectangle;

/**
 * Geometry of each stage: where shots land on ground and walls, and its 3D worlds.
 */
public class ResourceValue {
    /** Stage pixels of one world unit at scale 1. */
    public static final float UNIT = 40;

    public static StageValue[] stages;

    public static void loadValue() {
        stages = new StageValue[]{
                new StageValue(new Rectangle[]{new Rectangle(0, 0, 800, 240)},
                        new Rectangle[]{new Rectangle(0, 240, 800, 240)}, new float[]{0.6f},
                        new A3DWorld[]{new A3DWorld(400, 0, 240, 1f, 0.35f, 16, 10),
                                new A3DWorld(150, 300, 340, 0.35f, 0.3f, 6, 2),
                                new A3DWorld(650, 300, 340, 0.35f, 0.3f, 6, 2)}),
                new StageValue(new Rectangle[]{new Rectangle(0, 0, 800, 200)},
                        new Rectangle[]{new Rectangle(0, 200, 300, 280), new Rectangle(500, 200, 300, 280)},
                        new float[]{0.5f, 0.7f},
                        new A3DWorld[]{new A3DWorld(400, 0, 200, 1f, 0.4f, 14, 8),
                                new A3DWorld(150, 260, 300, 0.4f, 0.35f, 6, 2),
                                new A3DWorld(650, 260, 300, 0.4f, 0.35f, 6, 2)})
        };
    }

    public static class StageValue {
        public final Rectangle[] grounds;
        public final Rectangle[] walls;
        /** The scale of a bullet mark on each wall. */
        public final float[] wallFactors;
        public final A3DWorld[] worlds;

        StageValue(Rectangle[] grounds, Rectangle[] walls, float[] wallFactors, A3DWorld[] worlds) {
            this.grounds = grounds;
            this.walls = walls;
            this.wallFactors = wallFactors;
            this.worlds = worlds;
        }

        /**
         * The first world whose floor holds the stage point, 0 when none does.
         */
        public int getWorldId(float x, float y) {
            for (int i = 0; i < worlds.length; i++) {
                if (worlds[i].contains(x, y))
                    return i;
            }
            return 0;
        }
    }

    /**
     * A floor seen in perspective. World x runs across it, 0 in the middle; world z runs from 0 at
     * its near edge (stage y nearY) to depth at its far edge (farY), where things shrink from
     * nearScale to farScale.
     */
    public static class A3DWorld {
        public final float centerX, nearY, farY, nearScale, farScale, width, depth;

        A3DWorld(float centerX, float nearY, float farY, float nearScale, float farScale, float width, float depth) {
            this.centerX = centerX;
            this.nearY = nearY;
            this.farY = farY;
            this.nearScale = nearScale;
            this.farScale = farScale;
            this.width = width;
            this.depth = depth;
        }

        public float scale(float z) {
            return nearScale + (farScale - nearScale) * z / depth;
        }

        public float stageX(float x, float z) {
            return centerX + x * UNIT * scale(z);
        }

        public float stageY(float z) {
            return nearY + (farY - nearY) * z / depth;
        }

        public float worldZ(float stageY) {
            return (stageY - nearY) / (farY - nearY) * depth;
        }

        public float worldX(float stageX, float z) {
            return (stageX - centerX) / (UNIT * scale(z));
        }

        public boolean contains(float x, float y) {
            float z = worldZ(y);
            return z >= 0 && z <= depth && Math.abs(worldX(x, z)) <= width / 2;
        }
    }
}
