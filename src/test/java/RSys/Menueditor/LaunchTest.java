/*
 * Tests that start the app through the package manager's launch intent, lay out its first screen
 * and check the rows, the price text, the basket button, the advert view and how a recycled row
 * view is filled, and that pin the start and end of the event dump ReadData makes of the catalog
 * file. The static helpers here are also imported by ShopTest and UpdateTest. Every test in those
 * classes calls resetAppState first, because the GlobalVar fields are static and would otherwise
 * carry one test's level, basket and loaded settings into the next.
 */
package RSys.Menueditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as its launcher does; run alone, it prints the first screen's rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Before
    public void resetState() {
        resetAppState();
    }

    /** Clears the static state that Robolectric keeps between tests; the settings are read again. */
    static void resetAppState() {
        GlobalVar.ReadDataSet = false;
        // Launch must show the top level, and browsing counts this field up and down from 0.
        GlobalVar.NowLevel = 0;
        // A basket left by an earlier test would change totals, row counts and the order text.
        GlobalVar.sellingBasket.clear();
        GlobalVar.Pitem = null;
    }

    /** Starts the activity that the intent names, as the system would. */
    static Activity start(Intent intent) throws Exception {
        // Only the component's class name is read, so the intent must name an explicit component,
        // or getComponent() gives null and this throws; asSubclass throws ClassCastException if
        // the class is not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // its views exist and its listeners are set when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the package manager gives as the launcher's. */
    static MenueditorActivity launch() throws Exception {
        // The cast throws if the manifest's launcher activity is not MenueditorActivity; a package
        // with no launch intent gives null and start fails.
        return (MenueditorActivity) start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("RSys.Menueditor"));
    }

    /** Lays the list out and returns its rows. */
    static List<View> rows(ListView list) {
        // Runs work posted to the main thread, such as adapter changes, before the list is laid
        // out.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric lays nothing out by itself, and a ListView only creates row children during
        // layout. Only rows that fit into the 2000-pixel height become children, so a longer list
        // would be cut off here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        // With no scrolling, child index equals adapter position.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static String text(View row, int id) {
        // Buttons pass too, since Button extends TextView; on a view that has the id itself,
        // findViewById returns that view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int pictureColour(View row, int id) {
        ImageView image = (ImageView) row.findViewById(id);
        // A single pixel serves as a fingerprint of the picture; it needs real bitmap pixels,
        // which the NATIVE graphics mode provides, and a bitmap of at least 33 by 33.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(32, 32);
    }

    @Test
    public void launchListsTopLevelOfShippedCatalog() throws Exception {
        MenueditorActivity activity = launch();
        ListView list = (ListView) activity.findViewById(R.id.ListView01);
        List<View> rows = rows(list);
        List<String> names = new ArrayList<>();
        for (View row : rows) {
            names.add(text(row, R.id.name));
            System.out.println(text(row, R.id.name) + " | " + text(row, R.id.cityState));
        }
        assertEquals(List.of("Hot drinks", "Cold drinks", "Desserts", "Bottled water"), names);
        // Row 3 is a product, so its cityState field carries a price; a category row gets an empty
        // string, as checked at the end.
        String price = text(rows.get(3), R.id.cityState);
        assertTrue(price, price.startsWith("Toman 500:"));
        assertEquals(View.VISIBLE, rows.get(3).findViewById(R.id.cityState).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.BuyBtn).getVisibility());
        WebView advert = (WebView) activity.findViewById(R.id.webView1);
        assertEquals(View.VISIBLE, advert.getVisibility());
        assertEquals("http://www.ads-host.example/", shadowOf(advert).getLastLoadedUrl());

        // Each row shows its own picture, also in a row view handed back for another item.
        int hot = pictureColour(rows.get(0), R.id.imageView1);
        int cold = pictureColour(rows.get(1), R.id.imageView1);
        assertTrue(hot != cold);
        // Handing row 0, which shows the hot picture, back as the convert view checks that the
        // adapter replaces the picture for item 1 and doesn't keep the old one.
        View reused = list.getAdapter().getView(1, rows.get(0), list);
        assertEquals(cold, pictureColour(reused, R.id.imageView1));
        // A row view that showed a price shows none for a category.
        assertEquals("", text(list.getAdapter().getView(0, rows.get(3), list), R.id.cityState));
    }

    @Test
    public void eventsOfShippedCatalogFile() throws Exception {
        String events = new ReadData().getEventsFromAnXML(launch());
        // Each event is written after a newline, so the dump begins with one; the first text event
        // starts with the first record's fields.
        assertTrue(events, events.startsWith("\nSTART_TAG: menu\nTEXT: 1;0;Hot drinks;"));
        assertTrue(events, events.endsWith("\nEND_TAG: menu\n--- End XML ---"));
    }
}
