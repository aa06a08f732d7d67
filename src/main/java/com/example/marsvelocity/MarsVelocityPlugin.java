/*
 * Velocity proxy plugin that registers a /marsproxy command, which moves the calling player to one
 * of four named backend servers chosen by a version-like argument. The proxy injects the
 * ProxyServer and Logger into the constructor, and the init event handler registers the command
 * with that server. Execute lowercases the first argument, maps it through a switch to a backend
 * name, looks that server up, and fires a connection request. Tab completion offers one fixed list
 * of version strings.
 */
package com.example.marsvelocity;

import com.google.inject.Inject;
import com.velocitypowered.api.command.SimpleCommand;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;

import java.util.List;
import java.util.Locale;

import net.kyori.adventure.text.Component;

import org.slf4j.Logger;

@Plugin(
        id = "marsvelocity",
        name = "MarsVelocity",
        version = "1.1",
        description = "Proxy companion for routing players to Mars backend servers.",
        authors = {"PluginAuthor"}
)
public final class MarsVelocityPlugin {
    // These must equal backend names registered with the proxy, because server.getServer looks
    // them up verbatim and a mismatch only produces the "not found" message.
    private static final String TARGET_120 = "mars-120";
    private static final String TARGET_1201 = "mars-1201";
    private static final String TARGET_121 = "mars-121";
    private static final String TARGET_1261 = "mars-1261";

    private final ProxyServer server;
    private final Logger logger;

    @Inject
    public MarsVelocityPlugin(ProxyServer server, Logger logger) {
        this.server = server;
        this.logger = logger;
    }

    @Subscribe
    public void onProxyInitialize(ProxyInitializeEvent event) {
        server.getCommandManager().register(
                server.getCommandManager().metaBuilder("marsproxy").build(),
                new MarsProxyCommand(server));
        logger.info("MarsVelocity loaded");
    }

    private static final class MarsProxyCommand implements SimpleCommand {
        private final ProxyServer server;

        private MarsProxyCommand(ProxyServer server) {
            this.server = server;
        }

        @Override
        public void execute(Invocation invocation) {
            // Only a Player can be connected to a backend, so the console and other sources get a
            // message and nothing else.
            if (!(invocation.source() instanceof Player player)) {
                invocation.source().sendMessage(Component.text("This command can only be used by a player."));
                return;
            }

            // Without an argument the player is sent to the 1.26.1 backend.
            String target = switch (invocation.arguments().length == 0 ? "1261" : invocation.arguments()[0].toLowerCase(Locale.ROOT)) {
                case "1.20", "120", "20" -> TARGET_120;
                // Because of lowercasing, "1.20.X" also lands here; any arguments after the first
                // are ignored.
                case "1.20.1", "1201", "20.1", "1.20.x", "120x", "20.x" -> TARGET_1201;
                case "1.21", "121" -> TARGET_121;
                case "1.26.1", "1261", "26.1" -> TARGET_1261;
                // Unlisted input becomes null, which the check below turns into the usage message.
                default -> null;
            };

            if (target == null) {
                player.sendMessage(Component.text("Usage: /marsproxy <1.20|1.20.1|1.20.x|1.21|1.26.1>"));
                return;
            }

            // fireAndForget does not wait for the outcome, so "Sending you" is shown even if the
            // connection later fails.
            server.getServer(target).ifPresentOrElse(backend -> {
                player.createConnectionRequest(backend).fireAndForget();
                player.sendMessage(Component.text("Sending you to " + target + "."));
            }, () -> player.sendMessage(Component.text("Backend server not found: " + target)));
        }

        @Override
        public List<String> suggest(Invocation invocation) {
            // The list ignores what has been typed so far, and both "1.20.1" and "1.20.x" lead to
            // the same backend.
            return List.of("1.20", "1.20.1", "1.20.x", "1.21", "1.26.1");
        }
    }
}
