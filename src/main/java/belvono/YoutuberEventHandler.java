/*
 * Persists the world-generation state of YoutuberWorldGen to BelvoNo.dat with Java serialization,
 * loading it when the matching world loads and writing it when that world saves. Three objects are
 * kept in a fixed order: structures, toBeSpawned, then the attempted chunk keys. Load must read
 * them in that same order. Reading accepts only classes in the java.lang, java.util and belvono
 * packages.
 */
package belvono;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.FolderName;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class YoutuberEventHandler
{
	@SubscribeEvent
	public void onWorldLoad(WorldEvent.Load event)
	{
		if (!event.getWorld().func_201670_d() && event.getWorld() instanceof ServerWorld)
		{
			ServerWorld world = (ServerWorld)event.getWorld();
			// Only the world whose key equals World.field_234918_g_ is handled. Every other world
			// returns here.
			if (world.func_234923_W_() != World.field_234918_g_)
			{
				return;
			}
			try
			{
				File file = world.func_73046_m().func_240776_a_(FolderName.field_237253_i_).resolve("BelvoNo.dat").toFile();
				if (!file.exists())
				{
					// Fall back to the backup kept by the previous save.
					file = world.func_73046_m().func_240776_a_(FolderName.field_237253_i_).resolve("BelvoNo.dat.old").toFile();
				}
				if (file.exists())
				{
					ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))
					{
						@Override
						protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
						{
							// A disallowed class aborts the read with InvalidClassException, which
							// the outer catch logs. Fields not yet assigned keep their values.
							if (!isSaveDataClass(desc.getName()))
							{
								throw new InvalidClassException(desc.getName(), "Unexpected class in BelvoNo save data");
							}
							return super.resolveClass(desc);
						}
					};
					YoutuberWorldGen.structures = (Map)ois.readObject();
					YoutuberWorldGen.toBeSpawned = (Map)ois.readObject();
					// The chunk set is read in its own try, so a file holding only the first two
					// objects still loads, with an empty set. Entries that are not Long are
					// dropped.
					try
					{
						Collection loadedAttempts = (Collection)ois.readObject();
						YoutuberWorldGen.attemptedChunks = ConcurrentHashMap.newKeySet();
						if (loadedAttempts != null)
						{
							for (Object key : loadedAttempts)
							{
								if (key instanceof Long)
								{
									YoutuberWorldGen.attemptedChunks.add((Long)key);
								}
							}
						}
					}
					catch (Exception ignored)
					{
						YoutuberWorldGen.attemptedChunks = ConcurrentHashMap.newKeySet();
					}
					ois.close();
					YoutuberWorldGen.sanitizeLoadedStructureData();
				}
			}
			catch (Throwable ex)
			{
				BelvoNo.LOGGER.error("Failed to load BelvoNo save data.", ex);
			}
		}
	}
	
	private static boolean isSaveDataClass(String name)
	{
		// Array names are unwrapped first: any primitive array such as "[I" passes, and
		// "[Ljava.lang.String;" is checked as java.lang.String. A class with no package gets an
		// empty pkg and fails.
		String element = name;
		boolean array = false;
		while (element.startsWith("["))
		{
			element = element.substring(1);
			array = true;
		}
		if (array)
		{
			if (element.length() == 1)
			{
				return true;
			}
			if (element.startsWith("L") && element.endsWith(";"))
			{
				element = element.substring(1, element.length() - 1);
			}
		}
		int dot = element.lastIndexOf('.');
		String pkg = dot < 0 ? "" : element.substring(0, dot);
		return pkg.equals("java.lang") || pkg.equals("java.util") || pkg.startsWith("java.util.")
			|| pkg.equals("belvono") || pkg.startsWith("belvono.");
	}
	
	@SubscribeEvent
	public void onWorldSave(WorldEvent.Save event)
	{
		if (!event.getWorld().func_201670_d() && event.getWorld() instanceof ServerWorld)
		{
			ServerWorld world = (ServerWorld)event.getWorld();
			if (world.func_234923_W_() != World.field_234918_g_)
			{
				return;
			}
			try
			{
				File file = world.func_73046_m().func_240776_a_(FolderName.field_237253_i_).resolve("BelvoNo.dat").toFile();
				if (file.exists())
				{
					File bak = new File(file.getParentFile(), "BelvoNo.dat.old");
					// If an old backup exists but cannot be deleted, it is only marked for
					// deletion at exit. The current file is then not renamed, and this save
					// overwrites it directly.
					if (bak.exists() && !bak.delete())
					{
						bak.deleteOnExit();
					}
					else
					{
						file.renameTo(bak);
					}
				}
				ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
				oos.writeObject(YoutuberWorldGen.structures);
				oos.writeObject(YoutuberWorldGen.toBeSpawned);
				// A HashSet copy of the concurrent set is written, and load rebuilds a concurrent
				// set from any Collection.
				oos.writeObject(new HashSet<>(YoutuberWorldGen.attemptedChunks));
				oos.flush();
				oos.close();
			}
			catch (Throwable ex)
			{
				BelvoNo.LOGGER.error("Failed to save BelvoNo data.", ex);
			}
		}
	}
}
