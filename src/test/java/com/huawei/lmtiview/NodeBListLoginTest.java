package com.huawei.lmtiview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Logging in through a manager of NodeBs (the agent holding a NodeB list): the login plug-in shows the manager's
 * NodeBs and registers the terminal with the one chosen.
 */
class NodeBListLoginTest {
    @BeforeAll
    static void login() throws Exception {
        LmtiviewModulesTest.startAndLogin("SITE2", "ADD NODEB:NBN=\"SITE1\",IP=\"127.0.0.11\";",
                "ADD NODEB:NBN=\"SITE2\",IP=\"127.0.0.12\";");
    }

    @AfterAll
    static void stop() throws Exception {
        LmtiviewModulesTest.stop();
    }

    @Test
    void loginListsTheNodeBsAndRegistersWithTheChosenOne() {
        assertEquals(List.of("SITE1 127.0.0.11", "SITE2 127.0.0.12"), LmtiviewModulesTest.nodeBList);
        String list = LmtiviewModulesTest.agent.mml("LST NODEB:;");
        assertTrue(list.matches("(?s).*SITE2\\s+127\\.0\\.0\\.12\\s+admin\\b.*"), list);
        assertTrue(list.matches("(?s).*SITE1\\s+127\\.0\\.0\\.11\\s*\\r?\\n.*"), list);
    }
}
