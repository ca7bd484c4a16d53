// Stand-in for the text engine's (FBReader) PluginCollection, which is not published anywhere. Plain:
// the format plugins by file extension; the online and the local TXT book's plugins are built in,
// others are added.
package org.geometerplus.fbreader.formats;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.formats.m17k.MTxtNovelPlugin;
import org.geometerplus.fbreader.formats.txt.MTxtPlugin;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

public final class PluginCollection {
    private static PluginCollection ourInstance;

    public static synchronized PluginCollection Instance() {
        if (ourInstance == null) {
            ourInstance = new PluginCollection();
        }
        return ourInstance;
    }

    private final List<JavaFormatPlugin> myPlugins = new ArrayList<JavaFormatPlugin>();

    private PluginCollection() {
        addPlugin(new MTxtNovelPlugin());
        addPlugin(new MTxtPlugin());
    }

    public synchronized void addPlugin(JavaFormatPlugin plugin) {
        myPlugins.add(plugin);
    }

    /** The plugin for file's extension, or null. */
    public synchronized JavaFormatPlugin getPlugin(ZLFile file) {
        if (file == null) {
            return null;
        }
        for (JavaFormatPlugin plugin : myPlugins) {
            if (plugin.supportedFileType().equalsIgnoreCase(file.getExtension())) {
                return plugin;
            }
        }
        return null;
    }
}
