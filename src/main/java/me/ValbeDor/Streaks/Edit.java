/*
 * Builds the chest-style inventory screens and their button items that an admin uses to edit the
 * plugin's configuration: a main menu, numeric values, tier thresholds, per-tier reward tables,
 * main and page icons, and the crate item, plus a clickable chat link. Each screen method creates
 * an Inventory of a fixed size and fills chosen slots by passing the slot number to a matching
 * item factory, so the number alone decides which button is built and an unknown number yields a
 * plain barrier. The factories read current values from plugin.getConfig() when the screen is
 * built, so a screen shows the config as it was when it was opened. The main menu is one Inventory
 * kept in a field and refilled on each call, while every other screen is created anew on each
 * call.
 */
package me.ValbeDor.Streaks;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/*
GUI's for editing streaks
 */

public class Edit {

    /**
     * Stores the plugin so every item factory can read values from its configuration later;
     * nothing is read here, so all config lookups happen only when a screen is built.
     */
    public Edit(Streaks plugin) {
        this.plugin = plugin;
    }

    /**
     * Source of every config read in this class; it is assigned only by the constructor.
     */
    private Streaks plugin;

    //initialize edit gui
    public Inventory editMenu = Bukkit.createInventory(null, 27, "Streaks Configuration");

    //edit inventory opener
    public Inventory edit() {
        // editMenu is created once per Edit object, so every call rewrites these slots in the same
        // Inventory and returns that same object to all callers. Slot 4 gets menuItems(3), not
        // menuItems(4), because the wiki map is keyed on 3 in menuItems and key 4 would fall
        // through to the barrier.
        editMenu.setItem(4, menuItems(3));
        // Row 2 holds five section buttons on every other slot, 9, 11, 13, 15 and 17, each key
        // matching its slot in menuItems: main icons, page icons, amounts, rewards and tiers.
        editMenu.setItem(9, menuItems(9));
        editMenu.setItem(11, menuItems(11));
        editMenu.setItem(13, menuItems(13));
        editMenu.setItem(15, menuItems(15));
        editMenu.setItem(17, menuItems(17));

        //row 3
        editMenu.setItem(21, menuItems(21));
        // Slots 21 and 23 sit in the bottom row for the crate item and the plugin name.
        editMenu.setItem(23, menuItems(23));


        // In this 27-slot menu only slots 4, 9, 11, 13, 15, 17, 21 and 23 hold items; the rest
        // stay empty.
        return editMenu;
    }

    /**
     * Builds a five-row screen in which each of columns 0 to 3 is a vertical strip: large increase
     * in row 0, small increase in row 1, the value icon in row 2, small decrease in row 3 and
     * large decrease in row 4. Per valueItems, columns 0 and 1 step by 10 and 1 for the two counts
     * in slots 18 and 19, and columns 2 and 3 step by 3600 and 60 seconds for the two times in
     * slots 20 and 21.
     */
    public Inventory editValues() {
        //initialize gui
        Inventory Values = Bukkit.createInventory(null, 45, "Streak Values Configuration");

        //set items
        //column 1
        for (int i = 0; i < 37; i+=9) {
            // i runs 0, 9, 18, 27, 36, the first slot of each row; the next value, 45, fails i <
            // 37, so the loop covers exactly five rows.
            Values.setItem(i, valueItems(i));
        }

        //column 2
        for (int i = 1; i < 38; i+=9) {
            // The same strip one column over: 1, 10, 19, 28, 37, and the bound 38 stops it before
            // 46.
            Values.setItem(i, valueItems(i));
        }

        //column 3
        for (int i = 2; i < 39; i+=9) {
            // Slots 2, 11, 20, 29, 38: the seconds-based strip around the cooldown icon at 20.
            Values.setItem(i, valueItems(i));
        }

        //column 4
        for (int i = 3; i < 40; i+=9) {
            // Slots 3, 12, 21, 30, 39: the seconds-based strip around the expiration icon at 21.
            Values.setItem(i, valueItems(i));
        }

        //other items
        Values.setItem(24, valueItems(24));
        // Slot 24 is the return chest, just right of the strips in the middle row, and 44, the
        // last slot, is help; every other slot stays empty.
        Values.setItem(44, valueItems(44));


        //return
        return Values;
    }

    /**
     * Lists ten tier buttons in two rows: tiers 1 to 9 fill row 1, and tier 10 sits at 13 in the
     * middle of row 2, between the return chest at 9 and help at 17. rewardItems picks the tier
     * from the slot number, so moving a button means changing both this layout and that method.
     */
    public Inventory editRewards() {
        //initialize gui
        Inventory Rewards = Bukkit.createInventory(null, 18, "Streak Rewards Configuration");

        //set items
        //row 1
        for (int i = 0; i < 9; i++) {
            // Slot i holds tier i + 1, e.g. slot 0 shows Tier 1 and slot 8 shows Tier 9.
            Rewards.setItem(i, rewardItems(i));
        }

        //row 2
        Rewards.setItem(13, rewardItems(13));
        // Each of these three calls writes its own slot, so their order does not change the
        // result.
        Rewards.setItem(9, rewardItems(9));
        Rewards.setItem(17, rewardItems(17));

        //return
        return Rewards;
    }

    /**
     * Builds the 54-slot editor for one reward tier, where each of the nine columns is one reward:
     * add 1% in row 0, an empty row 1 for placing a new item, the stored reward in row 2, subtract
     * 1% in row 3 and its current chance in row 4. The tier number goes into the title and into
     * every rewardTier call, so all lookups use the section Rewards.Tier<tier>.
     */
    public Inventory tierReward(int tier) {
        //initialize gui
        Inventory Tier = Bukkit.createInventory(null, 54, "Streak Rewards Tier " + tier);

        //set items
        //adding row
        for (int i = 0; i < 9; i++) {
            // Slots 0 to 8 get identical green add panes, one per column; row 1 (slots 9 to 17) is
            // never filled, so it stays free.
            Tier.setItem(i, rewardTier(i, tier));
        }

        //reward row
        for (int i = 18; i < 27; i++) {
            // Slots 18 to 26 show rewards First to Ninth of this tier, or a barrier placeholder
            // where none is stored.
            Tier.setItem(i, rewardTier(i, tier));
        }

        //subtract
        for (int i = 27; i < 36; i++) {
            // Slots 27 to 35 get red subtract panes, each directly beneath the reward in its
            // column.
            Tier.setItem(i, rewardTier(i, tier));
        }

        //numbers row
        for (int i = 36; i < 45; i++) {
            // Slots 36 to 44 each show the chance stored for the reward in the same column, e.g.
            // slot 38 reads the Third entry.
            Tier.setItem(i, rewardTier(i, tier));
        }


        //bottom
        Tier.setItem(45, rewardTier(45, tier));
        // Bottom row: 45 return, 49 save, 51 help and 53 the total check; 46, 47, 48, 50 and 52
        // stay empty.
        Tier.setItem(49, rewardTier(49, tier));
        Tier.setItem(51, rewardTier(51, tier));
        Tier.setItem(53, rewardTier(53, tier));

        //return
        return Tier;
    }

    /**
     * Lays out an 18-slot screen: the four current icons at odd slots 1 to 7 with gray panes on
     * the even slots between them, and panes at 11, 13 and 15 in row 2. This leaves 10, 12, 14 and
     * 16, directly below each icon, empty for the replacement items the help text asks for.
     */
    public Inventory editIcons() {
        //initialize gui
        Inventory Icons = Bukkit.createInventory(null, 18, "Icon Configuration");

        //set items
        //icons in glass
        for (int i = 1; i < 8; i+=2) {
            // i takes 1, 3, 5 and 7; the next value, 9, fails i < 8.
            Icons.setItem(i, iconItems(i));
        }

        // Slots 0, 2, 4, 6 and 8: panes around and between the icons.
        for (int i = 0; i < 9; i+=2) {
            Icons.setItem(i,
                    new ItemStack(Material.GRAY_STAINED_GLASS_PANE));
        }

        // Slots 11, 13 and 15 only; the bound 17 keeps slot 17 free for the save pane set below,
        // and the step of 2 leaves each slot under an icon open.
        for (int i = 11; i < 17; i+=2) {
            Icons.setItem(i, new ItemStack(Material.GRAY_STAINED_GLASS_PANE));
        }

        //other icons
        Icons.setItem(9, iconItems(9));
        // Help at 9 and save at 17 bracket the second row.
        Icons.setItem(17, iconItems(17));

        //return
        return Icons;
    }


    /**
     * Puts five page icons in slots 1 to 5 with gray panes at 0 and 8. Unlike editIcons, row 2
     * holds only help at 9 and save at 17, so slots 10 to 16 are all open, including the five
     * beneath the icons; slots 6 and 7 also stay empty.
     */
    public Inventory editPageIcons() {
        //initialize gui
        Inventory PageIcons = Bukkit.createInventory(null, 18, "Page Icon Configuration");

        //set items
        //panes for edges
        ItemStack color = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        // The same pane stack is set into both edge slots.
        PageIcons.setItem(0, color);
        PageIcons.setItem(8, color);

        PageIcons.setItem(9, pageItems(9));

        // The save pane comes from iconItems because pageItems has no key 17 and would return a
        // barrier.
        ItemStack icon = iconItems(17);
        PageIcons.setItem(17, icon);

        // Each call writes its own slot, so setting 5 before 3 and 4 gives the same layout as
        // setting them in order.
        PageIcons.setItem(1, pageItems(1));
        PageIcons.setItem(2, pageItems(2));
        PageIcons.setItem(5, pageItems(5));
        PageIcons.setItem(3, pageItems(3));
        PageIcons.setItem(4, pageItems(4));

        //return
        return PageIcons;
    }

    /**
     * Maps a slot of the tier editor to its item by testing, in this order, 0 to 8, 27 to 35, 49,
     * 51, 53, 45, 36 to 44, and then treating everything else as a possible reward slot 18 to 26.
     * Any slot matching none of these, such as 10 or 50, gets the trailing barrier. The branches
     * that read the config dereference the tier's section directly, so Rewards.Tier<tier> and its
     * ordinal subsections need to be present.
     */
    public ItemStack rewardTier(int i, int tier) {

        // i > -1 && i < 9 is slots 0 through 8, the top row.
        if (i > -1 && i < 9) {
            //adding item for increase percentage
            ItemStack add = new ItemStack(Material.GREEN_STAINED_GLASS_PANE);
            // The meta is taken from the stack, edited and then written back with setItemMeta;
            // edits reach the stack only through that call. Every item in this class follows the
            // same get, edit, set order.
            ItemMeta meta = add.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + "Add 1%");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Increase Chance");
            meta.setLore(lore);
            add.setItemMeta(meta);

            return add;

        } else if (i > 26 && i < 36) {
            //subtracting item for decrease percentage
            ItemStack sub = new ItemStack(Material.RED_STAINED_GLASS_PANE);
            // This branch covers i > 26 && i < 36, slots 27 through 35, the subtract row.
            ItemMeta meta = sub.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + "Subtract 1%");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Decrease Chance");
            meta.setLore(lore);
            sub.setItemMeta(meta);

            return sub;

        } else if (i == 49) {
            //save button
            ItemStack save = new ItemStack(Material.CHEST);
            // Slot 49; building this button writes nothing to the config.
            ItemMeta meta = save.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + "Save Rewards");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Saves Rewards Placed In Slots");
            meta.setLore(lore);
            save.setItemMeta(meta);

            return save;

        } else if (i == 51) {
            //help icon
            ItemStack help = new ItemStack(Material.FURNACE);
            ItemMeta meta = help.getItemMeta();
            // The empty string between the two colours turns the expression into string
            // concatenation, since two ChatColor enum values cannot be added with +.
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Help");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure all rewards and");
            lore.add(ChatColor.GRAY + "assign probabilities to them.");
            lore.add(ChatColor.GREEN + "Click On Green Panel: " + ChatColor.GRAY + "+ 1%");
            lore.add(ChatColor.RED + "Click On Red Panel: " + ChatColor.GRAY + "- 1%");
            lore.add(ChatColor.YELLOW + "Place Item In Second Row: " + ChatColor.GRAY + "Add reward");
            lore.add(ChatColor.RED + "WARNING: " + ChatColor.GRAY + "Save item by clicking chest!");
            lore.add(ChatColor.YELLOW + "Bottom-Right Glass: " + ChatColor.GRAY + "Indicates if percentage");
            lore.add(ChatColor.GRAY + "adds up to 100% ");
            meta.setLore(lore);
            help.setItemMeta(meta);

            return help;

        } else if (i == 53) {
            //validation check panel (if yes then green, if no then red
            int[] sum = new int[1];
            // getKeys(false) returns only direct children of Rewards.Tier<tier>, such as First or
            // Ninth, and each child's chance is read from its own subsection; getInt gives 0 for a
            // child with no chance key.
            plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier).getKeys(false).forEach(key -> {
                // The total lives in a one-element array because a lambda may only capture
                // effectively final locals, so a plain int could not be added to here.
                sum[0] += plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + "." + key).getInt("chance");
            });


            ItemStack validate;
            // The two tests together mean sum != 100. Example: chances 50, 30 and 20 total 100 and
            // give green glass; 50, 30 and 10 total 90 and give red glass.
            if (sum[0] > 100 || sum[0] < 100) {
                validate = new ItemStack(Material.RED_STAINED_GLASS);
            } else {
                validate = new ItemStack(Material.GREEN_STAINED_GLASS);
            }


            ItemMeta meta = validate.getItemMeta();
            // The raw total is shown whether valid or not, e.g. Current Total: 90%.
            meta.setDisplayName(ChatColor.GOLD + "Current Total: " + ChatColor.YELLOW + sum[0] + "%");
            List<String> lore = new ArrayList<String>();
            // Repeats the same != 100 test to pick the lore line, so the glass colour and the text
            // agree.
            if (sum[0] > 100 || sum[0] < 100) {
                lore.add(ChatColor.RED + "Amount Is Invalid");
            } else {
                lore.add(ChatColor.GREEN + "Amount Is Valid");
            }
            meta.setLore(lore);
            validate.setItemMeta(meta);

            return validate;

        } else if (i == 45) {
            //return button
            ItemStack re = new ItemStack(Material.ENDER_CHEST);
            // Slot 45, bottom left, leads back to the tier list.
            ItemMeta meta = re.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + "Return To All Tiers");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Click Here");
            meta.setLore(lore);
            re.setItemMeta(meta);

            return re;

        } else if (i > 35 && i < 45) {
            //percentage values(36-44
            if (i == 36) {
                //first
                ItemStack percent = new ItemStack(Material.YELLOW_STAINED_GLASS_PANE);
                // Slots 36 to 44 map one-to-one onto the ordinals First to Ninth, in the same
                // column order as the rewards in 18 to 26; slot 36 reads
                // Rewards.Tier<tier>.First.chance.
                ItemMeta meta = percent.getItemMeta();
                meta.setDisplayName(ChatColor.GOLD + "Current Chance: " + ChatColor.YELLOW + plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".First").getInt("chance") + "%");
                List<String> lore = new ArrayList<String>();
                lore.add(ChatColor.RED + "WARNING: " + ChatColor.YELLOW + "Must Add Up To 100%");
                meta.setLore(lore);
                percent.setItemMeta(meta);

                return percent;

            } else if (i == 37) {
                //second
                ItemStack percent = new ItemStack(Material.YELLOW_STAINED_GLASS_PANE);
                ItemMeta meta = percent.getItemMeta();
                // Column 1 reads the Second entry; each following branch moves one column and one
                // ordinal.
                meta.setDisplayName(ChatColor.GOLD + "Current Chance: " + ChatColor.YELLOW + plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Second").getInt("chance") + "%");
                List<String> lore = new ArrayList<String>();
                lore.add(ChatColor.RED + "WARNING: " + ChatColor.YELLOW + "Must Add Up To 100%");
                meta.setLore(lore);
                percent.setItemMeta(meta);

                return percent;

            } else if (i == 38) {
                //third
                ItemStack percent = new ItemStack(Material.YELLOW_STAINED_GLASS_PANE);
                ItemMeta meta = percent.getItemMeta();
                meta.setDisplayName(ChatColor.GOLD + "Current Chance: " + ChatColor.YELLOW + plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Third").getInt("chance") + "%");
                List<String> lore = new ArrayList<String>();
                lore.add(ChatColor.RED + "WARNING: " + ChatColor.YELLOW + "Must Add Up To 100%");
                meta.setLore(lore);
                percent.setItemMeta(meta);

                return percent;

            } else if (i == 39) {
                //fourth
                ItemStack percent = new ItemStack(Material.YELLOW_STAINED_GLASS_PANE);
                ItemMeta meta = percent.getItemMeta();
                meta.setDisplayName(ChatColor.GOLD + "Current Chance: " + ChatColor.YELLOW + plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Fourth").getInt("chance") + "%");
                List<String> lore = new ArrayList<String>();
                lore.add(ChatColor.RED + "WARNING: " + ChatColor.YELLOW + "Must Add Up To 100%");
                meta.setLore(lore);
                percent.setItemMeta(meta);

                return percent;

            } else if (i == 40) {
                //fifth
                ItemStack percent = new ItemStack(Material.YELLOW_STAINED_GLASS_PANE);
                ItemMeta meta = percent.getItemMeta();
                meta.setDisplayName(ChatColor.GOLD + "Current Chance: " + ChatColor.YELLOW + plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Fifth").getInt("chance") + "%");
                List<String> lore = new ArrayList<String>();
                lore.add(ChatColor.RED + "WARNING: " + ChatColor.YELLOW + "Must Add Up To 100%");
                meta.setLore(lore);
                percent.setItemMeta(meta);

                return percent;

            } else if (i == 41) {
                //sixth
                ItemStack percent = new ItemStack(Material.YELLOW_STAINED_GLASS_PANE);
                ItemMeta meta = percent.getItemMeta();
                meta.setDisplayName(ChatColor.GOLD + "Current Chance: " + ChatColor.YELLOW + plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Sixth").getInt("chance") + "%");
                List<String> lore = new ArrayList<String>();
                lore.add(ChatColor.RED + "WARNING: " + ChatColor.YELLOW + "Must Add Up To 100%");
                meta.setLore(lore);
                percent.setItemMeta(meta);

                return percent;

            } else if (i == 42) {
                //seventh
                ItemStack percent = new ItemStack(Material.YELLOW_STAINED_GLASS_PANE);
                ItemMeta meta = percent.getItemMeta();
                meta.setDisplayName(ChatColor.GOLD + "Current Chance: " + ChatColor.YELLOW + plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Seventh").getInt("chance") + "%");
                List<String> lore = new ArrayList<String>();
                lore.add(ChatColor.RED + "WARNING: " + ChatColor.YELLOW + "Must Add Up To 100%");
                meta.setLore(lore);
                percent.setItemMeta(meta);

                return percent;

            } else if (i == 43) {
                //eighth
                ItemStack percent = new ItemStack(Material.YELLOW_STAINED_GLASS_PANE);
                ItemMeta meta = percent.getItemMeta();
                meta.setDisplayName(ChatColor.GOLD + "Current Chance: " + ChatColor.YELLOW + plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Eighth").getInt("chance") + "%");
                List<String> lore = new ArrayList<String>();
                lore.add(ChatColor.RED + "WARNING: " + ChatColor.YELLOW + "Must Add Up To 100%");
                meta.setLore(lore);
                percent.setItemMeta(meta);

                return percent;

            } else if (i == 44) {
                //ninth
                ItemStack percent = new ItemStack(Material.YELLOW_STAINED_GLASS_PANE);
                ItemMeta meta = percent.getItemMeta();
                // Slot 44, the last column, reads Ninth; slot 45 was already matched as the return
                // button before this range.
                meta.setDisplayName(ChatColor.GOLD + "Current Chance: " + ChatColor.YELLOW + plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Ninth").getInt("chance") + "%");
                List<String> lore = new ArrayList<String>();
                lore.add(ChatColor.RED + "WARNING: " + ChatColor.YELLOW + "Must Add Up To 100%");
                meta.setLore(lore);
                percent.setItemMeta(meta);

                return percent;
            }
        } else {
            //reward items
            if (i == 18) {
                //first reward
                ItemStack first;
                // The item is looked up twice, once to test for null and once to return it; a
                // stored ItemStack is returned without a new name or lore, so the slot shows the
                // reward itself.
                if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".First").getItemStack("item") != null) {
                    first = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".First").getItemStack("item");
                } else {
                    // With no stored item, a named barrier marks the empty reward; its name has no
                    // leading colour code, unlike the other labels.
                    first = new ItemStack(Material.BARRIER);
                    ItemMeta meta = first.getItemMeta();
                    meta.setDisplayName("First Reward: " + ChatColor.YELLOW + "Place Above!");
                    first.setItemMeta(meta);
                }

                return first;

            } else if (i == 19) {
                //second reward
                ItemStack second;
                if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Second").getItemStack("item") != null) {
                    second = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Second").getItemStack("item");
                } else {
                    second = new ItemStack(Material.BARRIER);
                    ItemMeta meta = second.getItemMeta();
                    meta.setDisplayName("Second Reward: " + ChatColor.YELLOW + "Place Above!");
                    second.setItemMeta(meta);
                }

                return second;

            } else if (i == 20) {
                //third reward
                ItemStack third;
                // Column 2 of the reward row, the Third entry; the placeholder wording matches the
                // ordinal.
                if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Third").getItemStack("item") != null) {
                    third = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Third").getItemStack("item");
                } else {
                    third = new ItemStack(Material.BARRIER);
                    ItemMeta meta = third.getItemMeta();
                    meta.setDisplayName("Third Reward: " + ChatColor.YELLOW + "Place Above!");
                    third.setItemMeta(meta);
                }

                return third;

            } else if (i == 21) {
                //fourth reward
                ItemStack fourth;
                if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Fourth").getItemStack("item") != null) {
                    fourth = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Fourth").getItemStack("item");
                } else {
                    fourth = new ItemStack(Material.BARRIER);
                    ItemMeta meta = fourth.getItemMeta();
                    meta.setDisplayName("Fourth Reward: " + ChatColor.YELLOW + "Place Above!");
                    fourth.setItemMeta(meta);
                }

                return fourth;

            } else if (i == 22) {
                //fifth reward
                ItemStack fifth;
                if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Fifth").getItemStack("item") != null) {
                    fifth = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Fifth").getItemStack("item");
                } else {
                    fifth = new ItemStack(Material.BARRIER);
                    ItemMeta meta = fifth.getItemMeta();
                    meta.setDisplayName("Fifth Reward: " + ChatColor.YELLOW + "Place Above!");
                    fifth.setItemMeta(meta);
                }

                return fifth;

            } else if (i == 23) {
                //sixth reward
                ItemStack sixth;
                if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Sixth").getItemStack("item") != null) {
                    sixth = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Sixth").getItemStack("item");
                } else {
                    sixth = new ItemStack(Material.BARRIER);
                    ItemMeta meta = sixth.getItemMeta();
                    meta.setDisplayName("Sixth Reward: " + ChatColor.YELLOW + "Place Above!");
                    sixth.setItemMeta(meta);
                }

                return sixth;

            } else if (i == 24) {
                //seventh reward
                ItemStack seventh;
                if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Seventh").getItemStack("item") != null) {
                    seventh = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Seventh").getItemStack("item");
                } else {
                    seventh = new ItemStack(Material.BARRIER);
                    ItemMeta meta = seventh.getItemMeta();
                    meta.setDisplayName("Seventh Reward: " + ChatColor.YELLOW + "Place Above!");
                    seventh.setItemMeta(meta);
                }

                return seventh;

            } else if (i == 25) {
                //eighth reward
                ItemStack eighth;
                if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Eighth").getItemStack("item") != null) {
                    eighth = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Eighth").getItemStack("item");
                } else {
                    eighth = new ItemStack(Material.BARRIER);
                    ItemMeta meta = eighth.getItemMeta();
                    meta.setDisplayName("Eighth Reward: " + ChatColor.YELLOW + "Place Above!");
                    eighth.setItemMeta(meta);
                }

                return eighth;

            } else if (i == 26) {
                //ninth reward
                ItemStack ninth;
                // Slot 26 ends the reward row; any slot not matched by a branch above falls
                // through to the barrier after this block.
                if (plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Ninth").getItemStack("item") != null) {
                    ninth = plugin.getConfig().getConfigurationSection("Rewards.Tier" + tier + ".Ninth").getItemStack("item");
                } else {
                    ninth = new ItemStack(Material.BARRIER);
                    ItemMeta meta = ninth.getItemMeta();
                    meta.setDisplayName("Ninth Reward: " + ChatColor.YELLOW + "Place Above!");
                    ninth.setItemMeta(meta);
                }

                return ninth;
            }
        }

        //just in case (for easy detection)
        return new ItemStack(Material.BARRIER);
    }

    /**
     * Builds the buttons of the tier list: slots 0 to 8 give tiers 1 to 9, slot 13 gives tier 10,
     * 9 the return chest and 17 help. The tier chests differ only in name colour, running gray,
     * green, dark green, yellow, red, dark red, aqua, dark aqua, light purple and dark purple from
     * tier 1 to 10. Any other value returns the barrier.
     */
    public ItemStack rewardItems(int i) {
        if (i == 0) {
            //tier 1
            ItemStack t1 = new ItemStack(Material.ENDER_CHEST);
            ItemMeta meta = t1.getItemMeta();
            // Tier 1 uses gray, the same colour as the lore line below it.
            meta.setDisplayName(ChatColor.GRAY + "Tier 1 Rewards");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Rewards");
            meta.setLore(lore);
            t1.setItemMeta(meta);

            return t1;

        } else if (i == 1) {
            //tier 2
            ItemStack t2 = new ItemStack(Material.ENDER_CHEST);
            ItemMeta meta = t2.getItemMeta();
            meta.setDisplayName(ChatColor.GREEN + "Tier 2 Rewards");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Rewards");
            meta.setLore(lore);
            t2.setItemMeta(meta);

            return t2;

        } else if (i == 2) {
            //tier 3
            ItemStack t3 = new ItemStack(Material.ENDER_CHEST);
            ItemMeta meta = t3.getItemMeta();
            meta.setDisplayName(ChatColor.DARK_GREEN + "Tier 3 Rewards");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Rewards");
            meta.setLore(lore);
            t3.setItemMeta(meta);

            return t3;

        } else if (i == 3) {
            //tier 4
            ItemStack t4 = new ItemStack(Material.ENDER_CHEST);
            ItemMeta meta = t4.getItemMeta();
            meta.setDisplayName(ChatColor.YELLOW + "Tier 4 Rewards");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Rewards");
            meta.setLore(lore);
            t4.setItemMeta(meta);

            return t4;

        } else if (i == 4) {
            //tier 5
            ItemStack t5 = new ItemStack(Material.ENDER_CHEST);
            ItemMeta meta = t5.getItemMeta();
            meta.setDisplayName(ChatColor.RED + "Tier 5 Rewards");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Rewards");
            meta.setLore(lore);
            t5.setItemMeta(meta);

            return t5;

        } else if (i == 5) {
            //tier 6
            ItemStack t6 = new ItemStack(Material.ENDER_CHEST);
            ItemMeta meta = t6.getItemMeta();
            meta.setDisplayName(ChatColor.DARK_RED + "Tier 6 Rewards");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Rewards");
            meta.setLore(lore);
            t6.setItemMeta(meta);

            return t6;

        } else if (i == 6) {
            //tier 7
            ItemStack t7 = new ItemStack(Material.ENDER_CHEST);
            ItemMeta meta = t7.getItemMeta();
            meta.setDisplayName(ChatColor.AQUA + "Tier 7 Rewards");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Rewards");
            meta.setLore(lore);
            t7.setItemMeta(meta);

            return t7;

        } else if (i == 7) {
            //tier 8
            ItemStack t8 = new ItemStack(Material.ENDER_CHEST);
            ItemMeta meta = t8.getItemMeta();
            meta.setDisplayName(ChatColor.DARK_AQUA + "Tier 8 Rewards");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Rewards");
            meta.setLore(lore);
            t8.setItemMeta(meta);

            return t8;

        } else if (i == 8) {
            //tier 9
            ItemStack t9 = new ItemStack(Material.ENDER_CHEST);
            ItemMeta meta = t9.getItemMeta();
            meta.setDisplayName(ChatColor.LIGHT_PURPLE + "Tier 9 Rewards");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Rewards");
            meta.setLore(lore);
            t9.setItemMeta(meta);

            return t9;

        } else if (i == 9) {
            //return button
            ItemStack re = new ItemStack(Material.CHEST);
            ItemMeta meta = re.getItemMeta();
            // Slot 9, the left end of row 2, under the Tier 1 chest.
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Return To Configuration");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Click Here");
            meta.setLore(lore);
            re.setItemMeta(meta);

            return re;

        } else if (i == 13) {
            //tier 10
            ItemStack t10 = new ItemStack(Material.ENDER_CHEST);
            // Tier 10 is keyed on 13, the middle of row 2, because 9 already maps to the return
            // chest.
            ItemMeta meta = t10.getItemMeta();
            meta.setDisplayName(ChatColor.DARK_PURPLE + "Tier 10 Rewards");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Rewards");
            meta.setLore(lore);
            t10.setItemMeta(meta);

            return t10;

        } else if (i == 17) {
            //help
            ItemStack help = new ItemStack(Material.FURNACE);
            // Slot 17, the right end of row 2; its lore names the ender chest as the tier button.
            ItemMeta meta = help.getItemMeta();
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Help");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Click on which tier you");
            lore.add(ChatColor.GRAY + "would like to customize.");
            lore.add(ChatColor.GREEN + "Click On EnderChest: " + ChatColor.GRAY + "Customize Tier");
            meta.setLore(lore);
            help.setItemMeta(meta);

            return help;
        }
        //just in case (for easy detection)
        return new ItemStack(Material.BARRIER);
    }

    /**
     * Returns the main-menu button for a key: keys 9, 11, 13, 15, 17, 21 and 23 match their slots,
     * while key 3 gives the wiki map that edit() places in slot 4. Any other key, 4 included,
     * returns a barrier.
     */
    public ItemStack menuItems(int i) {
        if (i == 9) {
            ItemStack icon = new ItemStack(Material.DIAMOND);
            ItemMeta meta = icon.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Change Main GUI Icons");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Icons For The Main Menu");
            meta.setLore(lore);
            icon.setItemMeta(meta);

            return icon;

        } else if (i == 11) {
            // Key 11, page icons; shown as an iron ingot.
            ItemStack back = new ItemStack(Material.IRON_INGOT);
            ItemMeta meta = back.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Change Page Icons");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Icons For Individual Pages");
            meta.setLore(lore);
            back.setItemMeta(meta);

            return back;

        } else if (i == 13) {
            // Key 13, the amounts button for times and values.
            ItemStack values = new ItemStack(Material.COMPASS);
            ItemMeta meta = values.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Change Amounts");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Times and Values");
            meta.setLore(lore);
            values.setItemMeta(meta);

            return values;

        } else if (i == 15) {
            ItemStack rewards = new ItemStack(Material.CHEST);
            ItemMeta meta = rewards.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Change Rewards");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Rewards For Streaks");
            meta.setLore(lore);
            rewards.setItemMeta(meta);

            return rewards;

        } else if (i == 17) {
            // Key 17, the tier thresholds button; its meta is applied after the lore just like the
            // others.
            ItemStack tiers = new ItemStack(Material.EMERALD);
            ItemMeta meta = tiers.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" +  ChatColor.BOLD + "Configure Tiers");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Reward Tiers");
            meta.setLore(lore);

            tiers.setItemMeta(meta);

            return tiers;

        } else if (i == 21) {
            // Key 21, the crate item button in the bottom row.
            ItemStack crate = new ItemStack(Material.ENDER_CHEST);
            ItemMeta meta = crate.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Change Crate Item");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Here");
            meta.setLore(lore);
            crate.setItemMeta(meta);

            return crate;

        } else if (i == 23) {
            ItemStack name = new ItemStack(Material.PAPER);
            ItemMeta meta = name.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Change Plugin Name");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Plugin Name Shown");
            meta.setLore(lore);
            name.setItemMeta(meta);

            return name;

        } else if (i == 3) {
            // Keyed on 3 though edit() puts it in slot 4; the clickable link itself comes from
            // getLink.
            ItemStack wiki = new ItemStack(Material.MAP);
            ItemMeta meta = wiki.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Wiki Link");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "For More Information Or Support");
            meta.setLore(lore);
            wiki.setItemMeta(meta);

            return wiki;

        }


        //just in case (for easy detection)
        return new ItemStack(Material.BARRIER);
    }

    /**
     * Maps a slot of the values screen to its item. Step buttons come in pairs of slots so two
     * neighbouring columns share a label: 0–1 add 10, 2–3 add 3600, 9–10 add 1, 11–12 add 60,
     * 27–28 subtract 1, 29–30 subtract 60, 36–37 subtract 10 and 38–39 subtract 3600. Slots 18 to
     * 21 show current config values, 24 is return and 44 help; anything else is a barrier.
     */
    public ItemStack valueItems(int i) {
        //config items
        if (i == 0 || i == 1) {
            // Green marks the larger increase and lime the smaller; on the decrease side red is
            // the larger step and orange the smaller.
            ItemStack plus = new ItemStack(Material.GREEN_STAINED_GLASS_PANE);
            ItemMeta meta = plus.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Add 10");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Larger Increment");
            meta.setLore(lore);
            plus.setItemMeta(meta);

            return plus;

        } else if (i == 2 || i == 3) {
            ItemStack boner = new ItemStack(Material.GREEN_STAINED_GLASS_PANE);
            ItemMeta meta = boner.getItemMeta();

            // 3600 seconds is one hour (60 × 60), the large step for the two time values in
            // columns 2 and 3.
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Add 3600 (1 Hour)");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Larger Increment");
            meta.setLore(lore);
            boner.setItemMeta(meta);

            return boner;

        } else if (i == 9 || i == 10) {
            ItemStack plusm = new ItemStack(Material.LIME_STAINED_GLASS_PANE);
            ItemMeta meta = plusm.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Add 1");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Smaller Increment");
            meta.setLore(lore);
            plusm.setItemMeta(meta);

            return plusm;

        } else if (i == 11 || i == 12) {
            ItemStack mom = new ItemStack(Material.LIME_STAINED_GLASS_PANE);
            ItemMeta meta = mom.getItemMeta();

            // 60 seconds is one minute; with the 3600 step a time can be set to the minute, e.g. 2
            // hours 5 minutes is 2 × 3600 + 5 × 60 = 7500.
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Add 60 (1 Minute)");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Smaller Increment");
            meta.setLore(lore);
            mom.setItemMeta(meta);

            return mom;

        } else if (i == 18) {
            ItemStack players = new ItemStack(Material.COMPASS);
            ItemMeta meta = players.getItemMeta();

            // Read with getInt when the screen is built, which returns 0 for an absent key, so a
            // missing setting shows as 0.
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Players Shown: " + ChatColor.YELLOW + plugin.getConfig().getInt("DiscoverMaxPlayersShown"));
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Amount of Players Shown in Discovery");
            meta.setLore(lore);
            players.setItemMeta(meta);

            return players;

        } else if (i == 19) {
            ItemStack ingot = new ItemStack(Material.IRON_INGOT);
            ItemMeta meta = ingot.getItemMeta();

            // MaxRequests is shown the same way, as the icon above and below which the column 1
            // count buttons sit.
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Max Requests: " + ChatColor.YELLOW + plugin.getConfig().getInt("MaxRequests"));
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Change Max Requests");
            meta.setLore(lore);
            ingot.setItemMeta(meta);

            return ingot;

        } else if (i == 20) {
            ItemStack cool = new ItemStack(Material.ICE);
            ItemMeta meta = cool.getItemMeta();

            // StreakCooldown is in seconds; 86400 in the lore is 24 × 3600, one day.
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Cooldown Time: " + ChatColor.YELLOW + plugin.getConfig().getInt("StreakCooldown"));
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Length of Cooldown (Seconds)");
            lore.add(ChatColor.DARK_GRAY + "Reference: 86400 = 1 Day");
            meta.setLore(lore);
            cool.setItemMeta(meta);

            return cool;

        } else if (i == 21) {
            ItemStack eShop = new ItemStack(Material.BARRIER);
            ItemMeta meta = eShop.getItemMeta();

            // Only the expiration setting is shown; the lore says it is added to the cooldown,
            // e.g. a cooldown of 86400 and an expiration of 3600 give 90000 seconds in all.
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Expiration Time: " + ChatColor.YELLOW + plugin.getConfig().getInt("StreakExpiration"));
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure Length of Expiration (Seconds)");
            lore.add(ChatColor.DARK_GRAY + "Reference: 86400 = 1 Day");
            lore.add(ChatColor.GRAY + "This Value is Added With Cooldown");
            lore.add(ChatColor.DARK_GRAY + "For Final Expiration Value!");
            meta.setLore(lore);
            eShop.setItemMeta(meta);

            return eShop;

        } else if (i == 27 || i == 28) {
            // Slots 27 and 28, one row under the count icons, hold the small decrease of 1.
            ItemStack minus = new ItemStack(Material.ORANGE_STAINED_GLASS_PANE);
            ItemMeta meta = minus.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Subtract 1");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Smaller Decrement");
            meta.setLore(lore);
            minus.setItemMeta(meta);

            return minus;

        } else if (i == 29 || i == 30) {
            ItemStack donkey = new ItemStack(Material.ORANGE_STAINED_GLASS_PANE);
            ItemMeta meta = donkey.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Subtract 60 (1 Minute)");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Smaller Decrement");
            meta.setLore(lore);
            donkey.setItemMeta(meta);

            return donkey;

        } else if (i == 36 || i == 37) {
            ItemStack smeg = new ItemStack(Material.RED_STAINED_GLASS_PANE);
            ItemMeta meta = smeg.getItemMeta();

            // Slots 36 and 37, the bottom row of the count columns, hold the large decrease of 10.
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Subtract 10");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Larger Decrement");
            meta.setLore(lore);
            smeg.setItemMeta(meta);

            return smeg;

        } else if (i == 38 || i == 39) {
            ItemStack egg = new ItemStack(Material.RED_STAINED_GLASS_PANE);
            ItemMeta meta = egg.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Subtract 3600 (1 Hour)");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Larger Decrement");
            meta.setLore(lore);
            egg.setItemMeta(meta);

            return egg;

        } else if (i == 24) {
            // Slot 24, next to the expiration icon in the middle row.
            ItemStack back = new ItemStack(Material.CHEST);
            ItemMeta meta = back.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Return To Configuration");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Click Here");
            meta.setLore(lore);
            back.setItemMeta(meta);

            return back;

        } else if (i == 44) {
            // Slot 44, the bottom-right corner; its lore lists what the screen controls.
            ItemStack man = new ItemStack(Material.FURNACE);
            ItemMeta meta = man.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Help");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Configure amount of players shown");
            lore.add(ChatColor.GRAY + "in discovery page, the maximum");
            lore.add(ChatColor.GRAY + "amount of requests a player can");
            lore.add(ChatColor.GRAY + "send/receive, and cooldown and");
            lore.add(ChatColor.GRAY + "expiration times for streaks.");
            lore.add(ChatColor.GREEN + "Hover Over Icons: " + ChatColor.GRAY + "View Current Amount");
            lore.add(ChatColor.RED + "Click On Lime/Green Panel: " + ChatColor.GRAY + "Increase Amount As Specified");
            lore.add(ChatColor.YELLOW + "Click On Orange/Red Panel: " + ChatColor.GRAY + "Decrease Amount As Specified");
            meta.setLore(lore);
            man.setItemMeta(meta);

            return man;
        }

        //just in case (for easy detection)
        return new ItemStack(Material.BARRIER);
    }

    /**
     * Builds the icon editor items: slots 1, 3, 5 and 7 show the current main-menu icons, each
     * made from a material name stored in the config, plus help at 9 and the save pane at 17.
     * Material.matchMaterial turns each stored name into a Material, so each key needs to hold a
     * valid material name. Any other slot returns a barrier.
     */
    public ItemStack iconItems(int i) {
        if (i == 1) {
            // DiscoverIconProfile holds a material name; the stack is that material, relabelled,
            // so the current icon itself is shown.
            ItemStack discover = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("DiscoverIconProfile")));
            ItemMeta meta = discover.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Discover Icon");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Place new item icon below. Be sure to save!");
            meta.setLore(lore);
            discover.setItemMeta(meta);

            return discover;

        } else if (i == 3) {
            // StreaksIconProfile, shown in slot 3.
            ItemStack streaks = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("StreaksIconProfile")));
            ItemMeta meta = streaks.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Streaks Icon");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Place new item icon below. Be sure to save!");
            meta.setLore(lore);
            streaks.setItemMeta(meta);

            return streaks;

        } else if (i == 5) {
            // GiftIconProfile, shown in slot 5.
            ItemStack rewards = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("GiftIconProfile")));
            ItemMeta meta = rewards.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards Icon");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Place new item icon below. Be sure to save!");
            meta.setLore(lore);
            rewards.setItemMeta(meta);

            return rewards;

        } else if (i == 7) {
            // LeaderIconProfile, shown in slot 7, the last of the four icons.
            ItemStack leaders = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("LeaderIconProfile")));
            ItemMeta meta = leaders.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Leaderboards Icon");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Place new item icon below. Be sure to save!");
            meta.setLore(lore);
            leaders.setItemMeta(meta);

            return leaders;

        } else if (i == 9) {
            ItemStack help = new ItemStack(Material.FURNACE);
            ItemMeta meta = help.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Help");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Change icons in player GUI's.");
            lore.add(ChatColor.YELLOW + "Place Item Under Icon: " + ChatColor.GRAY + "Specify new icon");
            lore.add(ChatColor.RED + "WARNING: " + ChatColor.GRAY + "Must save using green panel");
            lore.add(ChatColor.GRAY + "Exit to menu by clicking green panel.");
            meta.setLore(lore);
            help.setItemMeta(meta);

            return help;

        } else if (i == 17) {
            // This save pane is also used by editPageIcons for its slot 17 and by changeCrate for
            // its slot 8.
            ItemStack save = new ItemStack(Material.GREEN_STAINED_GLASS_PANE);
            ItemMeta meta = save.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "SAVE");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Save Changes");
            meta.setLore(lore);
            save.setItemMeta(meta);

            return save;

        }


        //just in case (for easy detection)
        return new ItemStack(Material.BARRIER);
    }

    /**
     * Builds a 36-slot grid where each column is one tier: add pane in row 0, the tier's current
     * value in row 1 and subtract pane in row 2. The tier shown in slot s of row 1 is s − 7, so
     * the nine columns hold tiers 2 to 10. The bottom row carries return, validation and help.
     */
    public Inventory tierPage() {
        //initialize inventory
        Inventory tier = Bukkit.createInventory(null, 36, "Configure Tiers");

        //set items
        //adds
        for (int i = 0; i < 9; i++) {
            // Slots 0 to 8: add panes above the tier in the same column.
            tier.setItem(i, tierItems(i));
        }

        //tiers
        for (int i = 9; i < 18; i++) {
            // Slots 9 to 17: tier icons, e.g. slot 9 shows Tier2 and slot 17 Tier10.
            tier.setItem(i, tierItems(i));
        }

        //subtracts
        for (int i = 18; i < 27; i++) {
            // Slots 18 to 26: subtract panes below the tier in the same column.
            tier.setItem(i, tierItems(i));
        }

        // Return at 27, validation in the middle at 31, help at 35.
        tier.setItem(27, tierItems(27));
        tier.setItem(31, tierItems(31));
        tier.setItem(35, tierItems(35));

        //return inventory
        return tier;
    }

    /**
     * Tests i < 9, then 18 to 26, then 9 to 17, then the single slots 27, 31 and 35; the ranges do
     * not overlap, so their order does not change the result. A negative i also lands in the first
     * branch; any other value gets the barrier.
     */
    public ItemStack tierItems(int i) {
        if (i < 9) {
            //add items
            ItemStack add = new ItemStack(Material.GREEN_STAINED_GLASS_PANE);
            ItemMeta meta = add.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Add 1");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Increase Streaks Needed");
            meta.setLore(lore);
            add.setItemMeta(meta);

            return add;

        } else if (i > 17 && i < 27) {
            //subtract items
            ItemStack sub = new ItemStack(Material.RED_STAINED_GLASS_PANE);
            ItemMeta meta = sub.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Subtract 1");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Decrease Streaks Needed");
            meta.setLore(lore);
            sub.setItemMeta(meta);

            return sub;

        } else if (i > 8 && i < 18) {
            //tier items
            ItemStack tier = new ItemStack(Material.ENDER_CHEST);
            ItemMeta meta = tier.getItemMeta();

            // i − 7 turns the slot into a tier number, 9 into 2 up to 17 into 10, and the same
            // number builds the config key, e.g. slot 12 reads Tier5.
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Tier " + (i-7) + ChatColor.BOLD + ": " + ChatColor.YELLOW + plugin.getConfig().getInt("Tier" + (i-7)));
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Streak Length Needed To Get Tier");
            meta.setLore(lore);
            tier.setItemMeta(meta);

            return tier;

        } else if (i == 27) {
            //return button
            ItemStack re = new ItemStack(Material.CHEST);
            ItemMeta meta = re.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Return To Configuration");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Click Here");
            meta.setLore(lore);
            re.setItemMeta(meta);

            return re;

        } else if (i == 31) {
            //pass/fail item
            boolean pass = true;
            // Checks each of Tier2 to Tier9 against the next one; v stops at 9, so the last
            // comparison is Tier9 against Tier10. Values 2, 4, 6 up to 18 pass.
            for (int v = 2; v < 10; v++) {
                // >= makes the order strict: Tier3 = 5 and Tier4 = 5 already fail.
                if (plugin.getConfig().getInt("Tier" + v) >= plugin.getConfig().getInt("Tier" + (v+1))) {
                    pass = false;
                }
            }

            // Green or red solid glass with the same name; only the material and the lore differ.
            if (pass) {
                //green
                ItemStack green = new ItemStack(Material.GREEN_STAINED_GLASS);
                ItemMeta meta = green.getItemMeta();

                meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Tiers Validation");
                List<String> lore = new ArrayList<String>();
                lore.add(ChatColor.GRAY + "Valid - In Ascending Order");
                meta.setLore(lore);
                green.setItemMeta(meta);

                return green;

            } else {
                //red
                ItemStack red = new ItemStack(Material.RED_STAINED_GLASS);
                ItemMeta meta = red.getItemMeta();

                meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Tiers Validation");
                List<String> lore = new ArrayList<String>();
                lore.add(ChatColor.GRAY + "Invalid - Streak Length of Tier");
                lore.add(ChatColor.GRAY + "Can't Be Less Than One Before");
                meta.setLore(lore);
                red.setItemMeta(meta);

                return red;
            }

        } else if (i == 35) {
            //help item
            ItemStack help = new ItemStack(Material.FURNACE);
            ItemMeta meta = help.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Help");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Increase or decrease the");
            lore.add(ChatColor.GRAY + "streak length a player must");
            lore.add(ChatColor.GRAY + "have with another player to");
            lore.add(ChatColor.GRAY + "receive a higher tier reward.");
            lore.add(ChatColor.YELLOW + "Hover Over Icons: " + ChatColor.GRAY + "View Streak Length Needed");
            lore.add(ChatColor.GREEN + "Click On Green Panel: " + ChatColor.GRAY + "Longer Streak Needed");
            lore.add(ChatColor.RED + "Click On Red Panel: " + ChatColor.GRAY + "Shorter Streak Needed");
            meta.setLore(lore);
            help.setItemMeta(meta);

            return help;

        }

        //just in case (for easy detection)
        return new ItemStack(Material.BARRIER);
    }

    /**
     * Builds the page icon items from the config keys RequestsIcon, RefreshIcon, RequestsOutIcon,
     * RequestsInIcon and PrivateIcon for slots 1 to 5, plus help at 9. It has no save item, so the
     * caller takes that from iconItems(17). Each key needs a valid material name for
     * matchMaterial.
     */
    public ItemStack pageItems(int i) {
        if (i == 1) {
            // Slot 1; like the main icons, the current material is shown under a new name.
            ItemStack requests = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("RequestsIcon")));
            ItemMeta meta = requests.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Requests Icon");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Place new item icon below. Be sure to save!");
            meta.setLore(lore);
            requests.setItemMeta(meta);

            return requests;

        } else if (i == 2) {
            ItemStack refresh = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("RefreshIcon")));
            ItemMeta meta = refresh.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Refresh Icon");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Place new item icon below. Be sure to save!");
            meta.setLore(lore);
            refresh.setItemMeta(meta);

            return refresh;

        } else if (i == 3) {
            ItemStack out = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("RequestsOutIcon")));
            ItemMeta meta = out.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Requests Out Icon");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Place new item icon below. Be sure to save!");
            meta.setLore(lore);
            out.setItemMeta(meta);

            return out;

        } else if (i == 4) {
            ItemStack in = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("RequestsInIcon")));
            ItemMeta meta = in.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Requests In Icon");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Place new item icon below. Be sure to save!");
            meta.setLore(lore);
            in.setItemMeta(meta);

            return in;

        } else if (i == 5) {
            // Slot 5, the last page icon; slots 6 and 7 of the screen stay empty.
            ItemStack p = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("PrivateIcon")));
            ItemMeta meta = p.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Private Mode Icon");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Place new item icon below. Be sure to save!");
            meta.setLore(lore);
            p.setItemMeta(meta);

            return p;




        } else if (i == 9) {
            // The same help text as iconItems(9).
            ItemStack help = new ItemStack(Material.FURNACE);
            ItemMeta meta = help.getItemMeta();

            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Help");
            List<String> lore = new ArrayList<String>();
            lore.add(ChatColor.GRAY + "Change icons in player GUI's.");
            lore.add(ChatColor.YELLOW + "Place Item Under Icon: " + ChatColor.GRAY + "Specify new icon");
            lore.add(ChatColor.RED + "WARNING: " + ChatColor.GRAY + "Must save using green panel");
            lore.add(ChatColor.GRAY + "Exit to menu by clicking green panel.");
            meta.setLore(lore);
            help.setItemMeta(meta);

            return help;

        }

        //just in case (for easy detection)
        return new ItemStack(Material.BARRIER);
    }

    /**
     * Builds a 9-slot row: the player's own head at 0 to go back, copies of the current crate item
     * at 1 to 3 and 5 to 7, the save pane at 8, and slot 4 left empty for the new crate item. The
     * head is built by Discover for the given player's name and then relabelled here.
     */
    public Inventory changeCrate(Player player) {
        //create custom head item
        Discover head = new Discover(plugin);

        //initialize inventory
        Inventory crate = Bukkit.createInventory(null, 9, "Crate Item");

        //set crate items
        //place holder icon
        ItemStack back = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("CrateItem")));
        // The placeholder is made from the material named by CrateItem, so it looks like the
        // current crate item but carries the new name and lore.
        ItemMeta meta = back.getItemMeta();

        meta.setDisplayName(ChatColor.GOLD + "Current Item");
        List<String> lore = new ArrayList<String>();
        lore.add(ChatColor.GRAY + "Place new item in middle");
        meta.setLore(lore);
        back.setItemMeta(meta);

        //background item
        crate.setItem(1, back);
        // One placeholder stack is set into six slots; slot 4 is skipped, leaving the middle of
        // the row as the only empty slot.
        crate.setItem(2, back);
        crate.setItem(3, back);
        crate.setItem(5, back);
        crate.setItem(6, back);
        crate.setItem(7, back);
        // Slot 8 takes the icon editor's save pane.
        crate.setItem(8, iconItems(17));

        //head to exit
        back = head.namedHead(player.getName());

        // back and meta are reassigned to the head only after the six placeholder slots were set,
        // so those slots keep the crate item; this meta belongs to the head and follows the same
        // get, edit, set order.
        meta = back.getItemMeta();

        meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Return To Menu");
        lore = new ArrayList<String>();
        lore.add(ChatColor.GRAY + "Click Here");
        meta.setLore(lore);

        back.setItemMeta(meta);

        // Set last, after the head's meta has been applied.
        crate.setItem(0, back);

        //return gui
        return crate;
    }

    //clickable link to the wiki
    public TextComponent getLink() {
        // Returns a chat component whose visible text and click target are separate strings;
        // clicking sends an OPEN_URL event that asks the client to open the wiki page.
        TextComponent message = new TextComponent("plugin-wiki.example");
        message.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "http://plugin-wiki.example/"));
        return message;
    }


}
