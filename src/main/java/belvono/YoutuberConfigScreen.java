/*
 * Provides an in-game editor for the mod's Forge config values as a tree of screens. Each screen
 * holds ConfigRow objects: category rows open a child screen of rows, and value rows show a toggle
 * button or a text field. Value rows read the current value from a getter on init and write back
 * to a ForgeConfigSpec value only when save runs. Saving happens on Done or close, and also before
 * a category opens its child, so closing a child returns to the screen that opened it. Rows form
 * one centred column 310 pixels wide, 24 pixels apart, starting 40 pixels down.
 */
package belvono;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.ForgeConfigSpec;

public class YoutuberConfigScreen extends Screen
{
	/**
	 * This is the screen shown again on close: the mods screen for the root, and for a child, the
	 * screen whose category button was pressed.
	 */
	private final Screen parent;
	/**
	 * Rows are kept in display order, and row i sits at y = 40 + 24 * i. init and render compute
	 * this separately, so they must stay in step.
	 */
	private final List<ConfigRow> rows = new ArrayList();
	
	/**
	 * Root entry point: shows the world-gen and loot categories and returns to the given screen on
	 * close.
	 */
	public YoutuberConfigScreen(Screen parent)
	{
		this(parent, new TranslationTextComponent("belvono.config.title"), rootRows(parent));
	}
	
	private YoutuberConfigScreen(Screen parent, ITextComponent title, List<ConfigRow> rows)
	{
		super(title);
		this.parent = parent;
		this.rows.addAll(rows);
	}
	
	/**
	 * The screen argument is passed on to the child row builders, none of which read it. The real
	 * parent of each child screen is supplied by CategoryRow when its button is pressed.
	 */
	private static List<ConfigRow> rootRows(Screen modsScreen)
	{
		List<ConfigRow> rows = new ArrayList();
		rows.add(category(modsScreen, "belvono.config.worldgen", YoutuberConfigScreen::worldgenRows));
		rows.add(category(modsScreen, "belvono.config.lootcontrol", YoutuberConfigScreen::lootRows));
		return rows;
	}
	
	private static List<ConfigRow> worldgenRows(Screen parent)
	{
		List<ConfigRow> rows = new ArrayList();
		rows.add(boolRow("belvono.config.overworldOnly", "Generate only in the overworld.", YoutuberConfig::generateOverworldOnly, YoutuberConfig.GENERATE_OVERWORLD_ONLY));
		rows.add(boolRow("belvono.config.generateAll", "Generate in all dimensions. This overrides Overworld Only.", YoutuberConfig::generateAll, YoutuberConfig.GENERATE_ALL));
		rows.add(intRow("belvono.config.minDistance", "Minimum distance between structures.", YoutuberConfig::minStructureDistance, YoutuberConfig.MIN_STRUCTURE_DISTANCE, 0, 10000));
		// The range 0 to 0.05 is applied only on save, so a typed 0.1 is stored as 0.05.
		rows.add(doubleRow("belvono.config.odds", "Chance that a structure will spawn in a chunk. Between 0 and 5% (0 and 0.05).", () -> (double)YoutuberConfig.odds(), YoutuberConfig.ODDS, 0.0D, 0.05D));
		return rows;
	}
	
	/**
	 * Loot has three nested categories, each a separate screen with a roll count (0 to 30) and a
	 * success chance (0 to 1).
	 */
	private static List<ConfigRow> lootRows(Screen modsScreen)
	{
		List<ConfigRow> rows = new ArrayList();
		rows.add(category(modsScreen, "belvono.config.lootcontrol.common", YoutuberConfigScreen::commonRows));
		rows.add(category(modsScreen, "belvono.config.lootcontrol.uncommon", YoutuberConfigScreen::uncommonRows));
		rows.add(category(modsScreen, "belvono.config.lootcontrol.rare", YoutuberConfigScreen::rareRows));
		return rows;
	}
	
	private static List<ConfigRow> commonRows(Screen parent)
	{
		List<ConfigRow> rows = new ArrayList();
		rows.add(intRow("belvono.config.commonRolls", "How many times items are attempted to be added to common chests.", YoutuberConfig::commonRollCount, YoutuberConfig.COMMON_ROLL_COUNT, 0, 30));
		rows.add(doubleRow("belvono.config.commonOdds", "Chance that a common roll will be successful.", () -> (double)YoutuberConfig.commonOdds(), YoutuberConfig.COMMON_ODDS, 0.0D, 1.0D));
		return rows;
	}
	
	private static List<ConfigRow> uncommonRows(Screen parent)
	{
		List<ConfigRow> rows = new ArrayList();
		rows.add(intRow("belvono.config.uncommonRolls", "How many times items are attempted to be added to uncommon chests, on top of common rolls.", YoutuberConfig::uncommonRollCount, YoutuberConfig.UNCOMMON_ROLL_COUNT, 0, 30));
		rows.add(doubleRow("belvono.config.uncommonOdds", "Chance that an uncommon roll will be successful.", () -> (double)YoutuberConfig.uncommonOdds(), YoutuberConfig.UNCOMMON_ODDS, 0.0D, 1.0D));
		return rows;
	}
	
	private static List<ConfigRow> rareRows(Screen parent)
	{
		List<ConfigRow> rows = new ArrayList();
		rows.add(intRow("belvono.config.rareRolls", "How many times items are attempted to be added to rare chests, on top of uncommon and common rolls.", YoutuberConfig::rareRollCount, YoutuberConfig.RARE_ROLL_COUNT, 0, 30));
		rows.add(doubleRow("belvono.config.rareOdds", "Chance that a rare roll will be successful.", () -> (double)YoutuberConfig.rareOdds(), YoutuberConfig.RARE_ODDS, 0.0D, 1.0D));
		return rows;
	}
	
	private static ConfigRow category(Screen modsScreen, String titleKey, Function<Screen, List<ConfigRow>> childRows)
	{
		// The child screen is built fresh on each click, so its rows read the current config
		// values. self, the screen holding this row, becomes the child's parent so Done returns
		// there.
		return new CategoryRow(titleKey, self -> new YoutuberConfigScreen(self, new TranslationTextComponent(titleKey), childRows.apply(modsScreen)));
	}
	
	private static ConfigRow boolRow(String nameKey, String comment, Supplier<Boolean> getter, ForgeConfigSpec.BooleanValue option)
	{
		return new BoolRow(nameKey, comment, getter, option);
	}
	
	private static ConfigRow intRow(String nameKey, String comment, Supplier<Integer> getter, ForgeConfigSpec.IntValue option, int min, int max)
	{
		return new IntRow(nameKey, comment, getter, option, min, max);
	}
	
	private static ConfigRow doubleRow(String nameKey, String comment, Supplier<Double> getter, ForgeConfigSpec.DoubleValue option, double min, double max)
	{
		return new DoubleRow(nameKey, comment, getter, option, min, max);
	}
	
	protected void func_231160_c_()
	{
		// A 310-wide column starts 155 left of the middle: on a screen 854 wide it starts at x =
		// 272.
		int listLeft = this.field_230708_k_ / 2 - 155;
		int y = 40;
		for (ConfigRow row : this.rows)
		{
			// Each call adds the widgets anew, and value rows reload from their getters, so any
			// text not yet saved is replaced by the stored value.
			row.init(this, listLeft, y, 310);
			y += 24;
		}
		// Done goes through the same close method as the other exits, so it saves every row before
		// leaving.
		this.func_230480_a_(new Button(this.field_230708_k_ / 2 - 100, this.field_230709_l_ - 27, 200, 20, new TranslationTextComponent("gui.done"), button -> this.func_231175_as__()));
	}
	
	/**
	 * Forwards each tick to the rows, which only text-field rows act on.
	 */
	public void func_231023_e_()
	{
		for (ConfigRow row : this.rows)
		{
			row.tick();
		}
	}
	
	public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks)
	{
		this.func_230446_a_(matrix);
		func_238472_a_(matrix, this.field_230712_o_, this.field_230704_d_, this.field_230708_k_ / 2, 15, 16777215);
		
		// Uses the same geometry as init. The hover test covers a band 22 pixels high, so the
		// 2-pixel gap between rows hovers nothing.
		int listLeft = this.field_230708_k_ / 2 - 155;
		int y = 40;
		ConfigRow hovered = null;
		for (ConfigRow row : this.rows)
		{
			row.renderLabel(this, matrix, listLeft, y);
			if (mouseX >= listLeft && mouseX <= listLeft + 310 && mouseY >= y && mouseY < y + 22)
			{
				hovered = row;
			}
			y += 24;
		}
		
		// The super call draws the widgets over the labels, and the tooltip is drawn last so it
		// covers them. Rows with no comment, such as categories, show no tooltip.
		super.func_230430_a_(matrix, mouseX, mouseY, partialTicks);
		if (hovered != null && hovered.comment() != null)
		{
			func_238654_b_(matrix, this.field_230712_o_.func_238425_b_(new StringTextComponent(hovered.comment()), 220), mouseX, mouseY);
		}
	}
	
	/**
	 * Saves every row of this screen, then shows the parent. The parent's rows re-read their
	 * getters on its next init, so they show the new values.
	 */
	public void func_231175_as__()
	{
		for (ConfigRow row : this.rows)
		{
			row.save();
		}
		this.field_230706_i_.func_147108_a(this.parent);
	}
	
	/**
	 * Base row: init adds the widgets at a given position and must run before save or tick do
	 * anything. The other hooks default to no-ops, and a null comment means no tooltip.
	 */
	private static abstract class ConfigRow
	{
		abstract void init(YoutuberConfigScreen screen, int x, int y, int width);
		
		void renderLabel(YoutuberConfigScreen screen, MatrixStack matrix, int x, int y)
		{
		}
		
		void save()
		{
		}
		
		void tick()
		{
		}
		
		String comment()
		{
			return null;
		}
	}
	
	private static class CategoryRow extends ConfigRow
	{
		private final String titleKey;
		private final Function<YoutuberConfigScreen, Screen> childFactory;
		
		CategoryRow(String titleKey, Function<YoutuberConfigScreen, Screen> childFactory)
		{
			this.titleKey = titleKey;
			this.childFactory = childFactory;
		}
		
		void init(YoutuberConfigScreen screen, int x, int y, int width)
		{
			// The label is the translated title plus " >". The click saves the current screen's
			// rows before switching, so edits made here are kept when the child opens.
			screen.func_230480_a_(new Button(x, y, width, 20, new StringTextComponent(new TranslationTextComponent(this.titleKey).getString() + " >"), button -> {
				for (ConfigRow row : screen.rows)
				{
					row.save();
				}
				screen.field_230706_i_.func_147108_a(this.childFactory.apply(screen));
			}));
		}
	}
	
	private static class BoolRow extends ConfigRow
	{
		private final String nameKey;
		private final String comment;
		private final Supplier<Boolean> getter;
		private final ForgeConfigSpec.BooleanValue option;
		/**
		 * Pending toggle state, copied into the option only by save.
		 */
		private boolean value;
		private Button button;
		
		BoolRow(String nameKey, String comment, Supplier<Boolean> getter, ForgeConfigSpec.BooleanValue option)
		{
			this.nameKey = nameKey;
			this.comment = comment;
			this.getter = getter;
			this.option = option;
		}
		
		void init(YoutuberConfigScreen screen, int x, int y, int width)
		{
			this.value = this.getter.get();
			// The button fills the right 80 pixels of the row. Clicking flips only the pending
			// value and the button text.
			this.button = screen.func_230480_a_(new Button(x + width - 80, y, 80, 20, message(), button -> {
				this.value = !this.value;
				button.func_238482_a_(message());
			}));
		}
		
		private ITextComponent message()
		{
			return new StringTextComponent(this.value ? "true" : "false");
		}
		
		void renderLabel(YoutuberConfigScreen screen, MatrixStack matrix, int x, int y)
		{
			screen.field_230712_o_.func_238421_b_(matrix, new TranslationTextComponent(this.nameKey).getString(), x, y + 6, 16777215);
		}
		
		void save()
		{
			this.option.set(this.value);
		}
		
		String comment()
		{
			return this.comment;
		}
	}
	
	private static class IntRow extends ConfigRow
	{
		private final String nameKey;
		private final String comment;
		private final Supplier<Integer> getter;
		private final ForgeConfigSpec.IntValue option;
		private final int min;
		private final int max;
		private TextFieldWidget field;
		
		IntRow(String nameKey, String comment, Supplier<Integer> getter, ForgeConfigSpec.IntValue option, int min, int max)
		{
			this.nameKey = nameKey;
			this.comment = comment;
			this.getter = getter;
			this.option = option;
			this.min = min;
			this.max = max;
		}
		
		void init(YoutuberConfigScreen screen, int x, int y, int width)
		{
			// The field sits in the right 80 pixels of the row, like the boolean button, and
			// starts with the getter's current value.
			this.field = new TextFieldWidget(screen.field_230712_o_, x + width - 80, y, 80, 20, StringTextComponent.field_240750_d_);
			this.field.func_146203_f(12);
			this.field.func_146180_a(String.valueOf(this.getter.get()));
			screen.func_230480_a_(this.field);
		}
		
		void renderLabel(YoutuberConfigScreen screen, MatrixStack matrix, int x, int y)
		{
			screen.field_230712_o_.func_238421_b_(matrix, new TranslationTextComponent(this.nameKey).getString(), x, y + 6, 16777215);
		}
		
		/**
		 * If init never ran there is no field and nothing is saved. Empty or non-numeric text
		 * leaves the option unchanged. A number is clamped into [min, max]: with 0..30, 45 saves
		 * 30 and -3 saves 0.
		 */
		void save()
		{
			if (this.field == null)
			{
				return;
			}
			try
			{
				int parsed = Integer.parseInt(this.field.func_146179_b().trim());
				this.option.set(Math.max(this.min, Math.min(this.max, parsed)));
			}
			catch (NumberFormatException ignored)
			{
			}
		}
		
		void tick()
		{
			if (this.field != null)
			{
				this.field.func_146178_a();
			}
		}
		
		String comment()
		{
			return this.comment;
		}
	}
	
	private static class DoubleRow extends ConfigRow
	{
		private final String nameKey;
		private final String comment;
		private final Supplier<Double> getter;
		private final ForgeConfigSpec.DoubleValue option;
		private final double min;
		private final double max;
		private TextFieldWidget field;
		
		DoubleRow(String nameKey, String comment, Supplier<Double> getter, ForgeConfigSpec.DoubleValue option, double min, double max)
		{
			this.nameKey = nameKey;
			this.comment = comment;
			this.getter = getter;
			this.option = option;
			this.min = min;
			this.max = max;
		}
		
		void init(YoutuberConfigScreen screen, int x, int y, int width)
		{
			this.field = new TextFieldWidget(screen.field_230712_o_, x + width - 80, y, 80, 20, StringTextComponent.field_240750_d_);
			this.field.func_146203_f(12);
			this.field.func_146180_a(String.valueOf(this.getter.get()));
			screen.func_230480_a_(this.field);
		}
		
		void renderLabel(YoutuberConfigScreen screen, MatrixStack matrix, int x, int y)
		{
			screen.field_230712_o_.func_238421_b_(matrix, new TranslationTextComponent(this.nameKey).getString(), x, y + 6, 16777215);
		}
		
		/**
		 * Works like IntRow.save: with the odds range 0..0.05, "0.2" saves 0.05 and unparsable
		 * text is ignored.
		 */
		void save()
		{
			if (this.field == null)
			{
				return;
			}
			try
			{
				double parsed = Double.parseDouble(this.field.func_146179_b().trim());
				this.option.set(Math.max(this.min, Math.min(this.max, parsed)));
			}
			catch (NumberFormatException ignored)
			{
			}
		}
		
		void tick()
		{
			if (this.field != null)
			{
				this.field.func_146178_a();
			}
		}
		
		String comment()
		{
			return this.comment;
		}
	}
}
