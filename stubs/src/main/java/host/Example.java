// Stand-in host, not the game: does the part of Minecraft and Forge that starts the mod, then takes commands.
package host;

import belvono.BelvoNo;
import belvono.YoutuberWorldGen;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.ExtensionPoint;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Server: Example [world folder] [seed] [spawn radius in chunks], then one command a line on standard input.
 * Client: Example --client, which prints the mod's config screen.
 */
public class Example {
    public static void main(String[] args) throws IOException {
        List<String> rest = new ArrayList<>(Arrays.asList(args));
        if (rest.remove("--client")) {
            showConfigScreen();
            return;
        }
        Path folder = Paths.get(rest.size() > 0 ? rest.get(0) : "target/world");
        long seed = rest.size() > 1 ? Long.parseLong(rest.get(1)) : 20161L;
        int radius = rest.size() > 2 ? Integer.parseInt(rest.get(2)) : 8;

        buildMod(Dist.DEDICATED_SERVER);
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        ServerWorld world = startServer(folder, seed);
        MinecraftServer server = world.func_73046_m();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                world.func_212866_a_(x, z);
            }
        }
        runTasks(server);

        ServerPlayerEntity player = spawnPlayer(world);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            CommandSource operator = new CommandSource(4, player);
            try {
                server.getCommands().execute(line, operator);
            } catch (CommandSyntaxException e) {
                operator.errors.add(TextFormatting.RED + e.getMessage());
            }
            runTasks(server);
            operator.feedback.forEach(message -> System.out.println(colored(message)));
            operator.errors.forEach(message -> System.out.println(colored(message)));
        }
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Save(world));
        server.stop();
    }

    /** Builds the mod as Forge does: the @Mod class, then its @Mod.EventBusSubscriber class on the event bus. */
    public static void buildMod(Dist dist) {
        FMLEnvironment.dist = dist;
        new BelvoNo();
        MinecraftForge.EVENT_BUS.register(YoutuberWorldGen.class);
    }

    /** A server with its overworld in the folder, started as the game starts one: commands, then the world's load. */
    public static ServerWorld startServer(Path folder, long seed) throws IOException {
        MinecraftServer server = new MinecraftServer(Files.createDirectories(folder));
        ServerWorld world = new ServerWorld(server, World.field_234918_g_, seed);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands()));
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
        return world;
    }

    /** Ticks the server until the tasks queued on it have run. */
    public static void runTasks(MinecraftServer server) {
        while (server.tick()) {
        }
    }

    /** A player standing on the ground at the world's spawn, 0 0. */
    public static ServerPlayerEntity spawnPlayer(ServerWorld world) {
        int ground = world.func_175726_f(new BlockPos(0, 0, 0)).func_201576_a(Heightmap.Type.WORLD_SURFACE, 0, 0);
        ServerPlayerEntity player = new ServerPlayerEntity(world, 0.5D, ground + 1, 0.5D);
        world.func_217369_A().add(player);
        return player;
    }

    private static String colored(String message) {
        return message.replace(TextFormatting.GREEN.toString(), "\033[32m").replace(TextFormatting.RED.toString(), "\033[31m") + "\033[0m";
    }

    /** A client showing the mod's config screen, opened from the Mods list as the game's Config button does. */
    public static Minecraft openConfigScreen() {
        Minecraft minecraft = new Minecraft();
        Screen mods = new Screen(new StringTextComponent("Mods")) {
        };
        minecraft.func_147108_a(ModLoadingContext.get().getExtension(ExtensionPoint.CONFIGGUIFACTORY).apply(minecraft, mods));
        return minecraft;
    }

    private static void showConfigScreen() {
        buildMod(Dist.CLIENT);
        MatrixStack matrix = new MatrixStack();
        openConfigScreen().currentScreen.func_230430_a_(matrix, 0, 0, 0);
        matrix.drawn.forEach(System.out::println);
    }
}
