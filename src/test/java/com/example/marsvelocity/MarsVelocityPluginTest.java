/*
 * Drives the plug-in through the ProxyServer harness: each test types lines such as "A /marsproxy
 * 1.20" on stdin and compares all of stdout, covering sends by version, error replies and
 * suggestions.
 */
package com.example.marsvelocity;

import static org.junit.Assert.assertEquals;

import com.velocitypowered.api.proxy.ProxyServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class MarsVelocityPluginTest {
    /**
     * System.in and System.out are swapped before main because the harness reads commands from
     * stdin and prints both connections and messages; only the three listed names resolve as
     * backends.
     */
    private static String run(String input) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        System.setOut(new PrintStream(out));
        ProxyServer.main(new String[] {MarsVelocityPlugin.class.getName(), "mars-120", "mars-1201", "mars-1261"});
        return out.toString();
    }

    @Test
    public void playerIsSentToBackendForVersion() throws Exception {
        assertEquals("A -> mars-120\n[A] Sending you to mars-120.\nB -> mars-1201\n[B] Sending you to mars-1201.\n"
                + "C -> mars-1261\n[C] Sending you to mars-1261.\n",
                run("A /marsproxy 1.20\nB /marsproxy 1.20.X\nC /marsproxy"));
    }

    @Test
    public void errorsMoveNobody() throws Exception {
        assertEquals("[A] Usage: /marsproxy <1.20|1.20.1|1.20.x|1.21|1.26.1>\n[A] Backend server not found: mars-121\n"
                + "[console] This command can only be used by a player.\n",
                run("A /marsproxy 9\nA /marsproxy 121 x\nconsole /marsproxy 1.20"));
    }

    @Test
    public void suggestsVersions() throws Exception {
        // The trailing ? makes the harness call suggest instead of execute, and it prints the
        // result joined with spaces.
        assertEquals("1.20 1.20.1 1.20.x 1.21 1.26.1\n", run("A /marsproxy ?"));
    }
}
