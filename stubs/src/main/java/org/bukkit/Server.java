package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;
import standin.StandInEconomy;

/**
 * Stand-in for a Bukkit server. Loads the plug-in jars given as arguments, each as its plugin.yml
 * says, then reads console lines: "op NAME", "cmd NAME /LABEL ARGS...", "chat NAME TEXT...",
 * "sign NAME L1|L2|L3|L4", "click NAME" (right-clicks the last sign placed) and "stop".
 */
public class Server {

    private final File folder;
    private final PrintStream out;
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final Set<String> defaults = new HashSet<String>();
    private final Map<String, CommandSender> senders = new HashMap<String, CommandSender>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private Block lastSign;

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        senders.put("console", new CommandSender("console", out));
        servicesManager.register(Economy.class, new StandInEconomy(out));
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        System.setOut(out);
        Server server = new Server(new File("plugins"), out);
        for (String arg : args) {
            server.load(new File(arg));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                if (!server.console(line)) {
                    break;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }

    /**
     * Loads a plug-in jar (or class folder), registers its commands and permissions, and enables it.
     */
    @SuppressWarnings("unchecked")
    public void load(File jar) throws Exception {
        // Looks in the plug-in first, so each load has its own copy of its classes, as after a restart.
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    try {
                        return c != null ? c : findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        Map<String, Object> yml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yml = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, (String) yml.get("name")), jar);
        Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) yml.get("commands");
        for (Map.Entry<String, Map<String, Object>> e : cmds.entrySet()) {
            PluginCommand command = new PluginCommand(e.getKey(), plugin);
            commands.put(e.getKey(), command);
            for (String alias : (List<String>) e.getValue().getOrDefault("aliases", Collections.emptyList())) {
                commands.put(alias, command);
            }
        }
        Map<String, Map<String, Object>> perms = (Map<String, Map<String, Object>>) yml.get("permissions");
        for (Map.Entry<String, Map<String, Object>> e : perms.entrySet()) {
            // Here only default: true grants a permission to all players; Bukkit also honours op,
            // not op and false, and treats a missing default as op.
            if (Boolean.TRUE.equals(e.getValue().get("default"))) {
                defaults.add(e.getKey());
            }
        }
        plugins.add(plugin);
        plugin.onEnable();
    }

    /**
     * Runs one console line; false when it is "stop".
     */
    public boolean console(String line) {
        String[] w = line.split(" ", 3);
        switch (w[0]) {
            case "op":
                ((Player) sender(w[1])).setOp(true);
                break;
            case "cmd":
                String[] c = w[2].split(" ");
                String label = c[0].substring(1).toLowerCase();
                PluginCommand command = commands.get(label);
                if (command == null) {
                    sender(w[1]).sendMessage("Unknown command.");
                } else {
                    // The executor's boolean result is ignored here, so a false return sends
                    // nothing; Bukkit would send the command's usage message.
                    command.execute(sender(w[1]), label, Arrays.copyOfRange(c, 1, c.length));
                }
                break;
            case "chat":
                Player p = (Player) sender(w[1]);
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(p, w[2]);
                pluginManager.callEvent(chat);
                if (!chat.isCancelled()) {
                    out.println("<" + p.getDisplayName() + "> " + chat.getMessage());
                }
                break;
            case "sign":
                String[] lines = Arrays.copyOf((w[2] + "|||").split("\\|", -1), 4);
                pluginManager.callEvent(new SignChangeEvent((Player) sender(w[1]), lines));
                lastSign = new Block(new Sign(lines));
                out.println("[sign] " + String.join(" | ", lines));
                break;
            case "click":
                pluginManager.callEvent(new PlayerInteractEvent((Player) sender(w[1]), Action.RIGHT_CLICK_BLOCK, lastSign));
                break;
            case "stop":
                return false;
            default:
                out.println("Unknown line: " + line);
        }
        return true;
    }

    /**
     * Disables every plug-in.
     */
    public void stop() {
        // Disables in load order and leaves listeners and commands registered; Bukkit disables the
        // last loaded plug-in first and unregisters its listeners.
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    private CommandSender sender(String name) {
        return senders.computeIfAbsent(name, n -> new Player(n, out, defaults));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }
}
