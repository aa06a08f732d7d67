// Stand-in for Velocity's API.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandSource;

public record Player(String name) implements CommandSource {
    public ConnectionRequestBuilder createConnectionRequest(ProxyServer.RegisteredServer server) {
        // fireAndForget only prints "name -> server", unlike Velocity, which actually connects the
        // player.
        return () -> System.out.println(name + " -> " + server.name());
    }

    public interface ConnectionRequestBuilder {
        void fireAndForget();
    }
}
