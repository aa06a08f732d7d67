// Stand-in for Velocity's API and proxy: loads a plug-in and runs the commands typed on stdin.
package com.velocitypowered.api.proxy;

import com.google.inject.Guice;
import com.velocitypowered.api.command.SimpleCommand;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Scanner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ProxyServer {
    private final Map<String, SimpleCommand> commands = new HashMap<>();
    private List<String> servers;

    public CommandManager getCommandManager() {
        return (meta, command) -> commands.put(meta.alias(), command);
    }

    public Optional<RegisteredServer> getServer(String name) {
        // Matches only the names given after the plug-in class in main's args, and matches them
        // exactly, while Velocity's lookup ignores case.
        return Optional.of(name).filter(servers::contains).map(RegisteredServer::new);
    }

    public interface CommandManager {
        void register(CommandMeta meta, SimpleCommand command);

        default CommandMeta.Builder metaBuilder(String alias) {
            return () -> new CommandMeta(alias);
        }
    }

    public record CommandMeta(String alias) {
        public interface Builder {
            CommandMeta build();
        }
    }

    public record RegisteredServer(String name) {
    }

    public static void main(String[] args) throws Exception {
        ProxyServer proxy = new ProxyServer();
        proxy.servers = Arrays.asList(args).subList(1, args.length);
        Object plugin = Guice.createInjector(binder -> {
            binder.bind(ProxyServer.class).toInstance(proxy);
            binder.bind(Logger.class).toInstance(LoggerFactory.getLogger(args[0]));
        }).getInstance(Class.forName(args[0]));
        for (Method method : plugin.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                method.invoke(plugin, new ProxyInitializeEvent());
            }
        }
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine();
            // For "A /marsproxy 1.20?", the ? is stripped, words[1] minus its slash picks the
            // command, "A" becomes a Player and ["1.20"] the arguments.
            String[] words = line.replaceAll("\\?$", "").trim().split("\\s+");
            SimpleCommand command = proxy.commands.get(words.length > 1 ? words[1].substring(1) : "");
            if (command == null) {
                System.out.println("Unknown command: " + line);
                continue;
            }
            SimpleCommand.Invocation invocation = new SimpleCommand.Invocation(
                    words[0].equals("console") ? () -> "console" : new Player(words[0]), Arrays.copyOfRange(words, 2, words.length));
            if (line.endsWith("?")) {
                System.out.println(String.join(" ", command.suggest(invocation)));
            } else {
                command.execute(invocation);
            }
        }
    }
}
