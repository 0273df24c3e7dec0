// Stand-in for the Bukkit API; no part of the plug-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

// A YAML file read through snakeyaml; a path such as "hide.item" walks its sections.
public class FileConfiguration {
	
	private final Map<String, Object> root;
	
	public FileConfiguration(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			root = new Yaml().load(reader);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\."))
			value = ((Map<?, ?>) value).get(key);
		return value;
	}
	
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	public int getInt(String path) {
		// A missing path throws here, where Bukkit gives 0; getBoolean and getStringList likewise
		// throw instead of giving false or an empty list.
		return ((Number) get(path)).intValue();
	}
	
	public boolean getBoolean(String path) {
		return (Boolean) get(path);
	}
	
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		for (Object value : (List<?>) get(path))
			list.add(value.toString());
		return list;
	}

}
