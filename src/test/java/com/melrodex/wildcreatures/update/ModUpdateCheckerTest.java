package com.melrodex.wildcreatures.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
 * J08: each server run asks the local update server once, after checkDelayTicks, and tells its
 * operators about a newer version.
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
    private List<String> operatorMessages(String url, long waitMillis) throws InterruptedException {
        System.setProperty("wildcreatures.updateUrl", url);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer operator = new ServerPlayer(server, level, "operator");
        operator.setPermissionLevel(2);
        server.getPlayerList().getPlayers().add(operator);
        for (int i = 0; i < WildCreaturesUpdateConfig.get().checkDelayTicks; i++) {
            server.tick();
        }
        // The request runs off the server thread; the notice comes on a later tick.
        long end = System.currentTimeMillis() + waitMillis;
        while (System.currentTimeMillis() < end) {
            server.tick();
            Thread.sleep(10);
        }
        return operator.getSystemMessages().stream().map(Component::getString).toList();
    }

    @Test
    void aNewerVersionIsToldOnce() throws Exception {
        updates = UpdateServer.start(0, "9.9.9");

        List<String> told = operatorMessages(updates.url(), 1500);

        assertEquals(List.of("Wild Creatures 9.9.9 is available (this server runs 1.0.0)."), told);
    }

    @Test
    void upToDateDisabledOrUnreachableTellNothing() throws Exception {
        updates = UpdateServer.start(0, "1.0.0");
        assertEquals(List.of(), operatorMessages(updates.url(), 500));

        UpdateServer newer = UpdateServer.start(0, "9.9.9");
        WildCreaturesUpdateConfig.get().enableUpdateChecker = false;
        assertEquals(List.of(), operatorMessages(newer.url(), 500));
        WildCreaturesUpdateConfig.get().enableUpdateChecker = true;
        String url = newer.url();
        newer.stop();

        assertTrue(operatorMessages(url, 500).isEmpty());
    }
}
