// Stand-in for Minecraft 1.16.5, not the game.
package net.minecraft.loot;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import net.minecraft.world.server.ServerWorld;

public class LootContext {
    private final Random random;

    private LootContext(Random random) {
        this.random = random;
    }

    public Random getRandom() {
        return random;
    }

    public static class Builder {
        private final ServerWorld world;
        private final Set<LootParameter<?>> given = new HashSet<>();
        private Random random;

        public Builder(ServerWorld world) {
            this.world = world;
        }

        public Builder func_216023_a(Random random) {
            this.random = random;
            return this;
        }

        /**
         * Only which parameter was given is kept; Minecraft also stores the value for functions
         * and conditions to read.
         */
        public <T> Builder func_216015_a(LootParameter<T> parameter, T value) {
            given.add(parameter);
            return this;
        }

        public LootContext func_216022_a(Set<LootParameter<?>> required) {
            if (!given.containsAll(required)) {
                throw new IllegalArgumentException("Missing required loot parameters: " + required);
            }
            return new LootContext(random != null ? random : world.field_73012_v);
        }
    }
}
