/*
 * Holds process-wide state shared by the activities: the basket, the full item list and the menu
 * level being shown, plus helpers for the app font, a message dialog and asset bitmaps.
 * ReadDataSet records that Mdata has been loaded, so later MenueditorActivity instances skip
 * reading it again.
 */
package RSys.Menueditor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class GlobalVar {
    /**
     * Edited by the basket screen's delete button and read in index order by BuyBasketFrm.
     */
    public static Vector <BuyItem> sellingBasket = new Vector<BuyItem>();
    public static GItem Pitem;
    
    // ******************************** Font Global Var
    public static int FontSize; 
    public static String FontColor; 
    public static String ShadowColor;
   
    // ******************************** Read Data Set
    public static ReadData RD;
    /**
     * Flat list of every GItem; the tree is formed only by Pid links.
     */
    public static Vector<GItem> Mdata = new Vector<GItem>();
    public static boolean ReadDataSet = false;
    /**
     * The Pid whose children MenueditorActivity lists; it is set before a new instance starts, so
     * that instance's onCreate shows this level.
     */
    public static int NowLevel = 0;
    
    //********************************** Get Font
	public static Typeface GetFont(Context Contx){
	    // Loads a new Typeface from the asset on each call.
	    Typeface font = Typeface.createFromAsset(Contx.getAssets() , "FY.VDF");  
		return(font);
	}
    //*****************************************************  Show Dialog Form

    public static void ShowDialogm(final Context Contx,String Title, String Content){
	   LayoutInflater li = LayoutInflater.from(Contx);
	   View viewDial = li.inflate(R.layout.showdialmess, null);
	   AlertDialog.Builder builder = new AlertDialog.Builder(Contx);
	   builder.setTitle(Title);
	    final AlertDialog AlertD = builder.setView(viewDial).create();
	    // show() comes before the lookups, since the dialog's content, including the custom view,
	    // is set up when it is first shown.
	    AlertD.show();
		TextView ShowMesstxt = (TextView) AlertD.findViewById(R.id.ShowMessTXTBox);
		Button OKBTN  = (Button) AlertD.findViewById(R.id.DOKBTN);
		OKBTN.setText("\ufe97\ufe8e\ufef3\ufef4\ufeaa");
		OKBTN.setTypeface(GlobalVar.GetFont(Contx));
		ShowMesstxt.setText(Content);
		ShowMesstxt.setTypeface(GlobalVar.GetFont(Contx));
		OKBTN.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	AlertD.dismiss();

	        }
	    });
		
    }

    //************************************************************* Get Bitmap from assets
    public static Bitmap getBitmapFromAsset(String strName, Context MainContext)
    {
        // Same as BasketBaseAdapter's version but takes the context as an argument; it returns
        // null when the asset can't be opened.
        AssetManager assetManager = MainContext.getAssets();
        Bitmap bitmap = null;
        InputStream istr;          
            
        try {
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
            return bitmap;
        } 
        catch (IOException e)
        {
            System.out.println(e.getMessage());
            return null;
        }
    }

}
