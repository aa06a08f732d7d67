// Stand-in for Velocity's API.
package com.velocitypowered.api.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

public interface CommandSource {
    String name();

    default void sendMessage(Component message) {
        // Prints "[name] text" to stdout and accepts only TextComponent, unlike Velocity, which
        // delivers any Component to the source.
        System.out.println("[" + name() + "] " + ((TextComponent) message).content());
    }
}
