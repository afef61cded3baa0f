/*
 * One basket entry: a GItem and how many of it were chosen.
 */
package RSys.Menueditor;

public class BuyItem {
     GItem Itm;
     int count;
}
