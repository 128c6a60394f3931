// Part of the stand-in for Minecraft and Fabric: the launcher. It loads the mod through fabric.mod.json, makes a world
// with a flat floor and a player (with the client joined), then reads a player's commands, one a line, from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1317;
import net.minecraft.class_1542;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3730;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5617;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.server.MinecraftServer;

public class Launcher {
    public static final String MOD_ID = "finger-of-malevolence-rbzexj6u";
    private static final Map<String, String> ITEMS = Map.of("finger", "ixnedor", "guidebook", "sukuna_guidebook", "shrine", "sukuna_shrine");
    private static final String HELP = """
            commands:
              hold KEY TICKS    hold an ability key (Z X C B N Y U G) for TICKS ticks, then release it
              press KEY         press a key and keep it held      release KEY   let it go
              tap KEY           press and release a key           wait TICKS    let the game run
              hand ITEM         put finger, guidebook, shrine or empty in the main hand
              eat               eat the held finger               use           right-click with the held item
              tooltip           show the held item's tooltip
              place X Y Z       place the held block              click X Y Z   right-click the block there
              attack            hit the nearest living entity
              look X Y Z        turn toward a position            move X Y Z    go to a position
              spawn X Y Z       try a natural spawn of the Sukuna boss there
              die               die (if alive) and respawn
              save              save the world's entities through NBT and load them again
              status            show the player, the entities, the boss bars and the view
              render FILE       render the HUD to a PNG file      texture       show the boss renderer's texture""";

    private static boolean loaded;

    private final MinecraftServer server = new MinecraftServer();
    private final class_3218 world = server.getOverworld();
    private final class_310 client;
    private class_3222 player;
    private int messagesShown;

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Launcher launcher = new Launcher();
        System.out.println("Finger of Malevolence is loaded; a player stands on the floor at 0.5 64 0.5. Type help for the commands.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println("> " + line.trim());
                System.out.println(launcher.run(line));
            }
        }
    }

    /** Reads fabric.mod.json from the classpath and runs each main, then each client entrypoint, once a process. */
    public static synchronized void loadMods() {
        if (loaded) {
            return;
        }
        loaded = true;
        InputStream json = Launcher.class.getResourceAsStream("/fabric.mod.json");
        if (json == null) {
            throw new IllegalStateException("fabric.mod.json is not on the classpath");
        }
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("entrypoints");
        // Each entrypoint must be a class name with a no-argument constructor; Fabric Loader also
        // accepts field and method references and language adapters, and runs client entrypoints
        // only on a physical client.
        for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(entrypoint.getAsString())).onInitialize();
        }
        for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(entrypoint.getAsString())).onInitializeClient();
        }
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Entrypoint " + className + " cannot be created", e);
        }
    }

    public Launcher() {
        loadMods();
        for (int x = -64; x <= 64; x++) {
            for (int z = -64; z <= 64; z++) {
                world.method_8501(new class_2338(x, 63, z), class_2246.STONE.method_9564());
            }
        }
        join(new class_3222(world, UUID.randomUUID()));
        class_638 clientWorld = new class_638(world);
        client = new class_310(clientWorld, new class_746(clientWorld, player.method_5667()));
        for (class_304 key : KeyBindingHelper.getKeyBindings()) {
            key.setPressed(false);
            while (key.method_1436()) {
                // Presses left from an earlier world in this process are dropped
            }
        }
    }

    private void join(class_3222 newPlayer) {
        player = newPlayer;
        messagesShown = 0;
        player.method_5808(0.5, 64.0, 0.5, 0.0f, 0.0f);
        server.method_3760().method_14571().add(player);
        world.method_8649(player);
    }

    public class_3222 getPlayer() {
        return player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public class_310 getClient() {
        return client;
    }

    /** One game tick: the client tick, then the server tick. */
    public void tick(int ticks) {
        // Both ticks run on the calling thread in lockstep, whereas Minecraft's integrated server
        // ticks on a thread of its own.
        for (int i = 0; i < ticks; i++) {
            client.tick();
            server.tick();
        }
    }

    /** Runs one command line and says what came of it. */
    public String run(String line) {
        String[] words = line.trim().split("\\s+");
        String out;
        try {
            out = command(words[0].toLowerCase(), words);
        } catch (ArrayIndexOutOfBoundsException e) {
            out = "missing arguments; type help";
        } catch (IllegalArgumentException e) {
            out = "wrong argument: " + e.getMessage();
        }
        List<String> messages = player.getMessages();
        StringBuilder result = new StringBuilder(out);
        for (; messagesShown < messages.size(); messagesShown++) {
            result.append('\n').append(messages.get(messagesShown));
        }
        if (!player.method_5805()) {
            result.append("\nYou are dead; type die to respawn.");
        }
        return result.toString();
    }

    private String command(String name, String[] w) {
        class_1799 held = player.method_6047();
        switch (name) {
            case "hold" -> {
                key(w[1]).setPressed(true);
                tick(Integer.parseInt(w[2]));
                key(w[1]).setPressed(false);
                tick(1);
                return "held " + w[1].toUpperCase() + " for " + w[2] + " ticks; " + energy();
            }
            case "press", "release" -> {
                key(w[1]).setPressed(name.equals("press"));
                return (name.equals("press") ? "pressed " : "released ") + w[1].toUpperCase();
            }
            case "tap" -> {
                key(w[1]).setPressed(true);
                tick(1);
                key(w[1]).setPressed(false);
                tick(1);
                return "tapped " + w[1].toUpperCase() + "; " + energy();
            }
            case "wait" -> {
                tick(Integer.parseInt(w[1]));
                return "waited " + w[1] + " ticks; " + energy();
            }
            case "hand" -> {
                class_1792 item = w[1].equals("empty") ? null : class_7923.field_41178.get(new class_2960(MOD_ID, ITEMS.getOrDefault(w[1], w[1])));
                if (item == null && !w[1].equals("empty")) {
                    return "no item " + w[1];
                }
                player.setStackInHand(class_1268.MAIN_HAND, item == null ? class_1799.EMPTY : new class_1799(item));
                return "main hand: " + player.method_6047();
            }
            case "eat" -> {
                if (held.getItem() == null || held.getItem().getFood() == null) {
                    return "nothing to eat in the main hand";
                }
                held.getItem().method_7861(held, world, player);
                return "ate it; main hand: " + held + "; " + energy();
            }
            case "use" -> {
                if (held.getItem() == null) {
                    return "nothing in the main hand";
                }
                return "used it: " + held.getItem().method_7836(world, player, class_1268.MAIN_HAND).result();
            }
            case "tooltip" -> {
                if (held.getItem() == null) {
                    return "nothing in the main hand";
                }
                List<class_2561> tooltip = new ArrayList<>();
                held.getItem().method_7851(held, world, tooltip, null);
                return tooltip.stream().map(class_2561::getString).collect(Collectors.joining("\n", "tooltip of " + held + ":\n", ""));
            }
            case "place" -> {
                if (!(held.getItem() instanceof class_1747 blockItem)) {
                    return "no block in the main hand";
                }
                // The block is set directly and the stack shrunk, skipping the placement checks
                // and callbacks that Minecraft's block item runs.
                world.method_8501(pos(w), blockItem.getBlock().method_9564());
                held.decrement();
                return "placed it at " + pos(w);
            }
            case "click" -> {
                class_2680 state = world.method_8320(pos(w));
                class_1269 result = state.getBlock().method_9534(state, world, pos(w), player, class_1268.MAIN_HAND,
                        new class_3965(class_239.class_240.BLOCK, class_243.method_24953(pos(w))));
                return "clicked " + pos(w) + ": " + result + "; the block there is "
                        + (world.method_8320(pos(w)).method_26215() ? "gone" : "still there");
            }
            case "attack" -> {
                class_1309 target = nearestLiving();
                if (target == null) {
                    return "nothing to attack";
                }
                float before = target.method_6032();
                class_1269 result = AttackEntityCallback.EVENT.invoker().interact(player, world, class_1268.MAIN_HAND, target, new class_3966(target));
                // A pass from the callback lets a flat 1 damage through as a player hit;
                // Minecraft's own attack takes its damage from the attack damage attribute and the
                // weapon.
                if (result == class_1269.field_5811) {
                    target.method_5643(world.method_48963().method_48802(player), 1.0f);
                }
                return "hit " + target.getType() + ": health " + before + " -> " + target.method_6032() + "; " + energy();
            }
            case "look" -> {
                class_243 to = new class_243(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])).method_1020(player.method_33571());
                float yaw = (float) Math.toDegrees(Math.atan2(-to.field_1352, to.field_1350));
                float pitch = (float) -Math.toDegrees(Math.atan2(to.field_1351, Math.hypot(to.field_1352, to.field_1350)));
                player.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), yaw, pitch);
                return String.format("looking at yaw %.1f, pitch %.1f", yaw, pitch);
            }
            case "move" -> {
                player.method_5859(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                return "moved to " + player.method_19538();
            }
            case "spawn" -> {
                return spawn(pos(w));
            }
            case "die" -> {
                // Respawn follows at once with false for the alive flag, as for a death, while
                // Minecraft waits for the client's respawn request.
                if (player.method_5805()) {
                    player.method_5643(world.method_48963().method_48831(), player.method_6032());
                }
                class_3222 old = player;
                server.method_3760().method_14571().remove(old);
                join(new class_3222(world, old.method_5667()));
                ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, player, false);
                return "died and respawned; " + energy();
            }
            case "save" -> {
                List<class_2487> saved = new ArrayList<>();
                for (class_1297 entity : List.copyOf(world.getEntities())) {
                    if (!(entity instanceof class_3222)) {
                        saved.add(entity.saveNbt());
                        world.removeEntity(entity);
                    }
                }
                for (class_2487 nbt : saved) {
                    class_1297 entity = class_7923.field_41177.get(new class_2960(nbt.getString("id"))).method_5883(world);
                    entity.loadNbt(nbt);
                    world.method_8649(entity);
                }
                return "saved and loaded " + saved.size() + " entities";
            }
            case "status" -> {
                return status();
            }
            case "render" -> {
                class_332 context = client.renderHud();
                try {
                    ImageIO.write(context.getImage(), "png", new File(w[1]));
                } catch (IOException e) {
                    return "cannot write " + w[1] + ": " + e.getMessage();
                }
                return "rendered the HUD to " + w[1] + "; text drawn: " + String.join(" | ", context.getTexts());
            }
            case "texture" -> {
                return texture();
            }
            case "help" -> {
                return HELP;
            }
            default -> {
                return "unknown command " + name + "; type help";
            }
        }
    }

    private class_304 key(String name) {
        int code = Character.toUpperCase(name.charAt(0));
        return KeyBindingHelper.getKeyBindings().stream().filter(key -> key.getCode() == code).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no key binding on " + name));
    }

    private static class_2338 pos(String[] w) {
        return new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    private String energy() {
        class_2487 data = ixnedor.FingerOfMalevolence.getPersistentData(player);
        return "cursed energy " + data.method_10583("CursedEnergy") + ", health " + player.method_6032();
    }

    private class_1309 nearestLiving() {
        return world.getEntities().stream()
                .filter(entity -> entity instanceof class_1309 living && living != player && living.method_5805())
                .map(class_1309.class::cast)
                .min(Comparator.comparingDouble(entity -> entity.method_5858(player))).orElse(null);
    }

    /** A natural spawn of the boss: it needs an overworld spawn entry and its spawn rule to pass. */
    private String spawn(class_2338 pos) {
        class_1299<?> type = class_7923.field_41177.get(new class_2960(MOD_ID, "sukuna_boss"));
        String where = " at " + pos + " (light " + world.method_22335(pos, 0) + ")";
        // Only the biome entry and the spawn rule are checked; Minecraft's natural spawning also
        // weighs entries, counts mob caps and picks positions near players.
        if (!BiomeModifications.spawnsInOverworld(type) || !class_1317.canSpawn(type, world, class_3730.NATURAL, pos)) {
            return "no spawn" + where;
        }
        class_1297 boss = type.method_5883(world);
        boss.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0f, 0.0f);
        world.method_8649(boss);
        return "spawned " + type + where;
    }

    private String status() {
        StringBuilder out = new StringBuilder();
        out.append("time ").append(world.method_8510()).append(world.method_22335(player.method_24515(), 0) > 8 ? " (day)" : " (night)");
        out.append("\nplayer at ").append(player.method_19538()).append(", health ").append(player.method_6032()).append('/').append(player.method_6063())
                .append(player.method_5805() ? "" : " (dead)").append(", main hand ").append(player.method_6047());
        out.append("\n  effects: ").append(player.getStatusEffects());
        out.append("\n  flight: allowed ").append(player.method_31549().field_7478).append(", flying ").append(player.method_31549().field_7479);
        out.append("\n  mod data: ").append(ixnedor.FingerOfMalevolence.getPersistentData(player));
        out.append("\n  view: ").append(client.field_1690.method_31044());
        out.append("\n  boss bars: ").append(class_3213.seenBy(player));
        for (class_1297 entity : world.getEntities()) {
            if (entity == player) {
                continue;
            }
            out.append('\n').append(entity.getType()).append(" at ").append(entity.method_19538());
            if (entity instanceof class_1309 living) {
                out.append(", health ").append(living.method_6032()).append('/').append(living.method_6063());
            }
            if (entity instanceof class_1308 mob) {
                out.append(", target ").append(mob.method_5968() == null ? "none" : mob.method_5968().getType())
                        .append(mob.hasNoGravity() ? ", no gravity" : "");
                class_2487 nbt = new class_2487();
                mob.method_5652(nbt);
                out.append("\n  data: ").append(nbt);
            }
            if (entity instanceof class_1542 item) {
                out.append(", stack ").append(item.getStack());
            }
        }
        return out.toString();
    }

    /** Makes the boss's renderer from the factory the mod registered, and loads the texture it names. */
    @SuppressWarnings("unchecked")
    private String texture() {
        class_1299<class_1297> type = (class_1299<class_1297>) class_7923.field_41177.get(new class_2960(MOD_ID, "sukuna_boss"));
        class_5617<class_1297> factory = EntityRendererRegistry.get(type);
        if (factory == null) {
            return "no renderer is registered for the boss";
        }
        class_897<class_1297> renderer = factory.create(new class_5617.class_5618());
        class_2960 texture = renderer.method_3931(type.method_5883(world));
        try (InputStream in = Launcher.class.getResourceAsStream("/assets/" + texture.namespace() + "/" + texture.path())) {
            var image = in == null ? null : ImageIO.read(in);
            return "texture " + texture + (image == null ? " did not load" : " loaded (" + image.getWidth() + "x" + image.getHeight() + ")");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
