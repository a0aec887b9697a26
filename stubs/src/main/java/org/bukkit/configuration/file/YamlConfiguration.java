// Stand-in for the Bukkit API's org.bukkit.configuration.file.YamlConfiguration: reading and writing are handed to
// SnakeYAML; an ItemStack is written as a mapping tagged !item (type, amount, name, lore, owner) and read back.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.AbstractConstruct;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {
    private static final Tag ITEM = new Tag("!item");

    private YamlConfiguration(Map<String, Object> values) {
        super(values);
    }

    /** An empty configuration when the file is missing or empty. */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) {
            return new YamlConfiguration(new LinkedHashMap<String, Object>());
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            // Here an unreadable file throws; Bukkit logs the error and returns an empty
            // configuration instead.
            throw new IllegalStateException("could not read " + file, e);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        // Malformed YAML, or a top level that is not a mapping, throws straight out of SnakeYAML
        // here, where Bukkit logs it and returns an empty configuration.
        Map<String, Object> values = yaml().load(reader);
        return new YamlConfiguration(values == null ? new LinkedHashMap<String, Object>() : values);
    }

    @Override
    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            yaml().dump(values, writer);
        }
    }

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setDereferenceAliases(true);
        return new Yaml(new ItemConstructor(), new ItemRepresenter(options), options, new LoaderOptions());
    }

    private static class ItemRepresenter extends Representer {
        ItemRepresenter(DumperOptions options) {
            super(options);
            representers.put(ItemStack.class, data -> {
                ItemStack item = (ItemStack) data;
                ItemMeta meta = item.getItemMeta();
                Map<String, Object> fields = new LinkedHashMap<>();
                fields.put("type", item.getType().name());
                fields.put("amount", item.getAmount());
                fields.put("name", meta.getDisplayName());
                if (meta.hasLore()) {
                    fields.put("lore", meta.getLore());
                }
                if (meta instanceof SkullMeta && ((SkullMeta) meta).getOwner() != null) {
                    fields.put("owner", ((SkullMeta) meta).getOwner());
                }
                return representMapping(ITEM, fields, DumperOptions.FlowStyle.BLOCK);
            });
        }
    }

    private static class ItemConstructor extends SafeConstructor {
        ItemConstructor() {
            super(new LoaderOptions());
            yamlConstructors.put(ITEM, new AbstractConstruct() {
                @SuppressWarnings("unchecked")
                public Object construct(Node node) {
                    Map<Object, Object> fields = constructMapping((MappingNode) node);
                    ItemStack item = new ItemStack(Material.valueOf((String) fields.get("type")), (Integer) fields.get("amount"));
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName((String) fields.get("name"));
                    meta.setLore((List<String>) fields.get("lore"));
                    if (meta instanceof SkullMeta) {
                        ((SkullMeta) meta).setOwner((String) fields.get("owner"));
                    }
                    item.setItemMeta(meta);
                    return item;
                }
            });
        }
    }
}
