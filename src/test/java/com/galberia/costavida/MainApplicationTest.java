/*
 * Checks that Robolectric starts this app's MainApplication and that its host yields exactly three
 * modules, under the names JavaScript uses and each of the right class.
 */
package com.galberia.costavida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.galberia.costavida.react.GalberiaNativeBridge;
import com.galberia.costavida.react.GalberiaWebSSO;
import com.galberia.costavida.react.OloRNBridge;
import com.galberia.costavida.react.ReactHostTestBase;

import org.junit.Test;

import java.util.List;

public class MainApplicationTest extends ReactHostTestBase {
    @Test
    public void manifestStartsMainApplicationWhosePackageCreatesTheThreeModules() {
        assertSame(app, MainApplication.getInstance());
        // Copying the LinkedHashMap's keys into a list makes the check hold order as well as
        // membership.
        assertEquals(List.of("GalberiaNativeComm", "OloRNBridge", "GalberiaWebSSO"), List.copyOf(modules.keySet()));
        assertEquals(GalberiaNativeBridge.class, modules.get("GalberiaNativeComm").getClass());
        assertEquals(OloRNBridge.class, modules.get("OloRNBridge").getClass());
        assertEquals(GalberiaWebSSO.class, modules.get("GalberiaWebSSO").getClass());
    }
}
