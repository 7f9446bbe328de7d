/*
 * Checks the notice of a newer version given on joining, against a local HTTP server that answers
 * as the update API does. The update URL is set as a system property before the TestServer is
 * built, so the plug-in enabled by the constructor can use it. The test waits for the async tasks
 * before stopping the HTTP server, so the answer arrives before alex's and sam's messages are
 * checked.
 */
package me.welrerio.dungeonmobs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.UpdateApi;

class UpdateNoticeTest {
    @TempDir
    File folder;

    // alex (op) and sam join while the update API answers this version of resource 98143
    TestServer joinWhenNewestIs(String version) throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server's address.
        HttpServer api = UpdateApi.start(0, Map.of("98143", version));
        System.setProperty("dungeonmobs.updateUrl", "http://localhost:" + api.getAddress().getPort() + "/legacy/update.php?resource=");
        TestServer server = new TestServer(folder);
        server.play("join sam");
        // The version check runs as an async task; waiting for it makes the notice, if any, arrive
        // before the checks.
        Bukkit.getScheduler().awaitAsyncTasks();
        api.stop(0);
        return server;
    }

    @Test
    void anAdminIsToldOfANewerVersionOnJoiningAndNobodyElse() throws Exception {
        TestServer server = joinWhenNewestIs("2.0");

        assertEquals(List.of("[DungeonMobs] There is a newer version available. You can download it from the official spigot page."), server.alex.messages);
        assertEquals(List.of(), server.lines.player("sam").messages);
    }

    @Test
    void nobodyIsToldWhenThePublishedVersionIsThisOne() throws Exception {
        // When the published version is "1.0", the version this test takes the plug-in to have,
        // alex gets no notice.
        assertEquals(List.of(), joinWhenNewestIs("1.0").alex.messages);
    }
}
