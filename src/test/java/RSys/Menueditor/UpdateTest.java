/*
 * Tests the update button twice: with no server running it shows an error dialog and leaves the
 * list as shipped, and with the menu data server from stubs running the catalog is replaced by the
 * server's. The server runs as a separate JVM and is stopped in the finally block, even if an
 * assertion fails.
 */
package RSys.Menueditor;

import static RSys.Menueditor.LaunchTest.launch;
import static RSys.Menueditor.LaunchTest.resetAppState;
import static RSys.Menueditor.ShopTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The update button against the menu data server in stubs/ (stubs/hosts names it 127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Before
    public void resetState() {
        resetAppState();
    }

    @Test
    public void updateLoadsTheServersCatalog() throws Exception {
        MenueditorActivity top = launch();
        List<String> shipped = names(top);

        top.findViewById(R.id.UpdateBTN).performClick();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("\ufea7\ufec4\ufe8e", shadowOf(error).getTitle().toString());
        assertEquals(shipped, names(top));

        // The java launcher runs the single source file directly; the relative path resolves
        // against the working directory, so the test must run from the project root. Merging
        // stderr into stdout makes a startup error show up as the line read next.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/MenuDataServer.java").redirectErrorStream(true).start();
        try {
            // readLine blocks until the server prints, which it does only after start(), so the
            // port is bound before the click.
            String started = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            assertEquals("menu data server listening on 127.0.0.1:80", started);
            // stubs/1001.tmx pads one comment flag with a space, as the number fields allow.
            top.findViewById(R.id.UpdateBTN).performClick();
            assertEquals(List.of("Breakfast", "Fresh juice"), names(top));
            // Mdata holds every record, three here, while the top level lists only two.
            assertEquals(3, GlobalVar.Mdata.size());
            assertEquals("Omelette", GlobalVar.Mdata.get(2).title);
        } finally {
            // waitFor makes sure the process has ended and port 80 is free before the next test.
            server.destroy();
            server.waitFor();
        }
    }
}
