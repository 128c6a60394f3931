/*
 * Turns a block into a one-shot summoner: using it on the server spawns the boss above it, records
 * the shrine position on the boss, breaks the block and plays two sounds. Players with the power,
 * or players with a living boss nearby, are refused and the block stays.
 */
package ixnedor.block;

import ixnedor.FingerOfMalevolence;
import ixnedor.entity.SukunaBossEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public class SukunaShrineBlock extends class_2248 {
    public SukunaShrineBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // On the client it only reports success; all spawning happens on the server.
        if (world.field_9236) return class_1269.field_5812;
        if (player instanceof class_3222 serverPlayer && FingerOfMalevolence.hasSukunaPower(serverPlayer)) {
            player.method_7353(class_2561.method_43470("you must be a mortal to fight this foe"), true);
            return class_1269.field_5812;
        }

        class_3218 serverWorld = (class_3218) world;
        // The 64-block search box is grown from the player's bounding box, not the shrine's, and
        // only living bosses block a new summon.
        if (!serverWorld.method_8390(SukunaBossEntity.class, player.method_5829().method_1014(64.0D), entity -> entity.method_5805()).isEmpty()) {
            player.method_7353(class_2561.method_43470("A Sukuna boss is already nearby."), true);
            return class_1269.field_5812;
        }

        SukunaBossEntity boss = FingerOfMalevolence.SUKUNA_BOSS.method_5883(serverWorld);
        // If the entity cannot be created, a different result is returned and the shrine is left
        // intact.
        if (boss == null) return class_1269.field_5811;

        // Centred on top of the block, with yaw turned 180 degrees from the player's so the boss
        // faces them.
        boss.method_5808(pos.method_10263() + 0.5D, pos.method_10264() + 1.0D, pos.method_10260() + 0.5D, player.method_36454() + 180.0f, 0.0f);
        boss.setShrinePos(pos.method_10062());
        boss.setSpawnedFromShrine(true);
        serverWorld.method_8649(boss);
        // The block is broken only after the boss has been added, so a failed creation above never
        // consumes it.
        serverWorld.method_22352(pos, false);
        serverWorld.method_8396(null, pos, class_3417.field_14792, class_3419.field_15245, 1.8f, 0.7f);
        serverWorld.method_8396(null, pos, FingerOfMalevolence.SUKUNA_SOUND, class_3419.field_15245, 2.2f, 0.6f);
        return class_1269.field_5812;
    }
}
