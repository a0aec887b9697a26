/*
 * Runs a streak plugin in which players send streak requests, accept or decline them, and keep
 * paired streaks that a repeating task ends once their expiry time passes. All state lives in
 * public UUID-keyed maps that the menu classes read and change through the plugin reference. The
 * maps are restored from cfg's files in onEnable and written back in onDisable. The join handler
 * seeds empty entries so that later lookups find them. A single click handler routes every menu by
 * its open inventory title, and two more handlers cover crate items and the chat-based plugin
 * rename.
 */
package me.ValbeDor.Streaks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Plugin entry point and also the only Listener it registers, so its join, inventory click,
 * interact and chat handlers all share the fields below.
 */
public class Streaks extends JavaPlugin implements Listener
{

	/**
	 * Assigned in loadConfigManager during onEnable. It is null before that, so any code that
	 * reads cfg must run after enable.
	 */
	public ConfigManager cfg;
	/**
	 * Maps each player to the UUID strings of their partners. The link is stored in both
	 * directions, and endStreak removes both directions.
	 */
	public Map<UUID, List<String>> friends = new HashMap<UUID, List<String>>();
	/**
	 * Maps each player to the UUIDs, as strings, of players they sent requests to. sendRequest
	 * adds the matching entry to requestsIn, and withdrawing, accepting or declining removes both
	 * entries.
	 */
	public Map<UUID, List<String>> requestsOut = new HashMap<UUID, List<String>>();
	/**
	 * Maps each player to the UUID strings of players who sent them requests. It mirrors
	 * requestsOut from the other side.
	 */
	public Map<UUID, List<String>> requestsIn = new HashMap<UUID, List<String>>();
	/**
	 * When true, sendRequest refuses requests to this player. It defaults to false at join and is
	 * flipped by ProfileGUI slot 7.
	 */
	public Map<UUID, Boolean> privateMode = new HashMap<UUID, Boolean>();
	/**
	 * Maps a player to each partner's streak count. Accepting a request puts 1 under each side. A
	 * player with no partners is saved as "none" so the entry survives a restart.
	 */
	public Map<UUID, Map<UUID, Integer>> streaks = new HashMap<UUID, Map<UUID, Integer>>();
	/**
	 * Maps a player to a per-partner cooldown value. It is handed to SendStreaks when a streak
	 * starts and is cleared for both sides by endStreak.
	 */
	public Map<UUID, Map<UUID, Integer>> time = new HashMap<UUID, Map<UUID, Integer>>();
	/**
	 * Maps a player to a per-partner expiry value, held in the same negated-clock form that
	 * expireStreaks compares against.
	 */
	public Map<UUID, Map<UUID, Integer>> expire = new HashMap<UUID, Map<UUID, Integer>>();
	/**
	 * Holds ten string counts per player, where index tier-1 is the number of crates owed for that
	 * tier. claimRewards pays them out and resets them to "0".
	 */
	public Map<UUID, List<String>> rewards = new HashMap<UUID, List<String>>();
	/**
	 * Lists partners whose streak with this player ended while this player was offline. The
	 * ExpiredGUI menu sizes itself from this list.
	 */
	public Map<UUID, List<UUID>> expiredPlayers = new HashMap<UUID, List<UUID>>();
	/**
	 * Caps how many streaks a player may run at once; join sets it to 9. animatedGUI also uses it
	 * as the number of head slots to clear.
	 */
	public Map<UUID, Integer> maxStreaks = new HashMap<UUID, Integer>();
	/**
	 * Holds players who are waiting to type a new plugin name. It is synchronized because the
	 * async chat handler and the main-thread click handler both touch it.
	 */
	private List<UUID> editName = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Read once, while the plugin object is being built. A later change to pluginName only shows
	 * after a restart, which is what the rename message tells the admin.
	 */
	public String name = this.getConfig().getString("pluginName");
	
	/**
	 * The order matters here. The config is written if absent and then reloaded, and cfg must
	 * exist before the restores read it. The maps must be restored before Friends is built and
	 * before the timer starts.
	 */
	public void onEnable() 
	{
		this.saveDefaultConfig();
		this.reloadConfig();
		loadConfigManager();
		this.getServer().getPluginManager().registerEvents(this, this);
        // The friendslist key stands in as the marker that friend data was saved before. On a
        // first run it is absent, so the restore is skipped.
        if (cfg.getFriends().contains("friendslist")){
        	restoreFriends();
        }
        // The streakcount key marks that streak data was saved, because saveCooldowns writes it
        // for every tracked player.
        if (cfg.getCooldowns().contains("streakcount")){
        	restoreCooldowns();
        }
		// Friends receives the current friends map object. restoreFriends replaces that object, so
		// building the executor only after the restore hands it the restored map.
		this.getCommand("streaks").setExecutor(new Friends(this, friends));
		this.getCommand("streaks").setTabCompleter(new TabComplete());
		// Starts the one-second expiry timer only after the maps it walks have been restored.
		expireStreaks();
	}
	
	/**
	 * Requests and private flags are written only inside saveFriends, so they are saved only when
	 * friends has entries. The same holds for everything saveCooldowns writes, which depends on
	 * streaks.
	 */
	public void onDisable()
	{
		if (!friends.isEmpty()){
			saveFriends();
		}
		if (!streaks.isEmpty()){
			saveCooldowns();
		}
		this.saveDefaultConfig();
	}
	
	/**
	 * Only applies to commands that have no executor of their own. "streaks" is given the Friends
	 * executor in onEnable, so it never reaches this method.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		return false;
	}
	
    /**
     * Builds the file manager and calls setup; everything that reads or writes cfg depends on this
     * having run.
     */
    public void loadConfigManager() {
        cfg = new ConfigManager();
        cfg.setup();
    }
    
    /**
     * Copies each map into its section, keyed by UUID, and then writes the file. No section is
     * cleared first, so each existing key is simply overwritten with the current value.
     */
    public void saveFriends(){
    	for (UUID uuid : friends.keySet()){
    		cfg.getFriends().set("friendslist." + uuid, friends.get(uuid));
    	}
    	for (UUID uuid : requestsOut.keySet()){
    		cfg.getFriends().set("requestsOut." + uuid, requestsOut.get(uuid));
    	}
    	for (UUID uuid : requestsIn.keySet()){
    		cfg.getFriends().set("requestsIn." + uuid, requestsIn.get(uuid));
    	}
    	for (UUID uuid : privateMode.keySet()){
    		cfg.getFriends().set("private." + uuid, privateMode.get(uuid));
    	}
        cfg.saveFriends();
    }
    
    /**
     * Clears the three per-partner sections first, so pairs that have ended are not written back.
     * maxstreaks, rewards and expired are overwritten key by key instead.
     */
    public void saveCooldowns(){
    	cfg.getCooldowns().set("streakcount", null);
    	cfg.getCooldowns().set("cooldowns", null);
    	cfg.getCooldowns().set("expirations", null);
    	for (UUID uuid : streaks.keySet()){
    		// The flag records whether this player had at least one partner. When there are none,
    		// the next step writes the "none" marker.
    		boolean flag=false;
        	for (UUID uuidOtherPlayer : streaks.get(uuid).keySet()){
        		cfg.getCooldowns().set("streakcount." + uuid + "." + uuidOtherPlayer, streaks.get(uuid).get(uuidOtherPlayer));
        		flag = true;
        	}
        	if (!flag){
        		// Writing "none" keeps a player with zero streaks listed under streakcount.
        		// restoreCooldowns then recreates their empty map and their time entry.
        		cfg.getCooldowns().set("streakcount." + uuid, "none");
        	}
    	}
    	for (UUID uuid : maxStreaks.keySet()){
    		cfg.getCooldowns().set("maxstreaks." + uuid, maxStreaks.get(uuid));
    	}
    	for (UUID uuid : time.keySet()){
    		for (UUID uuidOtherPlayer : time.get(uuid).keySet()){
    			cfg.getCooldowns().set("cooldowns." + uuid + "." + uuidOtherPlayer, time.get(uuid).get(uuidOtherPlayer));
    		}
    	}
    	for (UUID uuid : expire.keySet()){
    		for (UUID uuidOtherPlayer : expire.get(uuid).keySet()){
    			cfg.getCooldowns().set("expirations." + uuid + "." + uuidOtherPlayer, expire.get(uuid).get(uuidOtherPlayer));
    		}
    	}
    	for (UUID uuid : rewards.keySet()){
    		cfg.getCooldowns().set("rewards." + uuid, rewards.get(uuid));
    	}
    	// The UUID list is turned into strings for the YAML list, and restoreCooldowns parses them
    	// back with UUID.fromString.
    	for (UUID uuid : expiredPlayers.keySet()){
    		List<String> convert = new ArrayList<>();
    		for (UUID other : expiredPlayers.get(uuid)){
    			convert.add(other.toString());
    		}
    		cfg.getCooldowns().set("expired." + uuid, convert);
    	}
        cfg.saveCooldowns();
    }
    
    /**
     * Builds fresh streak, max, time and expire maps from the file. rewards and expiredPlayers are
     * not recreated, so their loaded entries are added onto the current maps.
     */
    public void restoreCooldowns(){
    	streaks = new HashMap<UUID, Map<UUID, Integer>>();
    	maxStreaks = new HashMap<UUID, Integer>();
    	time = new HashMap<UUID, Map<UUID, Integer>>();
    	expire = new HashMap<UUID, Map<UUID, Integer>>();
    	cfg.getCooldowns().getConfigurationSection("streakcount").getKeys(false).forEach((key) -> {
           Map<UUID, Integer> streakcount = new HashMap<UUID, Integer>();
           // A player saved with the "none" marker gets an empty partner map. Otherwise each child
           // key is parsed as a partner UUID with its count.
           if (!cfg.getCooldowns().getConfigurationSection("streakcount").getString(key).equalsIgnoreCase("none")){
        	   cfg.getCooldowns().getConfigurationSection("streakcount." + key).getKeys(false).forEach((otherPlayer) -> {
       				Integer streak = cfg.getCooldowns().getConfigurationSection("streakcount." + key).getInt(otherPlayer);
       				streakcount.put(UUID.fromString(otherPlayer), streak);
        	   });
           }
           streaks.put(UUID.fromString(key), streakcount);
           // Each streak player first gets an empty cooldown map. The cooldowns section is read
           // afterwards, so a saved map replaces the empty one.
           time.put(UUID.fromString(key), new HashMap<UUID, Integer>());
        	
        });
    	// The maxstreaks section is read without a contains check, so it must exist whenever
    	// streakcount does.
    	cfg.getCooldowns().getConfigurationSection("maxstreaks").getKeys(false).forEach((key) -> {
        	int value = cfg.getCooldowns().getConfigurationSection("maxstreaks").getInt(key);
        	maxStreaks.put(UUID.fromString(key), value);
        	
        });
    	// The cooldowns and expirations sections are optional. If they are absent, time keeps the
    	// empty maps from above and expire stays empty.
    	if (cfg.getCooldowns().contains("cooldowns")){
	    	cfg.getCooldowns().getConfigurationSection("cooldowns").getKeys(false).forEach((key) -> {
	           Map<UUID, Integer> cooldownCounts = new HashMap<>();
	           cfg.getCooldowns().getConfigurationSection("cooldowns." + key).getKeys(false).forEach((otherPlayer) -> {
					Integer coolD = cfg.getCooldowns().getConfigurationSection("cooldowns." + key).getInt(otherPlayer);
					cooldownCounts.put(UUID.fromString(otherPlayer), coolD);	        	   
	           });
	           time.put(UUID.fromString(key), cooldownCounts);
	        });
    	}
    	if (cfg.getCooldowns().contains("expirations")){
	    	cfg.getCooldowns().getConfigurationSection("expirations").getKeys(false).forEach((key) -> {
	           Map<UUID, Integer> expirations = new HashMap<>();
	           cfg.getCooldowns().getConfigurationSection("expirations." + key).getKeys(false).forEach((otherPlayer) -> {
					Integer expireTime = cfg.getCooldowns().getConfigurationSection("expirations." + key).getInt(otherPlayer);
					expirations.put(UUID.fromString(otherPlayer), expireTime);
	           });
	           expire.put(UUID.fromString(key), expirations);
	        });
    	}
    	// The rewards section is read without a contains check, unlike cooldowns and expired.
    	cfg.getCooldowns().getConfigurationSection("rewards").getKeys(false).forEach((key) -> {
    		List<String> rewardList = cfg.getCooldowns().getStringList("rewards." + key);
    		UUID uuid = UUID.fromString(key);
    		rewards.put(uuid, rewardList);
    	});
    	if (cfg.getCooldowns().contains("expired")){
	    	cfg.getCooldowns().getConfigurationSection("expired").getKeys(false).forEach((key) -> {
	    		// Despite the variable name, this list holds the expired partners' UUID strings,
	    		// which are converted back to UUIDs.
	    		List<String> rewardList = cfg.getCooldowns().getStringList("expired." + key);
	    		List<UUID> convert = new ArrayList<>();
	    		for (String s : rewardList){
	    			convert.add(UUID.fromString(s));
	    		}
	    		UUID uuid = UUID.fromString(key);
	    		expiredPlayers.put(uuid, convert);
	    	});
    	}
    }
    
    /**
     * Replaces all four request and friend maps with what the file holds. All four sections are
     * read, and only friendslist is checked before this method is called.
     */
    public void restoreFriends(){
    		friends=new HashMap<UUID,List<String>>();
    		requestsOut=new HashMap<UUID,List<String>>();
    		requestsIn=new HashMap<UUID,List<String>>();
    		privateMode = new HashMap<UUID, Boolean>();
           cfg.getFriends().getConfigurationSection("friendslist").getKeys(false).forEach((key) -> {
        	   List<String> friendslist;
        	   // When the lookup gives a list, that list is used as the player's friends;
        	   // otherwise the player starts with an empty one.
        	   if (cfg.getFriends().getStringList("friendslist."+key) != null){
        		   friendslist = cfg.getFriends().getStringList("friendslist."+key);
        	   }
        	   else{
        		   friendslist = new ArrayList<String>();
        	   }
        	   UUID uuid = UUID.fromString(key);
               friends.put(uuid, friendslist);
            
           });
           cfg.getFriends().getConfigurationSection("requestsOut").getKeys(false).forEach((key) -> {
        	   List<String> requestOut;
        	   if (cfg.getFriends().getStringList("requestsOut."+key) != null){
        		   requestOut = cfg.getFriends().getStringList("requestsOut."+key);
        	   }
        	   else{
        		   requestOut = new ArrayList<String>();
        	   }
              UUID uuid = UUID.fromString(key);
               requestsOut.put(uuid, requestOut);
            
           });
           cfg.getFriends().getConfigurationSection("requestsIn").getKeys(false).forEach((key) -> {
        	   List<String> requestIn;
        	   if (cfg.getFriends().getStringList("requestsIn."+key) != null){
        		   requestIn = cfg.getFriends().getStringList("requestsIn."+key);
        	   }
        	   else{
        		   requestIn = new ArrayList<String>();
        	   }
               UUID uuid = UUID.fromString(key);
               requestsIn.put(uuid, requestIn);
            
           });
           cfg.getFriends().getConfigurationSection("private").getKeys(false).forEach((key) -> {
        	   // Loads each player's private flag into the fresh privateMode map.
        	   Boolean isPrivate = cfg.getFriends().getBoolean("private."+key);
               UUID uuid = UUID.fromString(key);
               privateMode.put(uuid, isPrivate);
        	   
           });
    }

	/**
	 * Seeds defaults only for keys that are missing, so restored data is kept. Many handlers call
	 * get(uuid) and use the result without a null check, so these entries must exist for any
	 * player who uses the menus. time and expire are not seeded here, and callers check
	 * expire.containsKey instead.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e)
	{
		Player player = e.getPlayer();
		if (!friends.containsKey(player.getUniqueId())){
			List<String> friendList = new ArrayList<String>();
			friends.put(player.getUniqueId(), friendList);
		}
		if (!requestsOut.containsKey(player.getUniqueId())){
			List<String> requestOut = new ArrayList<>();
			requestsOut.put(player.getUniqueId(), requestOut);
		}
		if (!requestsIn.containsKey(player.getUniqueId())){
			List<String> requestIn = new ArrayList<>();
			requestsIn.put(player.getUniqueId(), requestIn);
		}
		if (!privateMode.containsKey(player.getUniqueId())){
			privateMode.put(player.getUniqueId(), false);
		}
		if (!streaks.containsKey(player.getUniqueId())){
			Map<UUID, Integer> currentStreaks = new HashMap<>();
			streaks.put(player.getUniqueId(), currentStreaks);
		}
		if (!maxStreaks.containsKey(player.getUniqueId())){
			// New players may run up to 9 streaks at once.
			maxStreaks.put(player.getUniqueId(), 9);
		}
		if (!rewards.containsKey(player.getUniqueId())){
			List<String> values = new ArrayList<String>();
			// Ten "0" entries, one per reward tier from 1 to 10, matching claimRewards, which maps
			// list position p to tier p+1.
			for (int i=0; i<10; i++){
				values.add("0");
			}
			rewards.put(player.getUniqueId(), values);
		}
	}
	
	public void expireStreaks(){
		// Runs every 20 ticks after a 20-tick delay, which is about once a second at 20 ticks per
		// second. The flag is a field of the task and is reset for each player.
		new BukkitRunnable(){
			boolean flag = false;
			public void run(){
				for (UUID player : expire.keySet()){
					flag=false;
					// The loop walks a copy of the keys, because endStreak removes entries from
					// this same map while the loop is running.
					for (UUID uuid : new ArrayList<>(expire.get(player).keySet())){
								// Now is taken as the negated low 32 bits of the millisecond
								// clock, the same form used when a streak starts. Subtracting the
								// stored value gives the milliseconds left. For example, 300500 ms
								// left divides to 300 and triggers the five-minute warning, while
								// 299999 divides to 299 and does not. Because of integer division,
								// only a one-second window matches, so the warning fires on about
								// one tick.
								int actualSecondsRemaining = (-1 * (int)System.currentTimeMillis()) - expire.get(player).get(uuid);
						if (actualSecondsRemaining/1000 == 300){
							flag = true;
						}
						// A pair expires once its remaining time is negative, but only while the
						// streak still exists. endStreak also removes the partner's expire entry,
						// so when the outer loop reaches the partner, this pair is not processed a
						// second time.
						if ((actualSecondsRemaining < 0) && (streaks.get(player).containsKey(uuid))){
							endStreak(player, uuid);
							//send message to player who is online
							String expiredTest = cfg.getMessages().getString("ExpiredStreak");
							// Bukkit.getPlayer returns null for a player who is not online, and
							// the online collection holds no null, so these contains calls work as
							// online tests. An online partner is named through getPlayer, and an
							// offline partner through getOfflinePlayer.
							if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(uuid)) && Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(player))){
								expiredTest = expiredTest.replace("{player}", Bukkit.getPlayer(uuid).getName());
								expiredTest = ChatColor.translateAlternateColorCodes('&', expiredTest);
								Bukkit.getPlayer(player).sendMessage(ChatColor.GOLD + name + " > " + expiredTest);
							}
							else if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(player))){
								expiredTest = expiredTest.replace("{player}", Bukkit.getOfflinePlayer(uuid).getName());
								expiredTest = ChatColor.translateAlternateColorCodes('&', expiredTest);
								Bukkit.getPlayer(player).sendMessage(ChatColor.GOLD + name + " > " + expiredTest);								
							}
							if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(uuid)) && Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(player))){
								// The message is reloaded from the config because expiredTest
								// already had the first player's name put in.
								expiredTest = cfg.getMessages().getString("ExpiredStreak");
								expiredTest = expiredTest.replace("{player}", Bukkit.getPlayer(player).getName());
								expiredTest = ChatColor.translateAlternateColorCodes('&', expiredTest);
								Bukkit.getPlayer(uuid).sendMessage(ChatColor.GOLD + name + " > " + expiredTest);	
							}
							else if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(uuid))){
								expiredTest = cfg.getMessages().getString("ExpiredStreak");
								expiredTest = expiredTest.replace("{player}", Bukkit.getOfflinePlayer(player).getName());
								expiredTest = ChatColor.translateAlternateColorCodes('&', expiredTest);
								Bukkit.getPlayer(uuid).sendMessage(ChatColor.GOLD + name + " > " + expiredTest);								
							}
							//Each offline player gets the partner added to their list of expired streaks
							if (!Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(player))){
								List<UUID> eplayers = expiredPlayers.containsKey(player) ? expiredPlayers.get(player) : new ArrayList<>();
								eplayers.add(uuid);
								expiredPlayers.put(player, eplayers);
							}
							if (!Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(uuid))){
								List<UUID> eplayers = expiredPlayers.containsKey(uuid) ? expiredPlayers.get(uuid) : new ArrayList<>();
								eplayers.add(player);
								expiredPlayers.put(uuid, eplayers);
							}
						}
					}
					// One warning is sent per player per tick, however many of their streaks are
					// in the five-minute window.
					if (flag){
						if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(player))){
							String warning = cfg.getMessages().getString("5MinuteWarning");
							warning = ChatColor.translateAlternateColorCodes('&', warning);
							Bukkit.getPlayer(player).sendMessage(ChatColor.GOLD + name + " > " + warning);
						}
					}
				}
			}
		}.runTaskTimer(this, 20, 20);
	}
	
	//Ends the streak between two players: each leaves the other's friends list, streaks, cooldowns and expirations
	public void endStreak(UUID player, UUID uuid){
		friends.get(player).remove(uuid.toString());
		friends.get(uuid).remove(player.toString());
		streaks.get(uuid).remove(player);
		streaks.get(player).remove(uuid);
		expire.get(uuid).remove(player);
		expire.get(player).remove(uuid);
		if (time.get(uuid).containsKey(player)){
			time.get(uuid).remove(player);
		}
		if (time.get(player).containsKey(uuid)){
			time.get(player).remove(uuid);
		}
	}
	
	//Gives the player a crate for each reward they have earned, by tier, and sets their counts back to 0
	public void claimRewards(Player player){
		// The tier is advanced before the zero check, so a skipped tier still moves the index and
		// tier always equals list position + 1. For example, ["0","2","0",…] gives two tier-2
		// crates, sets count to 2 and resets index 1. Integer.parseInt throws if a stored count is
		// not numeric.
		Rewards give = new Rewards(this);
		boolean flag=false;
		int count = 0;
		int tier = 0;
		for (String value : rewards.get(player.getUniqueId())){
			tier++;
			Integer val = Integer.parseInt(value);
			if (val > 0){
				flag = true;
			}
			else {
				continue;
			}
			for (int i=0; i<val; i++){
				count++;
				// firstEmpty returns -1 when no slot is free. In that case each crate is dropped
				// at the player's feet instead of being lost.
				if (player.getInventory().firstEmpty() == -1){
					World w = player.getWorld();
					w.dropItemNaturally(player.getLocation(), give.getCrate(tier));
				} else {
					player.getInventory().addItem(give.getCrate(tier));
				}
			}
				// List.set does not change the list's structure, so resetting the entry while the
				// enclosing for-each walks the same list does not break the iteration.
				List<String> update = rewards.get(player.getUniqueId());
				update.set(tier-1, "0");
				rewards.put(player.getUniqueId(),update);
		}
		// flag stays false only when every tier count was zero or less, in which case
		// StreakClaimNone is shown instead of the amount message.
		if (flag == false){
			String rewardMsg = cfg.getMessages().getString("StreakClaimNone");
			rewardMsg = ChatColor.translateAlternateColorCodes('&', rewardMsg);
			player.sendMessage(ChatColor.GOLD + this.name + " > " + rewardMsg);
		} else {
			String rewardMsg = cfg.getMessages().getString("StreakClaim");
			rewardMsg = rewardMsg.replace("{amount}", ""+count);
			rewardMsg = ChatColor.translateAlternateColorCodes('&', rewardMsg);
			World w = player.getWorld();
			player.sendMessage(ChatColor.GOLD + this.name + " > " + rewardMsg);
			w.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 10, 1);
		}
	}
	
	//Sends a streak request to requestedPlayer unless private mode or MaxRequests stops it; true when it is sent
	public boolean sendRequest(Player player, UUID requestedPlayer, String displayName){
		// Unboxing needs a privateMode entry for requestedPlayer, which their first join creates.
		// A private target leads to the false return at the end.
		if(privateMode.get(requestedPlayer)){
			player.sendMessage(ChatColor.GOLD + this.name + " > " + ChatColor.DARK_RED + "Player is currently in private mode!");
		}
		else {
			List<String> requestIn = requestsIn.get(requestedPlayer);
			List<String> requestOut = requestsOut.get(player.getUniqueId());
			// The recipient's incoming list is checked before the sender's outgoing list, both
			// against MaxRequests. For example, with MaxRequests 5, a recipient who already holds
			// 5 incoming requests is refused.
			if (requestIn.size() >= this.getConfig().getInt("MaxRequests")){
				player.sendMessage(ChatColor.GOLD + this.name + " > " + ChatColor.DARK_RED + "Player currently has too many requests!");
				return false;
			} else if (requestOut.size() >= this.getConfig().getInt("MaxRequests")){
				player.sendMessage(ChatColor.GOLD + this.name + " > " + ChatColor.DARK_RED + "You currently have too many sent requests!");
				return false;
			} else {
				// The request is recorded on both sides as UUID strings. The menus later remove it
				// from both lists together.
				requestIn.add(player.getUniqueId().toString());
				requestsIn.put(requestedPlayer, requestIn);
				requestOut.add(requestedPlayer.toString());
				requestsOut.put(player.getUniqueId(), requestOut);
				String request = cfg.getMessages().getString("RequestSent");
				request = request.replace("{player}", displayName);
				request = ChatColor.translateAlternateColorCodes('&', request);
				player.sendMessage(ChatColor.GOLD + this.name + " > " + request);
				// Only an online recipient is told right away; an offline one only sees it in
				// their received list.
				if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(requestedPlayer))){
					request = cfg.getMessages().getString("RequestReceived");
					request = request.replace("{player}", player.getName());
					request = ChatColor.translateAlternateColorCodes('&', request);
					Bukkit.getPlayer(requestedPlayer).sendMessage(ChatColor.GOLD + this.name + " > " + request);
				}
				return true;
			}
		}	
		return false;
	}
	
	//Every second, refreshes the streak heads while the player has the StreaksGUI open; stops once it is closed.
	public void animatedGUI(Player player){
		// The maps and the inventory are task fields that are refilled on each run, so they always
		// reflect the player's current entries.
		new BukkitRunnable(){
			SendStreaks update = new SendStreaks(Streaks.this);
			Map<UUID, Integer> cooldowns;
			Map<UUID, Integer> expirations;
			Inventory inv;
			public void run(){
				// cancel() only stops future runs and the current run carries on, which is why the
				// title test is repeated below before drawing.
				if (!Bukkit.getOnlinePlayers().contains(player) || (player.getOpenInventory() == null || !player.getOpenInventory().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', cfg.getMessages().getString("StreaksGUI"))))){
					cancel();
				}
				// A player without an expire entry gets empty maps, so streakHeads always receives
				// non-null maps.
				if (!expire.containsKey(player.getUniqueId())){
					cooldowns = new HashMap<UUID, Integer>();
					expirations = new HashMap<UUID, Integer>();
				} else {
					cooldowns = time.get(player.getUniqueId());
					expirations = expire.get(player.getUniqueId());
				}
				if (player.getOpenInventory() == null || (!player.getOpenInventory().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', cfg.getMessages().getString("StreaksGUI")))))
					return;
				inv = player.getOpenInventory().getTopInventory();
				// Empties slots 0 to maxStreaks-1 before redrawing, so a streak that ended since
				// the last tick loses its head.
				for (int b=0; b<maxStreaks.get(player.getUniqueId()); b++){
					if (inv.getItem(b) != null && inv.getItem(b).getType() != Material.AIR){
						inv.remove(inv.getItem(b));
					}
				}
				if (!streaks.get(player.getUniqueId()).isEmpty()){
					int i = 0;
					String displayName;
					// Heads are placed from slot 0 upward, in the map's key order, with the
					// partner's display name if they are online or their stored name if not.
					for (UUID uuid : streaks.get(player.getUniqueId()).keySet()){
						if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(uuid))){
							displayName = Bukkit.getPlayer(uuid).getDisplayName();
						} else {
							displayName = Bukkit.getOfflinePlayer(uuid).getName();
						}
						if (streaks.get(player.getUniqueId()).keySet().contains(uuid)){
							inv.setItem(i, update.streakHeads(player, displayName, uuid, streaks.get(player.getUniqueId()), cooldowns, expirations));
							i++;
						}
					}
				}				
				return;
			}

		}.runTaskTimer(this, 20, 20);
		
	}

		/**
		 * Routes every click by the open inventory's title. Player menus match titles from the
		 * messages file, translated with & colour codes. Admin menus use fixed titles and also
		 * need streaks.edit. Each branch cancels the click in the menu it handles so items cannot
		 * be taken. The exceptions are slots left open for admins to place items.
		 */
		@EventHandler
		public void profileClick (InventoryClickEvent evt){
			if (evt.getWhoClicked() instanceof Player){
				Player player = (Player)evt.getWhoClicked();
				if (player.getOpenInventory().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', cfg.getMessages().getString("MainGUI")))){
					evt.setCancelled(true);
					// Clicks in the player's own inventory below are ignored, and only the top
					// menu is acted on.
					if (evt.getClickedInventory() == player.getOpenInventory().getTopInventory()){
						int slot = evt.getSlot();
						if (evt.getCurrentItem() == null || evt.getCurrentItem().getType() == Material.AIR){
							return;
						}
						evt.setCancelled(true);
						// Main menu slots: 0 opens discover, 2 streaks, 4 personal info, 6 claims
						// rewards and 8 opens the leaderboard.
						if (slot == 0){
							Discover discoveryPage = new Discover(this);
							List<String> currentFriends = friends.get(player.getUniqueId());
							List<String> out = requestsOut.get(player.getUniqueId());
							List<String> in = requestsIn.get(player.getUniqueId());
							boolean isPrivate = privateMode.get(player.getUniqueId());
							player.openInventory(discoveryPage.discover(player, currentFriends, out, in, isPrivate));					
						}
						else if (slot == 2){	
							SendStreaks streakMenu = new SendStreaks(this);
							Map<UUID, Integer> cooldowns;
							Map<UUID, Integer> expirations;
							// A player without an expire entry gets empty maps, so the streak GUI
							// builder never receives null.
							boolean streakSent = expire.containsKey(player.getUniqueId()) ? true : false;
							Map<UUID, Integer> streaksAmount = streaks.get(player.getUniqueId());
							if (!streakSent){
								cooldowns = new HashMap<UUID, Integer>();
								expirations = new HashMap<UUID, Integer>();
							}
							else {
								cooldowns = time.get(player.getUniqueId());
								expirations = expire.get(player.getUniqueId());
							}
							player.openInventory(streakMenu.streaksGUI(player, maxStreaks, streaksAmount, cooldowns, expirations, friends));
							// The animation starts after the menu opens, because its first check
							// is whether the StreaksGUI title is showing.
							animatedGUI(player);
				
						}
						else if (slot == 4){
							PersonalInfo requests = new PersonalInfo(this);
							List<String> out = requestsOut.get(player.getUniqueId());
							List<String> in = requestsIn.get(player.getUniqueId());
							boolean isPrivate = privateMode.get(player.getUniqueId());
							player.openInventory(requests.personal(player, out, in, isPrivate));
						}
						else if (slot == 6){	
							// Rewards are claimed first, and the main menu is then rebuilt so it
							// reflects the reset counts.
							claimRewards(player);
							CreateProfile mainmenu = new CreateProfile(player,this);
							player.openInventory(mainmenu.profileGUI());
							return;
						}
						else if (slot == 8){
							LeaderBoards gui = new LeaderBoards(this, player);
							player.openInventory(gui.showLeaders());
						}
					}
				}
				else if (player.getOpenInventory().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', cfg.getMessages().getString("StreaksGUI")))){
							evt.setCancelled(true);
							if (evt.getClickedInventory() == player.getOpenInventory().getTopInventory()){
								if (evt.getCurrentItem() == null || evt.getCurrentItem().getType() == Material.AIR)
									return;
								int slot = evt.getSlot();
								SendStreaks gui = new SendStreaks(this);
								// The bottom row of the streak menu holds the controls: size-9
								// goes back and size-1 shows expired streaks. Everything below
								// size-9 is a head. For example, with size 27, slot 18 goes back,
								// 26 shows expired and slots 0–17 are heads.
								if (slot == gui.streaksSize(player, maxStreaks) - 9){
									CreateProfile main = new CreateProfile(player,this);
									player.openInventory(main.profileGUI());
								}
								else if (slot < gui.streaksSize(player, maxStreaks) - 9){
									SendStreaks send = new SendStreaks(this);
									Map<UUID, Integer> streaksAmount = streaks.get(player.getUniqueId());
									Map<UUID, Integer> cooldowns = time.get(player.getUniqueId());
									Map<UUID, Integer> expirations = expire.get(player.getUniqueId());
									// Turns the clicked head's name, with colours stripped, into a
									// UUID. An online player is found by name first, otherwise the
									// name is looked up as an offline player.
									UUID other =  Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(ChatColor.stripColor(evt.getCurrentItem().getItemMeta().getDisplayName()))) ? Bukkit.getPlayer(ChatColor.stripColor(evt.getCurrentItem().getItemMeta().getDisplayName())).getUniqueId() : Bukkit.getOfflinePlayer(ChatColor.stripColor(evt.getCurrentItem().getItemMeta().getDisplayName())).getUniqueId(); 
									// A streak is sent only when this pair has an expire entry.
									// expire must already hold an entry for the clicking player
									// here.
									if (expire.get(player.getUniqueId()).containsKey(other)){
										send.sendstreak(player, other);
									}
									//Reopen the menu to refresh the icons
									player.openInventory(send.streaksGUI(player, maxStreaks, streaksAmount, cooldowns, expirations, friends));
								}
								else if (slot == gui.streaksSize(player, maxStreaks)-1){
									//view expired
									player.openInventory(gui.getExpired(player));
								}
							}
				}
				else if (player.getOpenInventory().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', cfg.getMessages().getString("ProfileGUI")))){
						// Personal info slots: 1 goes to the main menu, 3 opens sent requests, 5
						// opens received requests and 7 flips private mode.
						evt.setCancelled(true);
						if (evt.getClickedInventory() == player.getOpenInventory().getTopInventory()){
							int slot = evt.getSlot();
							if (slot == 1){
								CreateProfile menu = new CreateProfile(player,this);
								player.openInventory(menu.profileGUI());
							}
							else if (slot == 3){
								List<String> out = requestsOut.get(player.getUniqueId());
								List<String> in = requestsIn.get(player.getUniqueId());
								Requests requestOut = new Requests(in, out, this);
								player.openInventory(requestOut.outGUI(player));
							}
							else if (slot == 5){
								List<String> out = requestsOut.get(player.getUniqueId());
								List<String> in = requestsIn.get(player.getUniqueId());
								Requests requestIn = new Requests(in, out, this);
								player.openInventory(requestIn.inGUI(player));
							}
							else if (slot == 7){
								List<String> out = requestsOut.get(player.getUniqueId());
								List<String> in = requestsIn.get(player.getUniqueId());
								PersonalInfo requestMenu = new PersonalInfo(this);
								boolean isPrivate = privateMode.get(player.getUniqueId());
								// The flipped flag is stored first and then passed to the rebuilt
								// menu, so the icon shows the new state.
								isPrivate = !isPrivate;
								privateMode.put(player.getUniqueId(), isPrivate);
								player.openInventory(requestMenu.personal(player, out, in, isPrivate));
							}
						}
				}
				else if (player.getOpenInventory().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', cfg.getMessages().getString("RequestsSentGUI")))){
					// Clicking a head here withdraws that sent request from both players' lists.
					// The size-9 slot returns to personal info.
					List<String> out = requestsOut.get(player.getUniqueId());
					List<String> in = requestsIn.get(player.getUniqueId());
					Requests size = new Requests(in, out, this);
					evt.setCancelled(true);
					if (evt.getClickedInventory() == player.getOpenInventory().getTopInventory()){
						if (evt.getSlot() < size.sizeGUI()-9 && evt.getCurrentItem() != null && evt.getCurrentItem().getType() != Material.AIR){
						String name = evt.getCurrentItem().getItemMeta().getDisplayName();
						name = ChatColor.stripColor(name);
						UUID removePlayer;
						if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(name))){
							removePlayer = Bukkit.getPlayer(name).getUniqueId();
						}
						else {
							 removePlayer = Bukkit.getOfflinePlayer(name).getUniqueId();
						}
						// The other player's incoming list must exist, which their first join
						// ensures.
						List<String> inOtherPlayer = requestsIn.get(removePlayer);
						inOtherPlayer.remove(player.getUniqueId().toString());
						out.remove(removePlayer.toString());
						requestsOut.put(player.getUniqueId(), out);
						requestsIn.put(removePlayer, inOtherPlayer);
						player.openInventory(size.outGUI(player));						
						}
						if (evt.getSlot() == size.sizeGUI()-9){
							PersonalInfo requests = new PersonalInfo(this);
							boolean isPrivate = privateMode.get(player.getUniqueId());
							player.openInventory(requests.personal(player, out, in, isPrivate));
						}
					}
				}
				else if (player.getOpenInventory().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', cfg.getMessages().getString("RequestsReceivedGUI")))){
					List<String> out = requestsOut.get(player.getUniqueId());
					List<String> in = requestsIn.get(player.getUniqueId());
					Requests size = new Requests(in, out, this);
					evt.setCancelled(true);
					if (evt.getClickedInventory() == player.getOpenInventory().getTopInventory()){
						if (evt.getSlot() < size.sizeGUI() - 9 && evt.getCurrentItem() != null && evt.getCurrentItem().getType() != Material.AIR){
							// A left click accepts the request, and any other click type declines
							// it.
							if (evt.getClick().equals(ClickType.LEFT)){
								String name = evt.getCurrentItem().getItemMeta().getDisplayName();
								name = ChatColor.stripColor(name);
								UUID removePlayer;
								if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(name))){
									removePlayer = Bukkit.getPlayer(name).getUniqueId();
								}
								else {
									 removePlayer = Bukkit.getOfflinePlayer(name).getUniqueId();
								}
								// Both players must be below their own maxStreaks and not at 45
								// streaks. For example, with the default max of 9, a player
								// already holding 9 is refused. Whether the request is accepted or
								// refused, it is removed from both lists.
								if (maxStreaks.get(player.getUniqueId()) > streaks.get(player.getUniqueId()).size() && streaks.get(player.getUniqueId()).size() != 45){
									if (maxStreaks.get(removePlayer) > streaks.get(removePlayer).size() && streaks.get(removePlayer).size() != 45){
										List<String> outOtherPlayer = requestsOut.get(removePlayer);
										outOtherPlayer.remove(player.getUniqueId().toString());
										in.remove(removePlayer.toString());
										requestsIn.put(player.getUniqueId(), in);
										requestsOut.put(removePlayer, outOtherPlayer);
										// A new streak starts at 1 on both sides, and each player
										// becomes the other's friend.
										streaks.get(player.getUniqueId()).put(removePlayer, 1);
										streaks.get(removePlayer).put(player.getUniqueId(), 1);
										List<String> currentFriends = friends.get(player.getUniqueId());
										currentFriends.add(removePlayer.toString());
										friends.put(player.getUniqueId(), currentFriends);
										currentFriends = friends.get(removePlayer);
										currentFriends.add(player.getUniqueId().toString());
										friends.put(removePlayer, currentFriends);
										SendStreaks streakManage = new SendStreaks(this);
										// The current time is taken in the same negated-int form
										// that expireStreaks uses, so both compare the same kind
										// of value.
										int currentTime = -1 * (int) System.currentTimeMillis();
										streakManage.sendstreakFirst(player, removePlayer, time,expire, currentTime);
										// The received menu is reopened so the request just
										// handled disappears from it.
										player.openInventory(size.inGUI(player));
										String started = cfg.getMessages().getString("StreakStart");
										started = started.replace("{player}", name);
										started = ChatColor.translateAlternateColorCodes('&', started);
										player.sendMessage(ChatColor.GOLD + this.name + " > " + started);
										if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(removePlayer))){
											started = cfg.getMessages().getString("StreakStart");
											started = started.replace("{player}", player.getName());
											started = ChatColor.translateAlternateColorCodes('&', started);
											Bukkit.getPlayer(removePlayer).sendMessage(ChatColor.GOLD + this.name + " > " + started);
										}
									} else {
										player.sendMessage(ChatColor.GOLD + this.name + " > " + ChatColor.YELLOW + "Player already has the maximum number of streaks ongoing!");
										List<String> outOtherPlayer = requestsOut.get(removePlayer);
										outOtherPlayer.remove(player.getUniqueId().toString());
										in.remove(removePlayer.toString());
										requestsIn.put(player.getUniqueId(), in);
										requestsOut.put(removePlayer, outOtherPlayer);
										player.openInventory(size.inGUI(player));
									}
								} else {
									player.sendMessage(ChatColor.GOLD + this.name + " > " + ChatColor.YELLOW + "You already have the maximum number of streaks ongoing!");
									List<String> outOtherPlayer = requestsOut.get(removePlayer);
									outOtherPlayer.remove(player.getUniqueId().toString());
									in.remove(removePlayer.toString());
									requestsIn.put(player.getUniqueId(), in);
									requestsOut.put(removePlayer, outOtherPlayer);
									player.openInventory(size.inGUI(player));
								}
							} else {
								// Declining removes the request from both lists. The decliner gets
								// StreakDeclineSender, and the other player gets
								// StreakDeclineRecipient only when online.
								String name = evt.getCurrentItem().getItemMeta().getDisplayName();
								name = ChatColor.stripColor(name);
								UUID removePlayer;
								if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(name))){
									removePlayer = Bukkit.getPlayer(name).getUniqueId();
								}
								else {
									 removePlayer = Bukkit.getOfflinePlayer(name).getUniqueId();
								}
								List<String> outOtherPlayer = requestsOut.get(removePlayer);
								outOtherPlayer.remove(player.getUniqueId().toString());
								in.remove(removePlayer.toString());
								requestsIn.put(player.getUniqueId(), in);
								requestsOut.put(removePlayer, outOtherPlayer);
								player.openInventory(size.inGUI(player));		
								String declined = cfg.getMessages().getString("StreakDeclineSender");
								declined = declined.replace("{player}", name);
								declined = ChatColor.translateAlternateColorCodes('&', declined);
								player.sendMessage(ChatColor.GOLD + this.name + " > " + declined);
								if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(removePlayer))){
									declined = cfg.getMessages().getString("StreakDeclineRecipient");
									declined = declined.replace("{player}", player.getName());
									declined = ChatColor.translateAlternateColorCodes('&', declined);
									Bukkit.getPlayer(name).sendMessage(ChatColor.GOLD + this.name + " > " + declined);
								}
								
							}
						}
						// The first slot of the bottom row returns to personal info.
						if (evt.getSlot() == size.sizeGUI() - 9){	
							PersonalInfo requests = new PersonalInfo(this);
							boolean isPrivate = privateMode.get(player.getUniqueId());
							player.openInventory(requests.personal(player, out, in, isPrivate));
						}
					}
				}
				else if (player.getOpenInventory().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', cfg.getMessages().getString("DiscoverGUI")))){
					// The discover menu's bottom row holds its controls, and the slots above it
					// hold player heads. For example, with size 54, slot 45 goes to the main menu,
					// 49 opens personal info and 53 refreshes. Clicking an empty slot returns
					// early.
					evt.setCancelled(true);
					Discover menuitem = new Discover(this);
					PersonalInfo requestMenu = new PersonalInfo(this);
					CreateProfile mainmenu = new CreateProfile(player,this);
					List<String> friendslist = friends.get(player.getUniqueId());
					List<String> out = requestsOut.get(player.getUniqueId());
					List<String> in = requestsIn.get(player.getUniqueId());
					boolean isPrivate = privateMode.get(player.getUniqueId());
					int slot = evt.getSlot();
					if (evt.getClickedInventory() == player.getOpenInventory().getTopInventory()){
						if (evt.getCurrentItem() == null || evt.getCurrentItem().getType() == Material.AIR)
							return;
						if (slot == evt.getClickedInventory().getSize()-9){
							player.openInventory(mainmenu.profileGUI());
						}
						else if (slot == evt.getClickedInventory().getSize()-5){
							player.openInventory(requestMenu.personal(player, out, in, isPrivate));
						}
						else if (slot == evt.getClickedInventory().getSize()-1){
							player.openInventory(menuitem.discover(player, friendslist, out, in, isPrivate));
						}
						else if (slot < evt.getClickedInventory().getSize()-9){
							String displayName = ChatColor.stripColor(evt.getCurrentItem().getItemMeta().getDisplayName());
							UUID requestedPlayer;
							if (Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(displayName))){
								requestedPlayer = Bukkit.getPlayer(displayName).getUniqueId();
							}
							else {
								requestedPlayer = Bukkit.getOfflinePlayer(displayName).getUniqueId();
							}
							// out is the same list object that sendRequest appends to, so the
							// reopened menu already sees the new request. The menu is reopened
							// only when a request was actually sent.
							if (sendRequest(player, requestedPlayer, displayName)){
								player.openInventory(menuitem.discover(player, friendslist, out, in, isPrivate));
							}
						}
					}
				}
				else if (player.getOpenInventory().getTitle().equalsIgnoreCase("Streaks Configuration") && player.hasPermission("streaks.edit")){
					evt.setCancelled(true);
					//admin configuration menu
					if (evt.getSlot() == 9){
						Edit editmenu = new Edit(this);
						player.openInventory(editmenu.editIcons());
					}
					else if (evt.getSlot() == 11){
						Edit editmenu = new Edit(this);
						player.openInventory(editmenu.editPageIcons());
					}
					else if (evt.getSlot() == 13){
						Edit editmenu = new Edit(this);
						player.openInventory(editmenu.editValues());
					}
					else if (evt.getSlot() == 15){
						Edit editmenu = new Edit(this);
						player.openInventory(editmenu.editRewards());
					}
					else if (evt.getSlot() == 17){
						Edit editmenu = new Edit(this);
						player.openInventory(editmenu.tierPage());
					}
					else if (evt.getSlot() == 21){
						Edit editmenu = new Edit(this);
						player.openInventory(editmenu.changeCrate(player));
					}
					else if (evt.getSlot() == 23){
						// The player is queued for changePluginName, and the inventory is closed
						// so they can type in chat.
						editName.add(player.getUniqueId());
						player.sendMessage(ChatColor.YELLOW + "Enter the new plugin name in chat. Type 0 to cancel.");
						player.closeInventory();
					}
					else if (evt.getSlot() == 4){
						Edit editText = new Edit(this);
						player.sendMessage(ChatColor.YELLOW + "Click the link below:");
						player.spigot().sendMessage(editText.getLink());
						player.closeInventory();
					}
				}
				else if (player.getOpenInventory().getTitle().equalsIgnoreCase("Crate Item") && player.hasPermission("streaks.edit")){
					//if top inventory
					if (player.getOpenInventory().getTopInventory() == evt.getClickedInventory()){
						// Slot 4 stays free so an admin can drop in the item whose material
						// becomes CrateItem. Clicks in the lower inventory are not cancelled, so
						// items can be picked up.
						if (evt.getSlot() != 4){
							evt.setCancelled(true);
						}
						if (evt.getSlot() == 0){
							Edit menu = new Edit(this);
							player.openInventory(menu.edit());
						} else if (evt.getSlot() == 8){
							Edit menu = new Edit(this);
							// Slot 8 saves slot 4's material only when an item is there; slot 8
							// then redraws the menu either way.
							if (evt.getClickedInventory().getItem(4) != null && evt.getClickedInventory().getItem(4).getType() != Material.AIR){
								String material = evt.getClickedInventory().getItem(4).getType().toString();
								this.getConfig().set("CrateItem", material);
								this.saveConfig();
							}
							player.openInventory(menu.changeCrate(player));
						}
					}
				}
				else if (player.getOpenInventory().getTitle().contains("Tier Show ")){
					evt.setCancelled(true);
					if (evt.getClickedInventory() == player.getOpenInventory().getTopInventory()){
						// The tier preview is read-only, and slot 22 closes it.
						if (evt.getSlot() == 22){
							player.closeInventory();
						}
					}
					
				}
				else if (player.getOpenInventory().getTitle().equalsIgnoreCase("Streak Rewards Configuration") && player.hasPermission("streaks.edit")){
					//if top inventory
					if (player.getOpenInventory().getTopInventory() == evt.getClickedInventory()){
						evt.setCancelled(true);
						// Slots 0–8 open tiers 1–9 and slot 13 opens tier 10. For example, slot 4
						// opens tier 5.
						if (evt.getSlot() < 9 || evt.getSlot() == 13){
							int tier;
							if (evt.getSlot() < 9)
								tier = evt.getSlot()+1;
							else
								tier = 10;
							Edit configReward = new Edit(this);
							player.openInventory(configReward.tierReward(tier));
						}
						else if (evt.getSlot() == 9){
							Edit open = new Edit(this);
							player.openInventory(open.edit());
						}
					}
				}
				//Page for configuring a specific tier
				else if (player.getOpenInventory().getTitle().contains("Streak Rewards Tier ") && player.hasPermission("streaks.edit")){
					// The tier is taken from the title's last character. A trailing 0 can only
					// come from "10", so for example a title ending in "Tier 7" gives 7.
					int tier;
					if (ChatColor.stripColor(player.getOpenInventory().getTitle().charAt(player.getOpenInventory().getTitle().length()-1)+"").equalsIgnoreCase("0"))
						tier = 10;
					else
						tier = Integer.parseInt(ChatColor.stripColor(player.getOpenInventory().getTitle().charAt(player.getOpenInventory().getTitle().length()-1)+""));
					//if top inventory
					if (player.getOpenInventory().getTopInventory() == evt.getClickedInventory()){
						// Every slot is cancelled except 9–17, which return early so the admin can
						// freely move reward items in and out of them.
						if (evt.getSlot() < 9 || (evt.getSlot() > 17 && evt.getSlot() < 45) || evt.getSlot() > 44)
							evt.setCancelled(true);
						else
							return;
						Rewards get = new Rewards(this);
						Edit menu = new Edit(this);
						// Slots 0–8 raise the chance of reward slot+1 by one. Slots 27–35 lower
						// reward slot-26, stopping at 0. For example, slot 29 lowers reward 3.
						if (evt.getSlot() < 9){
							int slot= evt.getSlot();
							int percentage = this.getConfig().getConfigurationSection("Rewards.Tier"+tier+"."+get.convertNum(slot+1)).getInt("chance");
							percentage++;
							this.getConfig().set("Rewards.Tier"+tier+"."+get.convertNum(slot+1)+".chance", percentage);
							this.saveConfig();
							player.openInventory(menu.tierReward(tier));
						}
						else if (evt.getSlot() > 26 && evt.getSlot() < 36){
							int slot = evt.getSlot();
							int percentage = this.getConfig().getConfigurationSection("Rewards.Tier"+tier+"."+get.convertNum(slot-26)).getInt("chance");
							if (percentage != 0){
								percentage--;
								this.getConfig().set("Rewards.Tier"+tier+"."+get.convertNum(slot-26)+".chance", percentage);
								this.saveConfig();
								player.openInventory(menu.tierReward(tier));
							}
						}
						else if (evt.getSlot() == 49){
							// Slot 49 saves whatever items sit in slots 9–17 as rewards 1–9 of
							// this tier, using i-8 as the reward number. Empty slots are skipped.
							for (int i=9; i<18; i++){
								if (evt.getClickedInventory().getItem(i) != null && evt.getClickedInventory().getItem(i).getType() != Material.AIR){
									get.storeItem(evt.getClickedInventory().getItem(i), tier, get.convertNum(i-8));
								}
							}
							player.openInventory(menu.tierReward(tier));
						}
						else if (evt.getSlot() == 45){
							// Slot 45 returns to the tier list.
							player.openInventory(menu.editRewards());
						}
					}
				}
				else if (player.getOpenInventory().getTitle().equalsIgnoreCase("Streak Values Configuration") && player.hasPermission("streaks.edit")){
					Edit editmenu = new Edit(this);
					if (evt.getCurrentItem() != null){
						if (evt.getClickedInventory() == player.getOpenInventory().getTopInventory()){
							evt.setCancelled(true);
							// Top row: slots 0 and 1 add 10 to the shown count and the request
							// cap, and slots 2 and 3 add 3600 to cooldown and expiration. Second
							// row: +1, +1, +60, +60. Rows at slots 27 and 36 subtract the same
							// steps. Counts are clamped to 0–45, while times only stop at 0. For
							// example, shown at 40 plus 10 gives 45, and requests at 3 minus 10
							// gives 0.
							int shown = this.getConfig().getInt("DiscoverMaxPlayersShown");
							int requests = this.getConfig().getInt("MaxRequests");
							int cooldownAmount = this.getConfig().getInt("StreakCooldown");
							int expireAmount = this.getConfig().getInt("StreakExpiration");
							if (evt.getSlot() == 0 || evt.getSlot() == 1){	// DISCOVER SIZE/REQUESTS AT ONE TIME
								if (evt.getSlot() == 0){	//DISCOVER SIZE
									if (shown+10 > 45){
										shown = 45;
									} else {
										shown += 10;
									}
									this.getConfig().set("DiscoverMaxPlayersShown", shown);
									this.saveConfig();
									player.openInventory(editmenu.editValues());
								} else { //MAX REQUESTS
									if (requests+10 > 45){
										requests = 45;
									} else {
										requests += 10;
									}
									this.getConfig().set("MaxRequests", requests);
									this.saveConfig();
									player.openInventory(editmenu.editValues());
								}
							} else if (evt.getSlot() == 2){	//STREAK COOLDOWN
								cooldownAmount += 3600;
								this.getConfig().set("StreakCooldown", cooldownAmount);
								this.saveConfig();
								player.openInventory(editmenu.editValues());
							} else if (evt.getSlot() == 3){	//STREAK EXPIRATION
								expireAmount += 3600;
								this.getConfig().set("StreakExpiration", expireAmount);
								this.saveConfig();
								player.openInventory(editmenu.editValues());
							} else if (evt.getSlot() == 9){
								if (shown+1 > 45){
									shown = 45;
								} else {
									shown += 1;
								}
								this.getConfig().set("DiscoverMaxPlayersShown", shown);
								this.saveConfig();
								player.openInventory(editmenu.editValues());
							} else if (evt.getSlot() == 10){
								if (requests+1 > 45){
									requests = 45;
								} else {
									requests += 1;
								}
								this.getConfig().set("MaxRequests", requests);
								this.saveConfig();
								player.openInventory(editmenu.editValues());
							} else if (evt.getSlot() == 11){
								cooldownAmount += 60;
								this.getConfig().set("StreakCooldown", cooldownAmount);
								this.saveConfig();
								player.openInventory(editmenu.editValues());
							} else if (evt.getSlot() == 12){
								expireAmount += 60;
								this.getConfig().set("StreakExpiration", expireAmount);
								this.saveConfig();
								player.openInventory(editmenu.editValues());
							} else if (evt.getSlot() == 27){
								if (shown-1 < 0){
									shown = 0;
								} else {
									shown -= 1;
								}
								this.getConfig().set("DiscoverMaxPlayersShown", shown);
								this.saveConfig();
								player.openInventory(editmenu.editValues());
							} else if (evt.getSlot() == 28){
								if (requests-1 < 0){
									requests = 0;
								} else {
									requests -= 1;
								}
								this.getConfig().set("MaxRequests", requests);
								this.saveConfig();
								player.openInventory(editmenu.editValues());
							} else if (evt.getSlot() == 29){
								// Going below 1 sets the cooldown to 0. For example, 60 minus 60
								// lands on 0 either way, and 30 minus 60 is clamped to 0.
								if (cooldownAmount-60 < 1){
									cooldownAmount = 0;
								} else {
									cooldownAmount -= 60;
								}
								this.getConfig().set("StreakCooldown", cooldownAmount);
								this.saveConfig();
								player.openInventory(editmenu.editValues());
							} else if (evt.getSlot() == 30){
								if (expireAmount-60 < 0){
									expireAmount = 0;
								} else {
									expireAmount -= 60;
								}
								this.getConfig().set("StreakExpiration", expireAmount);
								this.saveConfig();
								player.openInventory(editmenu.editValues());
							} else if (evt.getSlot() == 36){
								if (shown-10 < 0){
									shown = 0;
								} else {
									shown -= 10;
								}
								this.getConfig().set("DiscoverMaxPlayersShown", shown);
								this.saveConfig();
								player.openInventory(editmenu.editValues());
							} else if (evt.getSlot() == 37){
								if (requests-10 < 0){
									requests = 0;
								} else {
									requests -= 10;
								}
								this.getConfig().set("MaxRequests", requests);
								this.saveConfig();
								player.openInventory(editmenu.editValues());
							} else if (evt.getSlot() == 38){
								if (cooldownAmount-3600 < 1){
									cooldownAmount = 0;
								} else {
									cooldownAmount -= 3600;
								}
								this.getConfig().set("StreakCooldown", cooldownAmount);
								this.saveConfig();
								player.openInventory(editmenu.editValues());
							} else if (evt.getSlot() == 39){
								if (expireAmount-3600 < 0){
									expireAmount = 0;
								} else {
									expireAmount -= 3600;
								}
								this.getConfig().set("StreakExpiration", expireAmount);
								this.saveConfig();
								player.openInventory(editmenu.editValues());
							} else if (evt.getSlot() == 24){
								player.openInventory(editmenu.edit());
							}
						}
					}
				}
				else if (player.getOpenInventory().getTitle().equalsIgnoreCase("Icon Configuration") && player.hasPermission("streaks.edit")){
					// Empty slots return before anything is cancelled, so an admin can place items
					// into the free icon slots.
					if ((evt.getCurrentItem() == null || evt.getCurrentItem().getType() == Material.AIR))
						return;
					int slot = evt.getSlot();
					Edit editmenu = new Edit(this);
					// The menu is recognised by its marker item, which limits the handling to the
					// top menu. Slots 10, 12, 14 and 16 stay free for new icons, and every other
					// slot up to 17 is cancelled.
					if (evt.getClickedInventory().contains(editmenu.iconItems(1))){
						if (slot < 10 || slot == 11 || slot == 13 || slot == 15 || slot == 17){
							evt.setCancelled(true);
						}
						// Slot 17 saves the materials from slots 10, 12, 14 and 16 as the
						// Discover, Streaks, Gift and Leader profile icons. Empty slots keep their
						// current setting.
						if (slot == 17){
							if (evt.getClickedInventory().getItem(10)!=null && evt.getClickedInventory().getItem(10).getType()!=Material.AIR){
								ItemStack discover = evt.getClickedInventory().getItem(10);
								player.sendMessage(discover.getType().toString());
								this.getConfig().set("DiscoverIconProfile", discover.getType().toString());
								this.saveConfig();
							}
							if (evt.getClickedInventory().getItem(12)!=null && evt.getClickedInventory().getItem(12).getType()!=Material.AIR){
								ItemStack streaks = evt.getClickedInventory().getItem(12);
								player.sendMessage(streaks.getType().toString());
								this.getConfig().set("StreaksIconProfile", streaks.getType().toString());
								this.saveConfig();
							}
							if (evt.getClickedInventory().getItem(14)!=null && evt.getClickedInventory().getItem(14).getType()!=Material.AIR){
								ItemStack gift = evt.getClickedInventory().getItem(14);
								player.sendMessage(gift.getType().toString());
								this.getConfig().set("GiftIconProfile", gift.getType().toString());
								this.saveConfig();
							}
							if (evt.getClickedInventory().getItem(16)!=null && evt.getClickedInventory().getItem(16).getType()!=Material.AIR){
								ItemStack leader = evt.getClickedInventory().getItem(16);
								this.getConfig().set("LeaderIconProfile", leader.getType().toString());
								this.saveConfig();
							}
							player.openInventory(editmenu.edit());
						}
					}
				}
				else if (player.getOpenInventory().getTitle().equalsIgnoreCase("Page Icon Configuration") && player.hasPermission("streaks.edit")){
					if ((evt.getCurrentItem() == null || evt.getCurrentItem().getType() == Material.AIR))
						return;
					int slot = evt.getSlot();
					Edit editmenu = new Edit(this);
					if (evt.getClickedInventory().contains(editmenu.pageItems(1))){
						// Slots 10–16 are not cancelled. Slot 17 saves slots 10–14 as the
						// requests, refresh, sent, received and private icons.
						if (slot < 10 || slot == 17){
							evt.setCancelled(true);
						}
						if (slot == 17){
							if (evt.getClickedInventory().getItem(10)!=null && evt.getClickedInventory().getItem(10).getType()!=Material.AIR){
								ItemStack discover = evt.getClickedInventory().getItem(10);
								player.sendMessage(discover.getType().toString());
								this.getConfig().set("RequestsIcon", discover.getType().toString());
								this.saveConfig();
							}
							if (evt.getClickedInventory().getItem(11)!=null && evt.getClickedInventory().getItem(11).getType()!=Material.AIR){
								ItemStack streaks = evt.getClickedInventory().getItem(11);
								player.sendMessage(streaks.getType().toString());
								this.getConfig().set("RefreshIcon", streaks.getType().toString());
								this.saveConfig();
							}
							if (evt.getClickedInventory().getItem(12)!=null && evt.getClickedInventory().getItem(12).getType()!=Material.AIR){
								ItemStack streaks = evt.getClickedInventory().getItem(12);
								player.sendMessage(streaks.getType().toString());
								this.getConfig().set("RequestsOutIcon", streaks.getType().toString());
								this.saveConfig();
							}
							if (evt.getClickedInventory().getItem(13)!=null && evt.getClickedInventory().getItem(13).getType()!=Material.AIR){
								ItemStack streaks = evt.getClickedInventory().getItem(13);
								player.sendMessage(streaks.getType().toString());
								this.getConfig().set("RequestsInIcon", streaks.getType().toString());
								this.saveConfig();
							}
							if (evt.getClickedInventory().getItem(14)!=null && evt.getClickedInventory().getItem(14).getType()!=Material.AIR){
								ItemStack streaks = evt.getClickedInventory().getItem(14);
								this.getConfig().set("PrivateIcon", streaks.getType().toString());
								this.saveConfig();
							}
							player.openInventory(editmenu.edit());
						}
					}
				}
				else if (player.getOpenInventory().getTitle().equalsIgnoreCase("Configure Tiers") && player.hasPermission("streaks.edit")){
					//if top inventory
					if (player.getOpenInventory().getTopInventory() == evt.getClickedInventory()){
						evt.setCancelled(true);
						Edit open = new Edit(this);
						//Increase tier size
						if (evt.getSlot() < 9){
							int current;
							int slot = evt.getSlot();
							current = this.getConfig().getInt("Tier"+(slot+2));
							current++;
							this.getConfig().set("Tier"+(slot+2), current);
							this.saveConfig();
							player.openInventory(open.tierPage());
						}
						//Decrease tier size
						else if (evt.getSlot() > 17 && evt.getSlot() < 27){
							int current;
							int slot = evt.getSlot();
							current = this.getConfig().getInt("Tier"+(slot-16));
							if (current-1 < 2)
								current = 2;
							else
								current--;
							this.getConfig().set("Tier"+(slot-16), current);
							this.saveConfig();
							player.openInventory(open.tierPage());
						}
						else if (evt.getSlot() == 27){
							player.openInventory(open.edit());
						}
					}
				} else if (player.getOpenInventory().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', cfg.getMessages().getString("ExpiredGUI")))){
					Discover getsize = new Discover(this);
					SendStreaks menu = new SendStreaks(this);
					if (player.getOpenInventory().getTopInventory() == evt.getClickedInventory()){
						evt.setCancelled(true);
						// The back slot depends on how many expired partners the player has, using
						// the same size rule that builds the menu.
						int total = expiredPlayers.containsKey(player.getUniqueId()) ? expiredPlayers.get(player.getUniqueId()).size() : 0;
						if (evt.getSlot() == getsize.determineSize(total)-9){
							// Missing cooldown and expiry entries fall back to empty maps. The
							// streak menu then reopens and its animation restarts.
							Map<UUID, Integer> cool = time.containsKey(player.getUniqueId()) ? time.get(player.getUniqueId()) : new HashMap<UUID, Integer>();
							Map<UUID, Integer> ep = expire.containsKey(player.getUniqueId()) ? expire.get(player.getUniqueId()) : new HashMap<UUID, Integer>();
							player.openInventory(menu.streaksGUI(player, maxStreaks, streaks.get(player.getUniqueId()), cool, ep, friends));
							animatedGUI(player);
						}
					}
				}
				else if (player.getOpenInventory().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', cfg.getMessages().getString("LeaderboardGUI")))){
					if (player.getOpenInventory().getTopInventory() == evt.getClickedInventory()){
						evt.setCancelled(true);
						// Slot 45 returns to the main menu.
						if (evt.getSlot() == 45){
							CreateProfile menu = new CreateProfile(player, this);
							player.openInventory(menu.profileGUI());
						}
					}
				}
		}
	}
		
		/**
		 * Left-clicking the air with a crate opens a preview of its tier's rewards. Right-clicking
		 * the air with a crate that has lore opens it. Right-clicking a block with such a crate is
		 * cancelled.
		 */
		@EventHandler
		public void crateOpen (PlayerInteractEvent evt){
			Player player = evt.getPlayer();
			if (evt.getAction() == Action.LEFT_CLICK_AIR && evt.getPlayer().getInventory().getItemInMainHand().getType() != Material.AIR){
				if (ChatColor.stripColor(player.getInventory().getItemInMainHand().getItemMeta().getDisplayName()).contains("Streak Crate")){
					Rewards open = new Rewards(this);
					String tier="";
					// The tier digits sit at positions 5 and 6 of the stripped name. A '0' at
					// position 6 means a two-digit tier, so "1" plus "0" gives tier 10, while any
					// other character there leaves a single digit.
					if (ChatColor.stripColor(player.getInventory().getItemInMainHand().getItemMeta().getDisplayName()).charAt(6) == '0'){
						tier = ChatColor.stripColor(player.getInventory().getItemInMainHand().getItemMeta().getDisplayName()).charAt(5)+"0";
					} else {
						tier = ChatColor.stripColor(player.getInventory().getItemInMainHand().getItemMeta().getDisplayName()).charAt(5)+"";
					}
					player.openInventory(open.showRewards(Integer.parseInt(tier)));
				}
			} else if (evt.getAction() == Action.RIGHT_CLICK_BLOCK && evt.getPlayer().getInventory().getItemInMainHand().getType() != Material.AIR){
				if (ChatColor.stripColor(player.getInventory().getItemInMainHand().getItemMeta().getDisplayName()).contains("Streak Crate")){
					// Only crates with lore are blocked from acting on the clicked block.
					if (player.getInventory().getItemInMainHand().getItemMeta().hasLore())
						evt.setCancelled(true);
				}
			} else if (evt.getAction() == Action.RIGHT_CLICK_AIR && evt.getPlayer().getInventory().getItemInMainHand().getType() != Material.AIR){
				if (player.getInventory().getItemInMainHand().getItemMeta().hasLore()){
					if (ChatColor.stripColor(player.getInventory().getItemInMainHand().getItemMeta().getDisplayName()).contains("Streak Crate")){
						Rewards give = new Rewards(this);
						String tier="";
						if (ChatColor.stripColor(player.getInventory().getItemInMainHand().getItemMeta().getDisplayName()).charAt(6) == '0'){
							tier = ChatColor.stripColor(player.getInventory().getItemInMainHand().getItemMeta().getDisplayName()).charAt(5)+"0";
						} else {
							tier = ChatColor.stripColor(player.getInventory().getItemInMainHand().getItemMeta().getDisplayName()).charAt(5)+"";
						}
						// With a full inventory the reward is dropped and the player is told.
						// Either way, a reward of type AIR gives nothing and plays no sound.
						if (player.getInventory().firstEmpty() == -1){
							World w = player.getWorld();
							if (give.getReward(Integer.parseInt(tier), player).getType()!=Material.AIR){
								w.dropItemNaturally(player.getLocation(), give.getReward(Integer.parseInt(tier),player));
								w.playSound(player.getLocation(), Sound.BLOCK_ENDER_CHEST_OPEN, 10, 1);
								player.sendMessage(ChatColor.GOLD + name + " > " + ChatColor.RED + "Reward has been dropped near you");
							}
						} else {
							if (give.getReward(Integer.parseInt(tier), player).getType()!=Material.AIR){
								World w = player.getWorld();
								w.playSound(player.getLocation(), Sound.BLOCK_ENDER_CHEST_OPEN, 10, 1);
								player.getInventory().addItem(give.getReward(Integer.parseInt(tier),player));
							}
						}
						//Consume one crate from the held stack
						ItemStack newItem = evt.getItem();
						// A new stack is built with one less item and the original meta, then
						// placed back in the main hand. For example, a stack of 3 crates becomes
						// 2.
						int count = newItem.getAmount();
						count--;
						ItemMeta meta = newItem.getItemMeta();
						newItem = new ItemStack(newItem.getType(), count);
						newItem.setItemMeta(meta);
												
						player.getInventory().setItemInMainHand(newItem);
					}
				}
			}
		}
		
		/**
		 * Handles the text typed after admin menu slot 23. The chat event arrives on a separate
		 * thread, which is why editName is synchronized. Cancelling the event keeps the name from
		 * being broadcast, and "0" aborts the rename.
		 */
		@EventHandler
		public void changePluginName(AsyncPlayerChatEvent evt){
			if (editName.contains(evt.getPlayer().getUniqueId())){
				evt.setCancelled(true);
				if (ChatColor.stripColor(evt.getMessage()).equalsIgnoreCase("0")){
					editName.remove(evt.getPlayer().getUniqueId());
					return;
				}
				//chat comes on its own thread: the config is changed and saved on the server's thread
				new BukkitRunnable(){
					public void run(){
						getConfig().set("pluginName", ChatColor.stripColor(evt.getMessage()));
						saveConfig();
					}
				}.runTask(this);
				// The confirmation is sent and the player is dequeued right away, while the config
				// write itself runs on the next server tick.
				evt.getPlayer().sendMessage(ChatColor.GREEN + "Name change successful. Please stop your server and restart for changes to take effect.");
				editName.remove(evt.getPlayer().getUniqueId());				
			}
		}
}
