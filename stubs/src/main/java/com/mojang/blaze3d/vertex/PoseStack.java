// Stand-in for Mojang's PoseStack: a stack of JOML transform matrices.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.add(new Pose(new Matrix4f())); }

    /** pushPose */
    public void m_85836_() { poses.addLast(new Pose(new Matrix4f(poses.getLast().m_252922_()))); }

    /** popPose */
    public void m_85849_() { poses.removeLast(); }

    /** last */
    public Pose m_85850_() { return poses.getLast(); }

    /** translate(double) */
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }

    /** translate(float) */
    public void m_252880_(float x, float y, float z) { poses.getLast().m_252922_().translate(x, y, z); }

    /** scale */
    public void m_85841_(float x, float y, float z) { poses.getLast().m_252922_().scale(x, y, z); }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) { poses.getLast().m_252922_().rotate(rotation); }

    public static final class Pose {
        /**
         * Only the position matrix; Mojang's Pose also carries a normal matrix, which its scale
         * and mulPose update too.
         */
        private final Matrix4f pose;

        Pose(Matrix4f pose) { this.pose = pose; }

        /** pose */
        public Matrix4f m_252922_() { return pose; }
    }
}
