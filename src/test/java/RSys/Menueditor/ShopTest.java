/*
 * Tests that walk through the app from its launched first screen: browsing categories down and
 * back, the product page, the quantity dialog, the basket with its line sums and total, deleting a
 * line, sending the order by SMS and the settings that hide buying, prices and the advert. A click
 * only makes the current activity record the intent it wants started; next() then starts that
 * activity from the recorded intent, so each step runs a real new activity. The basket is the
 * static GlobalVar.sellingBasket, shared by all screens and cleared before each test. Dialog texts
 * are read from the latest dialog Robolectric saw.
 */
package RSys.Menueditor;

import static RSys.Menueditor.LaunchTest.launch;
import static RSys.Menueditor.LaunchTest.resetAppState;
import static RSys.Menueditor.LaunchTest.rows;
import static RSys.Menueditor.LaunchTest.start;
import static RSys.Menueditor.LaunchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

/** Browsing, the product page, the basket and the order, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
    /**
     * Expected texts of the exit button, the back button and the removed and sent messages,
     * compared exactly with what the app shows, so changing these texts in the app means changing
     * them here.
     */
    static final String EXIT = "\ufea7\ufeae\ufeed\ufe9d";
    static final String BACK = "\ufe91\ufe8e\ufeaf\ufb94\ufeb8\ufe96";
    static final String REMOVED = "\ufee3\ufeee\ufead\ufea9 \ufee3\ufeee\ufead\ufea9 \ufee7\ufec8\ufeae \ufea3\ufeac\ufed1 \ufb94\ufeae\ufea9\ufef3\ufeaa";
    static final String SENT = "\ufeb3\ufed4\ufe8e\ufead\ufeb5 \ufe91\ufe8e \ufee3\ufeee\ufed3\ufed8\ufef4\ufe96 \ufe8d\ufead\ufeb3\ufe8e\ufedd \ufb94\ufeae\ufea9\ufef3\ufeaa";

    @Before
    public void resetState() {
        resetAppState();
    }

    /** Starts the activity that the given one asked for. */
    static Activity next(Activity from) throws Exception {
        // Takes the oldest intent the activity recorded; if the click started nothing this is null
        // and start throws.
        return start(shadowOf(from).getNextStartedActivity());
    }

    static List<String> names(Activity level) {
        List<String> names = new ArrayList<>();
        for (View row : rows((ListView) level.findViewById(R.id.ListView01))) names.add(text(row, R.id.name));
        return names;
    }

    static void clickRow(Activity level, String title) {
        ListView list = (ListView) level.findViewById(R.id.ListView01);
        // The title must be among the laid-out rows; indexOf gives -1 otherwise.
        int position = names(level).indexOf(title);
        // The position also serves as the item id; the click goes to the list's item click
        // listener.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * Tea is a product under Hot drinks, so the second click opens the product page, not another
     * list.
     */
    static ShowproductFrm openTea() throws Exception {
        MenueditorActivity top = launch();
        clickRow(top, "Hot drinks");
        Activity hot = next(top);
        clickRow(hot, "Tea");
        return (ShowproductFrm) next(hot);
    }

    static Dialog openQuantityDialog(ShowproductFrm product) {
        product.findViewById(R.id.AddToBasketBTN).performClick();
        // Relies on the button showing a dialog; otherwise this returns whatever dialog was
        // created last.
        return ShadowDialog.getLatestDialog();
    }

    static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog lookup already returns the TextView; text() then finds it again by its own
        // id, since a view's findViewById matches the view itself.
        return text(dialog.findViewById(R.id.ShowMessTXTBox), R.id.ShowMessTXTBox);
    }

    /** Puts catalog items in the basket and opens it with the main screen's basket button. */
    static BuyBasketFrm basketWith(int... idAndCount) throws Exception {
        // Launching first loads the catalog that GetItemById searches.
        MenueditorActivity top = launch();
        // Arguments come in pairs of item id and count, so basketWith(6, 2, 7, 1) adds item 6
        // twice and item 7 once; an odd count of arguments throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < idAndCount.length; i += 2) {
            BuyItem line = new BuyItem();
            line.Itm = top.GetItemById(idAndCount[i]);
            line.count = idAndCount[i + 1];
            // Lines go straight into the shared basket, bypassing the quantity dialog.
            GlobalVar.sellingBasket.add(line);
        }
        top.findViewById(R.id.BuyBtn).performClick();
        return (BuyBasketFrm) next(top);
    }

    @Test
    public void browseDownAndUp() throws Exception {
        MenueditorActivity top = launch();
        clickRow(top, "Desserts");
        // A click on Desserts starts no activity.
        assertNull(shadowOf(top).getNextStartedActivity());

        clickRow(top, "Hot drinks");
        MenueditorActivity hot = (MenueditorActivity) next(top);
        assertEquals(List.of("Coffee", "Tea"), names(hot));
        // Screens below the top show the back text on button1, while the top screen shows the exit
        // text.
        assertEquals(BACK, text(hot.findViewById(R.id.button1), R.id.button1));
        clickRow(hot, "Coffee");
        MenueditorActivity coffee = (MenueditorActivity) next(hot);
        assertEquals(List.of("Espresso", "Latte"), names(coffee));

        coffee.findViewById(R.id.button1).performClick();
        assertTrue(coffee.isFinishing());
        // After the third screen is closed by its button the level is 1, and after the second is
        // closed with the back key it is 0, so both ways of leaving lower it by one.
        assertEquals(1, GlobalVar.NowLevel);
        hot.onBackPressed();
        assertTrue(hot.isFinishing());
        assertEquals(0, GlobalVar.NowLevel);

        assertEquals(EXIT, text(top.findViewById(R.id.button1), R.id.button1));
        top.findViewById(R.id.button1).performClick();
        assertTrue(top.isFinishing());
    }

    @Test
    public void productPageShowsTheClickedProduct() throws Exception {
        ShowproductFrm product = openTea();
        assertEquals("Tea", text(product.findViewById(R.id.TitleText), R.id.TitleText));
        // trim() ignores whitespace around the description.
        assertEquals("Black tea with cardamom, served in a glass.",
                text(product.findViewById(R.id.ContentTXT), R.id.ContentTXT).trim());
        ImageView big = (ImageView) product.findViewById(R.id.ShowBigImage);
        // Only the width of the big picture is checked.
        assertEquals(200, ((BitmapDrawable) big.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, product.findViewById(R.id.AddToBasketBTN).getVisibility());
    }

    @Test
    public void quantityDialogAddsWithItsCount() throws Exception {
        ShowproductFrm product = openTea();
        Dialog dialog = openQuantityDialog(product);
        // Two pluses and one minus give a count of 1, so the field starts at 0.
        dialog.findViewById(R.id.PlusBTN).performClick();
        dialog.findViewById(R.id.PlusBTN).performClick();
        dialog.findViewById(R.id.MinesBTN).performClick();
        dialog.findViewById(R.id.DialOKBTN).performClick();
        assertEquals(1, GlobalVar.sellingBasket.size());
        assertEquals("Tea", GlobalVar.sellingBasket.get(0).Itm.title);
        assertEquals(1, GlobalVar.sellingBasket.get(0).count);

        dialog = openQuantityDialog(product);
        // Minus at 0 leaves 0, and OK then adds no line, as the later size check shows.
        dialog.findViewById(R.id.MinesBTN).performClick();
        assertEquals("0", text(dialog.findViewById(R.id.BasketCountTXT), R.id.BasketCountTXT));
        dialog.findViewById(R.id.DialOKBTN).performClick();
        dialog = openQuantityDialog(product);
        dialog.findViewById(R.id.PlusBTN).performClick();
        // Cancel closes the dialog and adds nothing, even after plus.
        dialog.findViewById(R.id.DialCancelBTN).performClick();
        assertEquals(1, GlobalVar.sellingBasket.size());
        assertFalse(dialog.isShowing());

        // An emptied count: plus and minus leave it, OK adds nothing.
        dialog = openQuantityDialog(product);
        ((EditText) dialog.findViewById(R.id.BasketCountTXT)).setText("");
        // Neither button fails on the empty text.
        dialog.findViewById(R.id.PlusBTN).performClick();
        dialog.findViewById(R.id.MinesBTN).performClick();
        dialog.findViewById(R.id.DialOKBTN).performClick();
        assertEquals(1, GlobalVar.sellingBasket.size());
    }

    @Test
    public void basketShowsLinesAndTotal() throws Exception {
        // Tea costs 1500, so two make 3000; Espresso costs 2500, so the total is 3000 + 2500 =
        // 5500.
        BuyBasketFrm basket = basketWith(6, 2, 7, 1);
        List<View> rows = rows((ListView) basket.findViewById(R.id.BuyBasketList));
        assertEquals(2, rows.size());
        View tea = rows.get(0);
        assertEquals("Tea", text(tea, R.id.Basketname));
        assertNotNull(((ImageView) tea.findViewById(R.id.BasketImg)).getDrawable());
        // Price, count and line sum carry text after a space, hence startsWith; the total field
        // holds the bare number.
        assertTrue(text(tea, R.id.BasketPrice).startsWith("Toman 1500 "));
        assertTrue(text(tea, R.id.BasketCount).startsWith("2 "));
        assertTrue(text(tea, R.id.ItemSumTXT).startsWith("3000 "));
        assertTrue(text(rows.get(1), R.id.ItemSumTXT).startsWith("2500 "));
        assertEquals("5500", text(basket.findViewById(R.id.TotalBasketTXT), R.id.TotalBasketTXT));
    }

    @Test
    public void deleteButtonRemovesItsLine() throws Exception {
        BuyBasketFrm basket = basketWith(6, 2, 7, 1);
        ListView list = (ListView) basket.findViewById(R.id.BuyBasketList);
        // Deletes the Tea line, leaving only Espresso.
        rows(list).get(0).findViewById(R.id.DelBasketItem).performClick();
        assertEquals(REMOVED, message());
        assertEquals(1, GlobalVar.sellingBasket.size());
        // Laying the list out again shows that the adapter was told of the removal.
        List<View> rows = rows(list);
        assertEquals(1, rows.size());
        assertEquals("Espresso", text(rows.get(0), R.id.Basketname));
        assertEquals("2500", text(basket.findViewById(R.id.TotalBasketTXT), R.id.TotalBasketTXT));
    }

    @Test
    public void sendOrderTextsTheShop() throws Exception {
        // The shadow records the last text sent through the default SmsManager.
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // With an empty basket nothing is sent.
        basketWith().findViewById(R.id.SendInvoiceBTN).performClick();
        assertNull(sms.getLastSentTextMessageParams());

        basketWith(6, 2, 7, 1).findViewById(R.id.SendInvoiceBTN).performClick();
        assertEquals(SysProp.Mobnumber, sms.getLastSentTextMessageParams().getDestinationAddress());
        // The order text is SPT01 followed by each line's item id and count in basket order, so
        // Tea ×2 and Espresso ×1 give SPT01;6;2;7;1.
        assertEquals("SPT01;6;2;7;1", sms.getLastSentTextMessageParams().getText());
        assertEquals(SENT, message());
    }

    @Test
    public void settingsTurnOffBuyingCostAndAdvert() throws Exception {
        // The first launch reads the settings and the next lines overwrite them; the second launch
        // keeps the overrides, so it must not read the settings again.
        launch();
        SysProp.buying = false;
        SysProp.ShowCost = false;
        SysProp.ShowAdvertise = false;
        MenueditorActivity top = launch();
        // Hidden views are INVISIBLE, not GONE, so they still take up their space.
        assertEquals(View.INVISIBLE, top.findViewById(R.id.BuyBtn).getVisibility());
        List<View> rows = rows((ListView) top.findViewById(R.id.ListView01));
        assertEquals(View.INVISIBLE, rows.get(3).findViewById(R.id.cityState).getVisibility());
        WebView advert = (WebView) top.findViewById(R.id.webView1);
        assertEquals(View.INVISIBLE, advert.getVisibility());
        // With advertising off no URL is loaded at all.
        assertNull(shadowOf(advert).getLastLoadedUrl());
        clickRow(top, "Bottled water");
        ShowproductFrm product = (ShowproductFrm) next(top);
        assertEquals(View.INVISIBLE, product.findViewById(R.id.AddToBasketBTN).getVisibility());
    }
}
