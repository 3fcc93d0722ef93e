// Stand-in for Minecraft's HumanoidModel: the head and arm parts, and the arm poses items ask for.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> {
    /** head */
    public final ModelPart f_102808_ = new ModelPart();
    /** rightArm */
    public final ModelPart f_102811_ = new ModelPart();
    /** leftArm */
    public final ModelPart f_102812_ = new ModelPart();

    /** An arm pose; Forge lets mods add their own with create. */
    public static final class ArmPose {
        public static final ArmPose ITEM = new ArmPose(null);

        private final IArmPoseTransformer transformer;

        private ArmPose(IArmPoseTransformer transformer) { this.transformer = transformer; }

        public static ArmPose create(String name, boolean twoHanded, IArmPoseTransformer transformer) {
            return new ArmPose(transformer);
        }

        /** Poses the arm as the model does for a pose made with create. */
        public void applyTransform(HumanoidModel<?> model, LivingEntity entity, HumanoidArm arm) {
            if (transformer != null) transformer.applyTransform(model, entity, arm);
        }
    }
}
