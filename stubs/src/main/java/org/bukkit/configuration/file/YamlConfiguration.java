// Stand-in for the Bukkit API: a YAML file read and written through SnakeYAML; item stacks and locations are
// written as maps marked with "==" and read back as objects.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        Object data = null;
        // Any read error other than a missing file is silent here, and YAML syntax errors are
        // thrown, where Bukkit logs both.
        try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
            data = read(new Yaml().load(in));
        } catch (IOException e) {
            // A missing file is an empty configuration
        }
        return new YamlConfiguration(data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>());
    }

    @Override
    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Yaml(options).dump(write(map), out);
        }
    }

    private static Object write(Object value) {
        if (value instanceof ItemStack item) {
            return write(item.serialize());
        }
        if (value instanceof Location location) {
            return location.serialize();
        }
        if (value instanceof Map<?, ?> section) {
            Map<String, Object> written = new LinkedHashMap<>();
            section.forEach((key, child) -> written.put((String) key, write(child)));
            return written;
        }
        return value;
    }

    private static Object read(Object value) {
        if (!(value instanceof Map<?, ?> section)) {
            return value;
        }
        Map<String, Object> read = new LinkedHashMap<>();
        section.forEach((key, child) -> read.put(String.valueOf(key), read(child)));
        // Only item stack and location maps become objects again here; Bukkit rebuilds every
        // registered serializable type.
        if ("org.bukkit.inventory.ItemStack".equals(read.get("=="))) {
            return ItemStack.deserialize(read);
        }
        return "org.bukkit.Location".equals(read.get("==")) ? Location.deserialize(read) : read;
    }
}
