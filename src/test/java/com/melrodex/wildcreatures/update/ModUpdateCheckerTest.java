package com.melrodex.wildcreatures.update;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melrodex.wildcreatures.TestServer;
import com.melrodex.wildcreatures.config.WildCreaturesUpdateConfig;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import updateserver.UpdateServer;

/**
 * J08: each server run asks its update URL once, after checkDelayTicks, and tells its operators
 * about a newer version once; disabled, up to date or unreachable, nothing.
 */
class ModUpdateCheckerTest {
    private final ServerLevel level = TestServer.get().overworld();
    private final String noUpdateServer = System.getProperty("wildcreatures.updateUrl");
    private UpdateServer updates;

    @AfterEach
    void stopTheUpdateServer() {
        if (updates != null) {
            updates.stop();
        }
        System.setProperty("wildcreatures.updateUrl", noUpdateServer);
        WildCreaturesUpdateConfig.get().enableUpdateChecker = true;
    }

    /** A server run of its own with one operator online; returns what the operator was told. */
    private List<String> operatorMessages(String url) throws InterruptedException {
        System.setProperty("wildcreatures.updateUrl", url);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer operator = new ServerPlayer(server, level, "operator");
        operator.setPermissionLevel(2);
        server.getPlayerList().getPlayers().add(operator);
        int delay = WildCreaturesUpdateConfig.get().checkDelayTicks;
        for (int i = 0; i < delay; i++) {
            server.tick();
        }
        // The request runs off the server thread: wait for it to end, then tick long enough for a
        // notice and a repeat (which only notifyOnlyOncePerRun holds back).
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("Wild Creatures update check")) {
                thread.join(10_000);
            }
        }
        for (int i = 0; i < 2 * delay; i++) {
            server.tick();
        }
        return operator.getSystemMessages().stream().map(Component::getString).toList();
    }

    @Test
    void aNewerVersionIsToldOnceUnlessDisabled() throws Exception {
        updates = UpdateServer.start(0, "9.9.9");

        assertEquals(List.of("Wild Creatures 9.9.9 is available (this server runs 1.0.0)."), operatorMessages(updates.url()));

        WildCreaturesUpdateConfig.get().enableUpdateChecker = false;
        assertEquals(List.of(), operatorMessages(updates.url()));
    }

    @Test
    void upToDateOrUnreachableTellNothing() throws Exception {
        updates = UpdateServer.start(0, "1.0.0");
        assertEquals(List.of(), operatorMessages(updates.url()));

        assertEquals(List.of(), operatorMessages(noUpdateServer));
    }
}
