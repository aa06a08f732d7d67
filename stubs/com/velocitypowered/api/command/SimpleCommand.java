// Stand-in for Velocity's API.
package com.velocitypowered.api.command;

import java.util.List;

public interface SimpleCommand {
    void execute(Invocation invocation);

    /**
     * Abstract here, while Velocity gives suggest a default returning an empty list.
     */
    List<String> suggest(Invocation invocation);

    record Invocation(CommandSource source, String[] arguments) {
    }
}
