/*
 * Static settings filled by ReadData.GetDatas and read by the screens; until then they hold Java
 * defaults.
 */
package RSys.Menueditor;

public class SysProp {
	
	public static String Customerid;
	public static String Mobnumber;
	public static float FontSize;
	public static String FontColor;
	public static String shadowColor;
    public static boolean buying;
    public static String Vahed;
    public static boolean ShowCost;
    public static boolean ShowAdvertise;
}
